/*
 * Turns off the shifting animation of a support-library BottomNavigationView by reflection. It
 * clears a private flag on the menu view, then turns off shifting on each item and re-applies its
 * checked state so the items redraw. If the flag is not found or cannot be set, the exception is
 * printed and the items are left as they were.
 */
package com.lordetra.famous.yingyu.helper;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        // This cast assumes the first child of the navigation view is its
        // BottomNavigationMenuView.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The lookup is by the private field name, so a support library without this field
            // throws NoSuchFieldException, which is caught below.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // This loop runs only after the flag was cleared; it casts each child to an item view.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated

                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
