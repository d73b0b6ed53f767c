/*
 * Plain holder for a version string, a token id and an int eof, all set only through setters.
 * toString prints the three as name : value pairs separated by commas.
 */
package com.lordetra.yiliangdian.ssound;

public class BaseOffLineBean {
    private String version;
    private String tokenId;
    private int eof;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setEof(int eof) {
        this.eof = eof;
    }

    public String getVersion() {
        return version;
    }

    public String getTokenId() {
        return tokenId;
    }

    public int getEof() {
        return eof;
    }

    @Override
    public String toString() {
        return "version : " + version + ", tokenId : " + tokenId + ", eof : " + eof;
    }
}
