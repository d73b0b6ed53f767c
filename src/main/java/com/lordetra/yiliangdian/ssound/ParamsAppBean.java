/*
 * Plain holder for six string fields, userId through timestamp, each with its own setter and
 * getter and null until set. Even timestamp is kept as a string, so callers must format it
 * themselves.
 */
package com.lordetra.yiliangdian.ssound;

public class ParamsAppBean {
    private String userId;
    private String clientId;
    private String applicationId;
    private String connect_id;
    private String sig;
    /**
     * Stored as text, not as a number; no conversion happens here.
     */
    private String timestamp;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setConnect_id(String connect_id) {
        this.connect_id = connect_id;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getConnect_id() {
        return connect_id;
    }

    public String getSig() {
        return sig;
    }
}
