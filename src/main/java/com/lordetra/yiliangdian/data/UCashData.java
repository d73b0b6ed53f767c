/*
 * Holds one cash record: NickName, Money, Headimgurl and PayTime. All are strings kept exactly as
 * received, so callers must parse the amount or time themselves, and each field reads null until
 * set.
 */
package com.lordetra.yiliangdian.data;

public class UCashData {
    private String NickName;
    private String Money;
    private String Headimgurl;
    private String PayTime;


    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public void setHeadimgurl(String headimgurl) {
        Headimgurl = headimgurl;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getNickName() {
        return NickName;
    }

    public String getMoney() {
        return Money;
    }

    public String getHeadimgurl() {
        return Headimgurl;
    }

    public String getPayTime() {
        return PayTime;
    }
}
