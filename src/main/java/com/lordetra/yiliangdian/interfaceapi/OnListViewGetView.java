/*
 * Supplies the row view for a position, given a convertView and the parent.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.view.View;
import android.view.ViewGroup;

public interface OnListViewGetView {
    View getView(int position, View convertView, ViewGroup parent);
}
