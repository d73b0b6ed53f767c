/*
 * Callback that decides, from the first visible item and an object, whether something is enabled.
 */
package com.lordetra.yiliangdian.interfaceapi;

public interface OnListViewGetAble {
    boolean isEnable(int firstVisibleItem, Object object);

}
