/*
 * Holds a dialog that shows only an announcement: a page URL and a TipButtons set, named after the
 * keys of its sample JSON.
 */
package com.lordetra.yiliangdian.data;

/**
 * 项目名称:yiliangdian
 * 仅公告弹窗
 */
public class TipOnlyDialog {

    /**
     * Button : {"ButtonList":[{"Content":"关闭","Gototype":null,"Gotourl":null}],"Type":"SINGLE"}
     * Url : http://www.baidu.com
     */

    private TipButtons Button;
    private String Url;

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setButton(TipButtons button) {
        this.Button = button;
    }

    public String getUrl() {
        return Url;
    }

    public TipButtons getButton() {
        return Button;
    }
}
