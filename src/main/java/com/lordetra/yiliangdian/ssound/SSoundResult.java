/*
 * Flattened outcome of one evaluation, filled by SSoundUtils.getSSoundResult: the reference text,
 * the path of the recorded wav file, the overall score, whether word scoring was used, the result
 * section serialized back to JSON in resultInfo, and a fixed version string. It only holds values
 * and does no checking.
 */
package com.lordetra.yiliangdian.ssound;

public class SSoundResult {
    private String recordPath;
    private String resultInfo;
    private String version;
    private float overall;
    private boolean isword;
    private String refText;

    public void setIsword(boolean isword) {
        this.isword = isword;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRefText() {
        return refText;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public float getOverall() {
        return overall;
    }

    public boolean isIsword() {
        return isword;
    }

    public String getVersion() {
        return version;
    }
}
