/*
 * Holds one dialog button: its label text, a target type and a target URL. As in the sample's
 * first button, the type and the URL may both be null.
 */
package com.lordetra.yiliangdian.data;

/**
 * 项目名称:yiliangdian
 * 公告弹窗可用按钮项
 */
public class TipPerButton {

    /**
     * Content : 放弃
     * Gototype : null
     * Gotourl : null
     */

    private String Content;
    private String Gototype;
    private String Gotourl;

    public String getContent() {
        return Content;
    }

    public String getGototype() {
        return Gototype;
    }

    public String getGotourl() {
        return Gotourl;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setGototype(String Gototype) {
        this.Gototype = Gototype;
    }

    public void setGotourl(String Gotourl) {
        this.Gotourl = Gotourl;
    }
}
