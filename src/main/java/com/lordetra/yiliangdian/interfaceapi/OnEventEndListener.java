/*
 * Callback that reports the end of an event with an object and an int result.
 */
package com.lordetra.yiliangdian.interfaceapi;

public interface OnEventEndListener {
    void onEnd(Object obj, int result);
}
