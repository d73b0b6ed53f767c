/*
 * Lookup that turns an image name into an int image resource id.
 */
package com.lordetra.yiliangdian.interfaceapi;

public interface OnGetImageIdByName {
    int getImageId(String imageName);
}
