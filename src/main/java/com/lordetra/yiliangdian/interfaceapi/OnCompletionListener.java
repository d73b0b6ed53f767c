/*
 * Callback that receives one untyped object when an operation completes.
 */
package com.lordetra.yiliangdian.interfaceapi;

public interface OnCompletionListener {
    void onCompletion(Object userInfo);
}
