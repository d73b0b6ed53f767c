/*
 * Holds one remark line of an announcement dialog: its text and a URL, stored exactly as given.
 */
package com.lordetra.yiliangdian.data;

/**
 * 项目名称:yiliangdian
 * 公告弹窗
 */
public class TipRemark {

    /**
     * Content : 用户向您分享了107.21元现金红包，速到账户余额查收。
     * Url : http://www.baidu.com
     */

    private String Content;
    private String Url;

    public void setContent(String content) {
        Content = content;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getContent() {
        return Content;
    }

    public String getUrl() {
        return Url;
    }
}
