/*
 * Parse target for an online word reply; getSSoundResult takes refText and tokenId from the
 * inherited top-level accessors and the word scores from result.
 */
package com.lordetra.yiliangdian.ssound;

public class WordOnLineBean extends BaseOnLineBean {
    private OnLineParams params;
    private WordResultBean result;

    public void setParams(OnLineParams params) {
        this.params = params;
    }

    public void setResult(WordResultBean result) {
        this.result = result;
    }

    public OnLineParams getParams() {
        return params;
    }

    public WordResultBean getResult() {
        return result;
    }

}
