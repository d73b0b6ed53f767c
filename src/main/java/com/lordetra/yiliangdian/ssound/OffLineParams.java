/*
 * Holds a core type string, two int settings, and the same three nested app, audio and request
 * beans that OnLineParams holds, each with a plain setter and getter.
 */
package com.lordetra.yiliangdian.ssound;

public class OffLineParams {
    private String coreProvideType;
    private int soundIntensityEnable;
    private int enableRetry;

    /**
     * The nested beans are stored by reference and stay null until set.
     */
    private ParamsAppBean app;
    private ParamsAudioBean audio;
    private ParamsRequestBean request;

    public void setCoreProvideType(String coreProvideType) {
        this.coreProvideType = coreProvideType;
    }

    public void setSoundIntensityEnable(int soundIntensityEnable) {
        this.soundIntensityEnable = soundIntensityEnable;
    }

    public void setEnableRetry(int enableRetry) {
        this.enableRetry = enableRetry;
    }

    public void setApp(ParamsAppBean app) {
        this.app = app;
    }

    public void setAudio(ParamsAudioBean audio) {
        this.audio = audio;
    }

    public void setRequest(ParamsRequestBean request) {
        this.request = request;
    }

    public String getCoreProvideType() {
        return coreProvideType;
    }

    public int getSoundIntensityEnable() {
        return soundIntensityEnable;
    }

    public int getEnableRetry() {
        return enableRetry;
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

    /**
     * Reports only coreProvideType, soundIntensityEnable and the audio bean. audio must be set
     * first, since its toString is called directly. For example, type x, intensity 1 and an audio
     * bean printing A yield coreProvideType : x, soundIntensityEnable : 1, A.
     */
    @Override
    public String toString() {
        return "coreProvideType : " + coreProvideType + ", soundIntensityEnable : " + soundIntensityEnable + ", " + audio.toString();
    }
}
