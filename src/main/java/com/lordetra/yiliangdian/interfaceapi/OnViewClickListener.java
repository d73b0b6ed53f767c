/*
 * Click callback that passes the clicked view together with an associated object.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View v, Object object);
}
