/*
 * Holds one share record: Telephone, Money, RecTime and TimeStamp. All are strings kept exactly as
 * set, so numeric or time handling is left to callers, and each field reads null until its setter
 * runs.
 */
package com.lordetra.yiliangdian.data;

public class UShareData {
    private String Telephone;
    private String Money;
    private String RecTime;
    private String TimeStamp;

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public void setRecTime(String recTime) {
        RecTime = recTime;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getMoney() {
        return Money;
    }

    public String getRecTime() {
        return RecTime;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }
}
