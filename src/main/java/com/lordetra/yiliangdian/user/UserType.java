/*
 * String constants naming the VIP, purchase and login user types.
 */
package com.lordetra.yiliangdian.user;

public class UserType {

    public static final String TYPE_VIP = "Vip";
    public static final String TYPE_BUY = "Buy";    // 购买
    public static final String TYPE_LOGIN = "Login";

}
