package com.lordetra.yiliangdian.ssound;

/**
 * Evaluation request: the reference text and the token id of the recording it belongs to.
 */
public class ParamsRequestBean {
    private String refText;
    private String tokenId;

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getRefText() {
        return refText;
    }

    public String getTokenId() {
        return tokenId;
    }
}
