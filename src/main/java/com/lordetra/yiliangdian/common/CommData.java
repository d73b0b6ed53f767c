/*
 * Holds one named item with a URL path and an ordered list of CommAttr attributes. The TYPE_
 * strings name attribute kinds such as strokes, structure, radical, pinyin, idioms, word building,
 * example sentences, definitions, stroke order, writing and pictures.
 */
package com.lordetra.yiliangdian.common;

import java.util.ArrayList;

public class CommData {
    
    public static final String TYPE_BIHUA = "bihua";       //笔画
    public static final String TYPE_JIEGOU = "jiegou";       //结构
    public static final String TYPE_BUSHOU = "bushou";       //部首
    
    public static final String TYPE_PINYIN = "pinyin";       //拼音
    public static final String TYPE_DUYIN = "duyin";       //读音
    public static final String TYPE_YINBIAO = "yinbiao";       //音标
    /**
     * These two kinds have no label comment; they are plain strings like the others.
     */
    public static final String TYPE_PINDU = "pindu";
    public static final String TYPE_YINQU = "yinqu";
    
    public static final String TYPE_CHENGYU = "chengyu";       //成语
    public static final String TYPE_ZUCI = "zuci";       //组词
    public static final String TYPE_LIJU = "liju";       //例句
    public static final String TYPE_SHIYI = "shiyi";       //释义
    
    public static final String TYPE_BISHUN = "bishun";       //笔顺
    public static final String TYPE_SHUXIE = "shuxie";       //书写
    public static final String TYPE_TUPIAN = "tupian";       //图片
    
    private String mName;
    private String mUrlPath;
    /**
     * Created along with the object. addCommAttr appends in call order and keeps duplicates, and
     * getAttrList returns this same list rather than a copy.
     */
    private ArrayList<CommAttr> mArrayList = new ArrayList<CommAttr>();
    
    public void setName(String name) {
        mName = name;
    }
    
    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }
    
    public void addCommAttr(CommAttr string) {
        mArrayList.add(string);
    }
    
    public String getName() {
        return mName;
    }
    
    public String getUrlPath() {
        return mUrlPath;
    }
    
    public ArrayList<CommAttr> getAttrList() {
        return mArrayList;
    }
}
