/*
 * Holds the banner entries of one BitModeule section in parse order; getBannerList() returns null
 * until something is added.
 */
package com.lordetra.yiliangdian.firstpage;

import com.lordetra.yiliangdian.data.BannerData;

import java.util.ArrayList;

public class BitModule {
    private ArrayList<BannerData> mBannerList;

    public void addBannerData(BannerData bannerData){
        if(mBannerList == null){
            mBannerList = new ArrayList<BannerData>();
        }
        mBannerList.add(bannerData);
    }

    public ArrayList<BannerData> getBannerList() {
        return mBannerList;
    }
}
