// Stand-in for the speech-evaluation SDK's end-of-evaluation result holder.
package com.constraint;

public class ResultBody {
    private String mTokenId;
    private String mApplicationId;
    private String mRecordId;
    private int mCode;
    private String mMessage;
    private String mRequestId;
    private String mJson;

    public ResultBody() {
    }

    public void setTokenId(String tokenId) {
        mTokenId = tokenId;
    }

    public void setApplicationId(String applicationId) {
        mApplicationId = applicationId;
    }

    public void setRecordId(String recordId) {
        mRecordId = recordId;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setJson(String json) {
        mJson = json;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
