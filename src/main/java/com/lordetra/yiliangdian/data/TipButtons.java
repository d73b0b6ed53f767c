/*
 * Holds the button set of an announcement dialog: a Type string and an array of TipPerButton,
 * named after the capitalized keys of the sample JSON.
 */
package com.lordetra.yiliangdian.data;

/**
 * 项目名称:yiliangdian
 * 公告弹窗按钮信息
 */
public class TipButtons {

    /**
     * Type : DOUBLE
     * ButtonList : [{"Content":"放弃","Gototype":null,"Gotourl":null},{"Content":"开通","Gototype":"WEB","Gotourl":"http://www.baidu.com"}]
     */

    private String Type;
    /**
     * Content : 放弃
     * Gototype : null
     * Gotourl : null
     */

    private TipPerButton[] ButtonList;

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setButtonList(TipPerButton[] ButtonList) {
        this.ButtonList = ButtonList;
    }

    public String getType() {
        return Type;
    }

    /**
     * Returns the stored array itself, or null if it was never set.
     */
    public TipPerButton[] getButtonList() {
        return ButtonList;
    }
}
