/*
 * Holds one update description, filled in by XmlParserVersion. Every field is a raw string copied
 * from an XML attribute, and no method here validates or converts one.
 */
package com.lordetra.yiliangdian.version;

public class VersionInfo {

    /**
     * The parser stores Type verbatim, so it equals these constants only if the XML uses the same
     * case.
     */
    public static final String TYPE_MUST = "MUST";          // 必须更新
    public static final String TYPE_NORMAL = "NORMAL";      // 正常更新

    private String mName;           // 版本信息
    private String mUrlPath;        // 下载路径地址
    private String mPath;           // 新版本的下载地址
    /**
     * Kept as text, so callers must parse it before using it as a number.
     */
    private String mSize;           // 文件大小
    private String mType;           // 更新类型 1、MUST：必须更新 2、NORMAL：正常提示更新
    private String mMd5;            // 文件校验码
    /**
     * Literal backslash-n pairs from the XML have already been turned into line breaks here.
     */
    private String mContent;        // 更新内容
    private String mChannel;        // 渠道号


    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }


    /** === get === **/
    public String getName() {
        return mName;
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public String getPath() {
        return mPath;
    }

    public String getSize() {
        return mSize;
    }

    public String getMd5() {
        return mMd5;
    }

    public String getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }

    public String getChannel(){
        return mChannel;
    }
}
