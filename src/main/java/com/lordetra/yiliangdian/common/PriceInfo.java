/*
 * Holds one price entry as eleven string fields with plain setters and getters, and orders entries
 * by ItemNum so lists of them can be sorted. No field is parsed as a number here. Every value is
 * kept as the string it was given.
 */
package com.lordetra.yiliangdian.common;

import android.support.annotation.NonNull;

public class PriceInfo implements Comparable<PriceInfo>{
    private String ItemNum;
    private String DiscPrice;
    private String ItemCat;
    private String CostPrice;
    private String RecTime;
    private String Money;
    private String SavePrice;
    private String PriceId;
    private String VIPImage;
    private String Sort;
    private String VIPType;

    public void setPriceId(String priceId){
        this.PriceId = priceId;
    }

    public void setSavePrice(String SavePrice){
        this.SavePrice = SavePrice;
    }

    public void setItemNum(String ItemNum){
        this.ItemNum = ItemNum;
    }

    public void setDiscPrice(String DiscPrice){
        this.DiscPrice = DiscPrice;
    }

    public void setItemCat(String ItemCat){
        this.ItemCat = ItemCat;
    }

    public void setCostPrice(String CostPrice){
        this.CostPrice = CostPrice;
    }

    public void setRecTime(String RecTime){
        this.RecTime = RecTime;
    }

    public void setMoney(String Money){
        this.Money = Money;
    }

    public void setSort(String Sort){
        this.Sort = Sort;
    }

    public void setVIPImage(String VIPImage){
        this.VIPImage = VIPImage;
    }

    public void setVIPType(String VIPType){
        this.VIPType = VIPType;
    }

    public String getItemNum() {
        return ItemNum;
    }

    public String getDiscPrice() {
        return DiscPrice;
    }

    public String getItemCat() {
        return ItemCat;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public String getRecTime() {
        return RecTime;
    }

    public String getMoney() {
        return Money;
    }

    public String getSavePrice() {
        return SavePrice;
    }

    public String getPriceId(){
        return PriceId;
    }

    public String getVIPImage(){
        return VIPImage;
    }

    public String getSort(){
        return Sort;
    }

    public String getVIPType(){
        return VIPType;
    }

    @Override
    public int compareTo(@NonNull PriceInfo o) {
        return ItemNum.compareTo(o.ItemNum);
    }
}
