/*
 * Holds a set of string flags and tab names that are filled through setters and read back through
 * getters. Two helpers turn the course and discover tab values into show decisions. Fields stay
 * null until they are set, and nothing else is parsed.
 */
package com.lordetra.yiliangdian.common;

import android.text.TextUtils;

public class ModuleView {
    private String NativePay;
    private String IOSDevice;
    private String Share;
    private String KidsLimit;
    private String ShareModeule;
    private String UserModeule;
    private String TabCourse;
    private String TabDiscover;
    private String[] TabNames;

    public void setNativePay(String NativePay){
        this.NativePay = NativePay;
    }

    public void setIOSDevice(String IOSDevice){
        this.IOSDevice = IOSDevice;
    }

    public void setShare(String Share){
        this.Share = Share;
    }

    public void setKidsLimit(String KidsLimit){
        this.KidsLimit = KidsLimit;
    }

    public void setShareModeule(String ShareModeule){
        this.ShareModeule = ShareModeule;
    }

    public void setUserModeule(String UserModeule){
        this.UserModeule = UserModeule;
    }

    public void setTabCourse(String TabCourse){
        this.TabCourse = TabCourse;
    }

    public void setTabDiscover(String TabDiscover){
        this.TabDiscover = TabDiscover;
    }

    public void setTabNames(String[] TabNames) {
        this.TabNames = TabNames;
    }

    public String getNativePay() {
        return NativePay;
    }

    public String getIOSDevice() {
        return IOSDevice;
    }

    public String getShare() {
        return Share;
    }

    public String getKidsLimit() {
        return KidsLimit;
    }

    public String getShareModeule() {
        return ShareModeule;
    }

    public String getUserModeule() {
        return UserModeule;
    }

    public String getTabCourse() {
        return TabCourse;
    }

    public String getTabDiscover() {
        return TabDiscover;
    }

    public String[] getTabNames() {
        return TabNames;
    }

    /**
     * A missing or empty value counts as shown, so an unset TabCourse shows the tab. Otherwise
     * only the exact, case-sensitive text "True" shows it, so "true" or "False" both hide it.
     */
    public boolean isTabCourseShow(){
        return TextUtils.isEmpty(TabCourse) || "True".equals(TabCourse);
    }

    /**
     * This uses the same rule for TabDiscover: null or "" gives true, "True" gives true, and
     * anything else gives false.
     */
    public boolean isTabDiscoverShow(){
        return TextUtils.isEmpty(TabDiscover) || "True".equals(TabDiscover);
    }
}
