/*
 * Parse target for an online sentence reply; getSSoundResult takes refText and tokenId from the
 * inherited top-level accessors and the scores from result.
 */
package com.lordetra.yiliangdian.ssound;

public class SentOnLineBean extends BaseOnLineBean {
    private OnLineParams params;
    private SentResultBean result;

    public void setParams(OnLineParams params) {
        this.params = params;
    }

    public void setResult(SentResultBean result) {
        this.result = result;
    }

    public OnLineParams getParams() {
        return params;
    }

    public SentResultBean getResult() {
        return result;
    }
}
