/*
 * Word score section: an overall score and per-item details; getSSoundResult copies overall and
 * re-serializes this bean into resultInfo.
 */
package com.lordetra.yiliangdian.ssound;

public class WordResultBean {
    private ResultDetailsBean[] details;
    private float overall;

    public void setDetails(ResultDetailsBean[] details) {
        this.details = details;
    }

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public float getOverall() {
        return overall;
    }

    public ResultDetailsBean[] getDetails() {
        return details;
    }
}
