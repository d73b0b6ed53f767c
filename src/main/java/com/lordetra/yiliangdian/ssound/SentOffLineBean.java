/*
 * Parse target for an offline sentence reply; getSSoundResult reads refText and tokenId from
 * params.request and the scores from result.
 */
package com.lordetra.yiliangdian.ssound;

public class SentOffLineBean extends BaseOffLineBean {
    private OffLineParams params;
    private SentResultBean result;

    public void setParams(OffLineParams params) {
        this.params = params;
    }

    public void setResult(SentResultBean result) {
        this.result = result;
    }

    public OffLineParams getParams() {
        return params;
    }

    public SentResultBean getResult() {
        return result;
    }
}
