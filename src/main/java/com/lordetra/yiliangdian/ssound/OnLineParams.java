/*
 * Groups one app, one audio and one request bean, without the scalar settings of OffLineParams;
 * all three are stored by reference and start as null.
 */
package com.lordetra.yiliangdian.ssound;

public class OnLineParams {
    private ParamsAppBean app;
    private ParamsAudioBean audio;
    private ParamsRequestBean request;

    public void setApp(ParamsAppBean app) {
        this.app = app;
    }

    public void setAudio(ParamsAudioBean audio) {
        this.audio = audio;
    }

    public void setRequest(ParamsRequestBean request) {
        this.request = request;
    }

    public ParamsAppBean getApp() {
        return app;
    }

    public ParamsAudioBean getAudio() {
        return audio;
    }

    public ParamsRequestBean getRequest() {
        return request;
    }
}
