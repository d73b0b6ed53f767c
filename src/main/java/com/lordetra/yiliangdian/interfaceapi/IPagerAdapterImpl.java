/*
 * Per-position pager callbacks that give a page's width, a holder for an item of the list, and the
 * object instantiated for a page.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

public interface IPagerAdapterImpl {


    float getPageWidth(int position);

    IPaperHolderImpl getPaperHolder(Context Cxt, ArrayList<?> objectList, int position);

    Object instantiateItem(ViewGroup container, ArrayList<?> objectList, int position);

}
