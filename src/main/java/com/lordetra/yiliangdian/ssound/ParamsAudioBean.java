/*
 * Plain holder for an audio type string plus int sample rate, sample byte count and channel count,
 * all null or 0 until set.
 */
package com.lordetra.yiliangdian.ssound;

public class ParamsAudioBean {
    private String audioType;
    private int sampleRate;
    private int sampleBytes;
    private int channel;

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSampleBytes(int sampleBytes) {
        this.sampleBytes = sampleBytes;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAudioType() {
        return audioType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleBytes() {
        return sampleBytes;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Prints all four fields; for example, wav, 16000, 2 and 1 give audioType : wav, sampleRate :
     * 16000, sampleBytes : 2, channel : 1.
     */
    @Override
    public String toString() {
        return "audioType : " + audioType + ", sampleRate : " + sampleRate + ", sampleBytes : " + sampleBytes + ", channel : " + channel;
    }
}
