/*
 * Holds a price record made of the strings CP and DP, a price id and a TipRemarkDialog, each with
 * a plain setter and getter.
 */
package com.lordetra.yiliangdian.common;

import com.lordetra.yiliangdian.data.TipRemarkDialog;

public class BookPrice {

    private String CP;
    private String DP;
    /**
     * Holds a TipRemarkDialog object rather than a string. It is stored as given and stays null
     * until it is set.
     */
    private TipRemarkDialog TipInfo;
    private String PriceId;

    public void setCP(String cp) {
        CP = cp;
    }

    public void setDP(String dp) {
        DP = dp;
    }

    public void setPriceId(String PriceId) {
        this.PriceId = PriceId;
    }

    public void setTipInfo(TipRemarkDialog tipInfo) {
        TipInfo = tipInfo;
    }

    public String getCP() {
        return CP;
    }

    public String getDP() {
        return DP;
    }

    public String getPriceId() {
        return PriceId;
    }

    public TipRemarkDialog getTipInfo() {
        return TipInfo;
    }

}
