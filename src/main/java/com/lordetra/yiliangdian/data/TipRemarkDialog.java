/*
 * Holds a full announcement dialog: title, body text, a TipButtons set and an array of TipRemark
 * entries, named after the capitalized keys in its sample JSON. Setters store references as given
 * and getters return them unchanged, so any part never set reads back as null.
 */
package com.lordetra.yiliangdian.data;

/**
 * 项目名称:yiliangdian
 * 公告
 */
public class TipRemarkDialog {

    /**
     * Title : 温馨提示
     * Content : 用户向您分享了107.21元现金红包，速到账户余额查收。
     * Button : {"ButtonList":[{"Content":"收下","Gototype":"URL","Gotourl":"http://www.baidu.com"}],"Type":"SINGLE"}
     * Remark : [{"Content":"用户向您分享了107.21元现金红包，速到账户余额查收。","Url":"http://www.baidu.com"}]
     */

    private String Title;
    private String Content;
    private TipButtons Button;
    private TipRemark[] Remark;

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setButton(TipButtons Button) {
        this.Button = Button;
    }

    public void setRemark(TipRemark[] Remark) {
        this.Remark = Remark;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public TipButtons getButton() {
        return Button;
    }

    public TipRemark[] getRemark() {
        return Remark;
    }
}
