/*
 * Callback that returns an int state for the first visible item and an object.
 */
package com.lordetra.yiliangdian.interfaceapi;

public interface OnListViewGetState {
    int getState(int firstVisibleItem, Object object);
}
