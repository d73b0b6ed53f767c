/*
 * Holds the text fields of one character entry as fifteen private Strings, each with a plain
 * getter and setter and no checks, so any field may be null or empty and may be set in any order.
 * Nothing is derived or cached: a getter returns exactly the reference last passed to its setter.
 * toString prints only four of the fields, for quick logging.
 */
package com.lordetra.yiliangdian.hanzi;

public class HanZiData {

    /**
     * Urlpath and Name are capitalised, unlike the other fields, so their setters can assign
     * without this: Java treats the parameter names urlpath and name as different names.
     */
    private String Urlpath ;
    private String Name ;
    private String duyin ;
    private String pinyin ;
    private String zaoju ;//造句
    private String bushou ;
    private String bihua ;
    private String shuxue ;
    private String bishun ;
    private String shiyi ;//释义
    private String xingjin ;
    private String gif ;
    private String jiegou ;//结构
    private String tupian;//图片
    private String zuci ;//组词


    public void setUrlpath(String urlpath) {
        Urlpath = urlpath;
    }

    public void setBishun(String bishun) {
        this.bishun = bishun;
    }

    public void setBihua(String bihua) {
        this.bihua = bihua;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getBihua() {

        return bihua;
    }

    public String getGif() {
        return gif;
    }

    public String getBishun() {

        return bishun;
    }

    public String getShuxue() {
        return shuxue;
    }

    public String getBushou() {
        return bushou;
    }

    public String getName() {
        return Name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTupian() {
        return tupian;
    }

    public String getUrlpath() {
        return Urlpath;
    }

    public String getZaoju() {
        return zaoju;
    }

    public String getShiyi() {
        return shiyi;
    }

    public String getDuyin() {
        return duyin;
    }

    public String getJiegou() {
        return jiegou;
    }

    public String getXingjin() {
        return xingjin;
    }

    public String getZuci() {
        return zuci;
    }

    public void setXingjin(String xingjin) {
        this.xingjin = xingjin;
    }

    public void setShuxue(String shuxue) {
        this.shuxue = shuxue;
    }

    public void setTupian(String tupian) {
        this.tupian = tupian;
    }

    public void setDuyin(String duyin) {
        this.duyin = duyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setBushou(String bushou) {
        this.bushou = bushou;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setJiegou(String jiegou) {
        this.jiegou = jiegou;
    }

    public void setShiyi(String shiyi) {
        this.shiyi = shiyi;
    }

    public void setZaoju(String zaoju) {
        this.zaoju = zaoju;
    }

    public void setZuci(String zuci) {
        this.zuci = zuci;
    }

    @Override
    public String toString() {
        // A field that was never set prints as the text null through string concatenation; for
        // example, with only Name set to A the result is name : A, pinyin : null, bihua : null,
        // zuci : null.
        return "name : "+Name+", pinyin : "+pinyin+", bihua : "+bihua+", zuci : "+zuci;
    }
}
