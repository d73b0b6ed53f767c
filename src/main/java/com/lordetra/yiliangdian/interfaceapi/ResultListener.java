/*
 * Two-way result callback: onFailure receives an object and a message, and onSuccess receives an
 * object.
 */
package com.lordetra.yiliangdian.interfaceapi;

public interface ResultListener {
    void onFailure(Object object, String info);
    void onSuccess(Object userInfo);

}
