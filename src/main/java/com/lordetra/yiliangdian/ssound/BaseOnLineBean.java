/*
 * Plain holder for six strings and an int eof, each with its own setter and getter and defaulting
 * to null or 0. Nothing here validates the values or ties them to each other.
 */
package com.lordetra.yiliangdian.ssound;

public class BaseOnLineBean {
    private String recordId;
    private String tokenId;
    private String applicationId;
    private String audioUrl;
    private String dtLastResponse;
    private String refText;
    private int eof;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDtLastResponse(String dtLastResponse) {
        this.dtLastResponse = dtLastResponse;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setEof(int eof) {
        this.eof = eof;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDtLastResponse() {
        return dtLastResponse;
    }

    public String getRefText() {
        return refText;
    }

    public int getEof() {
        return eof;
    }

    /**
     * Prints only recordId and refText, and the other five fields never appear; for example,
     * recordId r1 and refText hello give recordId : r1, refText : hello.
     */
    @Override
    public String toString() {
        return "recordId : " + recordId + ", refText : " + refText;
    }
}
