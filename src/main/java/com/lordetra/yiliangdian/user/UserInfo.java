/*
 * Holds the current user's profile in static fields, so all callers in the process share one copy
 * and no instance is needed. Setters store values as given. Several getters substitute defaults
 * for null or empty values. logoutUser resets every string to empty and the hour stamp to -1.
 * UserTag reads these fields to serialize them and writes them back through the setters when
 * restoring.
 */
package com.lordetra.yiliangdian.user;

import android.text.TextUtils;

import com.lordetra.yiliangdian.common.CommUtils;

public class UserInfo {

    private static String mUserName;        // 用户名
    private static String mDeviceInfo;      // 设备信息
    private static String mTelephone;       // 电话
    private static String mSchool;          // 学校
    private static String mExpire;          // VIP有效期
    private static String mHeadimg;         // 头像
    private static String mAuthor;          // 权限
    private static String mGrade;           // 年级（如：大学，高中，初中）
    private static String mNickName;        // 昵称
    private static String mPassword;        // 密码
    private static String mRegion;          // 地区（如：北京市）
    /**
     * Whole hours since the Unix epoch; -1 after logout.
     */
    private static long mLastTiemH;         // 用户上次使用的时间（单位：时）


    private static String mWxAppId;

    public static void setWxAppId(String appId){
        mWxAppId = appId;
    }

    public static void setDeviceInfo(String deviceInfo){
        mDeviceInfo = deviceInfo;
    }

    public static void setUserName(String userName){
        mUserName = userName;
    }

    public static void setTelephone(String telephone){
        mTelephone = telephone;
    }

    public static void setSchool(String school){
        mSchool = school;
    }

    public static void setExpire(String expire){
        mExpire = expire;
    }

    public static void setRegion(String region){
        mRegion = region;
    }

    public static void setHeadimg(String headimg){
        mHeadimg = headimg;
    }

    public static void setAuthor(String author){
        mAuthor = author;
    }

    public static void setNickName(String nickName){
        mNickName = nickName;
    }

    public static void setGrade(String grade){
        mGrade = grade;
    }

    public static void setPassword(String password) {
        mPassword = password;
    }

    /**
     * -1 means "now": the millisecond clock is divided by 3,600,000, e.g. 3,600,000,000 ms gives
     * 1000. Any other value, including 0, is stored unchanged.
     */
    public static void setLastTimeH(long lastTiemH){
        if(-1 == lastTiemH){
            mLastTiemH = System.currentTimeMillis() / (1000 * 60 * 60);
            return;
        }

        mLastTiemH = lastTiemH;
    }

    public static String getUserName(){
        return mUserName;
    }

    /**
     * True only when the author equals exactly "VIP", case-sensitive; null gives false.
     */
    public static boolean getIsVIP(){
        return "VIP".equals(mAuthor);
    }


    /**
     * A null or empty user name, as left by logoutUser, marks a visitor.
     */
    public static boolean getIsVisitor(){

        return TextUtils.isEmpty(mUserName);
    }


    public static String getDeviceInfo(){

        return  mDeviceInfo == null ? "" : mDeviceInfo;
    }

    public static String getTelephone(){
        return mTelephone;
    }

    public static String getSchool(){
        return mSchool;
    }

    public static String getExpire(){
        return mExpire;
    }

    public static String getRegion() {
        return mRegion;
    }

    /**
     * A null or empty avatar is replaced by "1", and that default is written back into the field,
     * so later reads and serialization also see "1".
     */
    public static String getHeadimg(){

        if(TextUtils.isEmpty(mHeadimg))
            mHeadimg = "1";

        return mHeadimg;
    }

    public static String getAuthor(){
        return mAuthor;
    }

    public static String getGrade(){
        return mGrade;
    }

    /**
     * With no nickname set, returns one of two placeholder labels, chosen by
     * CommUtils.isFamousXXXApp; the field itself stays unchanged.
     */
    public static String getNickName(){
        if(CommUtils.isFamousXXXApp()){
            return TextUtils.isEmpty(mNickName) ? "游客" : mNickName;
        } else{
            return TextUtils.isEmpty(mNickName) ? "未登录" : mNickName;
        }
    }

    public static String getPassword() {
        return mPassword;
    }

    public static long getLastTimeH(){
        return mLastTiemH;
    }

    public static String getWxAppId(){
        return mWxAppId;
    }

    public static void logoutUser(){
        mUserName = "";
        mDeviceInfo = "";
        mTelephone = "";
        mSchool = "";
        mExpire = "";
        mHeadimg = "";
        mAuthor = "";
        mGrade = "";
        mRegion = "";
        mNickName = "";
        mPassword = "";
        mLastTiemH = -1;
    }

    public static void toPrint(){
    }

}
