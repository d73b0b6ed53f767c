/*
 * Converts the static UserInfo profile to and from a text form. changeUserInfoToString packs each
 * field into a fastjson object under a four-letter key, together with a version number. It then
 * runs the JSON bytes through EnginePublic with mode 3. changeStringToUserInfo runs the text
 * through mode 4 and feeds the parsed JSON back into the UserInfo setters. When the engine returns
 * nothing, either side uses the plain JSON, so unprocessed JSON is also accepted on restore.
 */
package com.lordetra.yiliangdian.user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.engine.EnginePublic;

public class UserTag {

    /**
     * Written under VSON. Restore applies the fields only when it reads a value above 0, so a
     * missing key, read as 0, leaves UserInfo untouched.
     */
    private int VERSION_CODE = 1;

    private String TAG_VERSION  = "VSON";
    private String TAG_USERNAME = "UNAM";
    private String TAG_ISVIP   = "IVIP";
    private String TAG_DEVICEINFO = "DINF";
    private String TAG_TELEPHONE = "PHON";
    private String TAG_SCHOOL = "SCHO";
    private String TAG_EXPIRE = "EXPI";
    private String TAG_HEADIMG = "HEAD";
    private String TAG_AUTHOR = "AUTH";
    private String TAG_GRADE = "GRAD";
    private String TAG_NICKNAME = "NNAM";
    private String TAG_PASSWORD = "PWRD";
    private String TAG_LASTTIMEH = "LTMH";
    private String TAG_REGION = "REIO";

    /** 将用户信息转换为加密字符串 **/
    public String changeUserInfoToString(Context context){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TAG_VERSION, VERSION_CODE);
        jsonObject.put(TAG_USERNAME, UserInfo.getUserName());
        // IVIP is written but never read back; VIP status is restored through AUTH.
        jsonObject.put(TAG_ISVIP, UserInfo.getIsVIP());
        jsonObject.put(TAG_DEVICEINFO, UserInfo.getDeviceInfo());
        jsonObject.put(TAG_TELEPHONE, UserInfo.getTelephone());
        jsonObject.put(TAG_SCHOOL, UserInfo.getSchool());
        jsonObject.put(TAG_EXPIRE, UserInfo.getExpire());
        // These getters return substituted defaults. An empty avatar is therefore saved as "1" and
        // an empty nickname as its placeholder label, and restore stores these as real values.
        jsonObject.put(TAG_HEADIMG, UserInfo.getHeadimg());
        jsonObject.put(TAG_AUTHOR, UserInfo.getAuthor());
        jsonObject.put(TAG_GRADE, UserInfo.getGrade());
        jsonObject.put(TAG_NICKNAME, UserInfo.getNickName());
        jsonObject.put(TAG_PASSWORD, UserInfo.getPassword());
        jsonObject.put(TAG_LASTTIMEH, UserInfo.getLastTimeH());
        jsonObject.put(TAG_REGION, UserInfo.getRegion());

        String userInfo = jsonObject.toJSONString();

        byte[] result = EnginePublic.getEnginePublic(context, 3, userInfo.getBytes(),
                new int[] {5}, null, null, null);
        // getBytes and new String use the platform default charset, so both directions depend on
        // the same one.
        if(result != null && result.length > 0)
            userInfo = new String(result);

        return userInfo;
    }

    /** 将加密字符串还原为用户信息 **/
    public void changeStringToUserInfo(Context context, String userInfoText){

        if(TextUtils.isEmpty(userInfoText))
            return;

        String temText = userInfoText;
        byte[] result = EnginePublic.getEnginePublic(context, 4, userInfoText.getBytes(),
                new int[] {5}, null, null, null);
        if(result != null && result.length > 0) {
            temText = new String(result);
            FileUtils.isAppDebug("changeStringToUserInfo : decoded");
        }

        // Malformed text fails at parseObject, before any setter runs; the error is printed and
        // UserInfo keeps its previous values.
        try{
            JSONObject jsonObject = JSON.parseObject(temText);
            int versionCode = jsonObject.getIntValue(TAG_VERSION);
            if(versionCode > 0){
                UserInfo.setUserName(jsonObject.getString(TAG_USERNAME));
                UserInfo.setDeviceInfo(jsonObject.getString(TAG_DEVICEINFO));
                UserInfo.setTelephone(jsonObject.getString(TAG_TELEPHONE));
                UserInfo.setSchool(jsonObject.getString(TAG_SCHOOL));
                UserInfo.setExpire(jsonObject.getString(TAG_EXPIRE));
                UserInfo.setHeadimg(jsonObject.getString(TAG_HEADIMG));
                UserInfo.setAuthor(jsonObject.getString(TAG_AUTHOR));
                UserInfo.setGrade(jsonObject.getString(TAG_GRADE));
                UserInfo.setNickName(jsonObject.getString(TAG_NICKNAME));
                UserInfo.setPassword(jsonObject.getString(TAG_PASSWORD));
                // getLongValue gives 0 for a missing key. A saved -1 from logout becomes the
                // current hour through setLastTimeH.
                UserInfo.setLastTimeH(jsonObject.getLongValue(TAG_LASTTIMEH));
                UserInfo.setRegion(jsonObject.getString(TAG_REGION));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
