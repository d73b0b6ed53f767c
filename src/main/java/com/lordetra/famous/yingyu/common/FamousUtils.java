/*
 * Opens the reader activity that matches a book type string, and maps the user's membership code
 * to a portrait icon. startFamouseActivity picks a target activity from the substrings the type
 * contains and adds extras for that case. It then adds a shared set of extras and starts the
 * activity; if no case matches, nothing is launched. getUserVipType maps the code from UserInfo to
 * a mipmap resource id.
 */
package com.lordetra.famous.yingyu.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.activity.FBookAudioActivity;
import com.lordetra.famous.yingyu.activity.FBookCharacterActivity;
import com.lordetra.famous.yingyu.activity.FBookPictureActivity;
import com.lordetra.famous.yingyu.activity.FBookTeachingActivity;
import com.lordetra.famous.yingyu.activity.FBookVideoActivity;
import com.lordetra.famous.yingyu.activity.FBookWordActivity;
import com.lordetra.famous.yingyu.activity.FClickReadActivity;
import com.lordetra.famous.yingyu.activity.FCourseActivity;
import com.lordetra.famous.yingyu.activity.FMultisynChroActivity;
import com.lordetra.famous.yingyu.activity.FVideoPlayActivity;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.user.UserInfo;

public class FamousUtils {

    public static boolean mFamousReload = false;
    /**
     * Checks run in a fixed order: "Buy" is tested before "Play", and "Play" before the rest, and
     * within each group the first substring found decides. For example, a type holding both
     * "Teach" and "Video" but neither "Buy" nor "Play" opens FMultisynChroActivity or
     * FBookTeachingActivity, not the video screen.
     */
    public static void startFamouseActivity(Context context, String name, String type,
                                                   boolean encrypt, String url, Object param) {
        Intent intent = null;
        // Any exception, such as from a null type or from startActivity, is printed and swallowed,
        // and in that case no screen is started.
        try {
            Log.e("FamousUtils", "start bookName : " + name + ", bookType : " + type + ", url : " + url + ", param : " + param);
            if (type.contains("Buy")) {
                String id = "";
                // Purchased books are opened by id: only a BookClass param with a non-empty index
                // number produces an intent, otherwise nothing is launched.
                if (param != null && param instanceof BookClass)
                    id = ((BookClass)param).getIndexNum();
                if (!TextUtils.isEmpty(id)) {
                    if (type.contains("Video")) {
                        intent = new Intent();
                        intent.putExtra("BOOK_ID", id);
                        intent.setClass(context, FBookVideoActivity.class);
                    } else if (type.contains("Point")) {
                        intent = new Intent();
                        intent.putExtra("BOOK_ID", id);
                        intent.putExtra("DISPLAY_VALUE", false);
                        intent.setClass(context, FClickReadActivity.class);
                    } else if (type.contains("Teach")) {
                        intent = new Intent();
                        intent.putExtra("BOOK_ID", id);
                        intent.setClass(context, FMultisynChroActivity.class);
                    }
                }

            } else if(type.contains("Play")) {
                // Play types only handle video, and they pass the url as VIDEO_URL instead of
                // BOOK_URL.
                if (type.contains("Video")) {
                    intent = new Intent();
                    intent.putExtra("VIDEO_URL", url);
                    intent.setClass(context, FVideoPlayActivity.class);
                }
            } else {
                if (type.contains("Various")) {
                    intent = new Intent();
                    if (type.contains("Bookview"))
                        intent.putExtra("VIEW_TYPE", "Bookview");
                    else
                        intent.putExtra("VIEW_TYPE", "Bookxml");
                    // A type containing "Encrypt" forces encryption on; it never turns a passed
                    // true off. Example: "VariousBookviewEncrypt" opens FCourseActivity with
                    // VIEW_TYPE "Bookview" and BOOK_ENCRYPT true even when encrypt was passed as
                    // false.
                    if (type.contains("Encrypt"))
                        encrypt = true;
                    intent.setClass(context, FCourseActivity.class);
                } else if (type.contains("Point")) {
                    intent = new Intent();
                    intent.putExtra("DISPLAY_VALUE", false);
                    intent.setClass(context, FClickReadActivity.class);
                } else if (type.contains("Teach")) {
                    intent = new Intent();
                    if (!type.contains("Normal")) {
                        // replaceAll takes a regular expression, so the dot in "Mainindex.xml"
                        // matches any character; a url ending in Mainindex.xml comes out with that
                        // name replaced by index.ncw.
                        url = url.replaceAll("Mainindex.xml", "index.ncw");
                        intent.setClass(context, FMultisynChroActivity.class);
                    } else
                        intent.setClass(context, FBookTeachingActivity.class);
                }  else if (type.contains("Character")) {
                    intent = new Intent();
                    intent.setClass(context, FBookCharacterActivity.class);
                } else if (type.contains("Word")) {
                    intent = new Intent();
                    intent.setClass(context, FBookWordActivity.class);
                } else if (type.contains("Audio")) {
                    intent = new Intent();
                    intent.setClass(context, FBookAudioActivity.class);
                } else if (type.contains("Picture")) {
                    intent = new Intent();
                    intent.setClass(context, FBookPictureActivity.class);
                } else if (type.contains("Video")) {
                    intent = new Intent();
                    intent.setClass(context, FBookVideoActivity.class);
                }
                if (intent != null)
                    intent.putExtra("BOOK_URL", url);
            }
            // These extras go on every launched screen; IS_FREE is true only when the type
            // contains "Free", and BOOK_TYPE carries the full type string.
            if (intent != null) {
                intent.putExtra("IS_FREE", type.contains("Free"));
                intent.putExtra("BOOK_ENCRYPT", encrypt);
                intent.putExtra("BOOK_NAME", name);
                intent.putExtra("BOOK_TYPE", type);
                intent.putExtra("PERMISSIONS", true);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getUserVipType() {
        String type = UserInfo.getAuthor();
        // The literal is the receiver of equals, so a null code fails every test and, like any
        // unknown code, falls through to ic_portrait.
        if ("SIP".equals(type))
            return R.mipmap.ic_portrait_sip;
        else if ("DIP".equals(type))
            return R.mipmap.ic_portrait_dip;
        else if ("GIP".equals(type))
            return R.mipmap.ic_portrait_gip;
        else if ("VIP".equals(type))
            return R.mipmap.ic_portrait_vip;
        else if ("UIP".equals(type))
            return R.mipmap.ic_portrait_uip;
        return R.mipmap.ic_portrait;
    }
}
