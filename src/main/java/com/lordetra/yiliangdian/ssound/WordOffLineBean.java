/*
 * Parse target for an offline word reply; getSSoundResult reads refText and tokenId from
 * params.request and the word scores from result.
 */
package com.lordetra.yiliangdian.ssound;

public class WordOffLineBean extends BaseOffLineBean {
    private OffLineParams params;
    private WordResultBean result;

    public void setParams(OffLineParams params) {
        this.params = params;
    }

    public void setResult(WordResultBean result) {
        this.result = result;
    }

    public OffLineParams getParams() {
        return params;
    }

    public WordResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Appends params and result to the base text, using their own toString output.
        return super.toString() + ", params : " + params + ", result : " + result;
    }
}
