/*
 * Plain holder for four audio measurements, an int volume, float snr and clip values and an int
 * tipId, each with its own setter and getter; toString prints volume, clip and tipId but not snr.
 */
package com.lordetra.yiliangdian.ssound;

public class ResultInfoBean {
    private int volume;
    private float snr;
    private float clip;
    private int tipId;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    public void setSnr(float snr) {
        this.snr = snr;
    }

    public void setClip(float clip) {
        this.clip = clip;
    }

    public int getVolume() {
        return volume;
    }

    public int getTipId() {
        return tipId;
    }

    public float getSnr() {
        return snr;
    }

    public float getClip() {
        return clip;
    }

    @Override
    public String toString() {
        return "volume : " + volume + ", clip : " + clip + ", tipId : " + tipId;
    }
}
