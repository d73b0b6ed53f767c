/*
 * Sentence score section of an engine reply as parsed by fastjson: overall, accuracy and integrity
 * scores plus per-item details, a fluency section and a rhythm section. getSSoundResult copies
 * only overall into SSoundResult and re-serializes the whole bean into resultInfo, so a field
 * added here with a getter also appears there.
 */
package com.lordetra.yiliangdian.ssound;

public class SentResultBean {
    private float overall;
    private float accuracy;
    private float integrity;
    private ResultDetailsSentBean[] details;
    private ResultFluencyBean fluency;
    private ResultRhythmBean rhythm;

    public void setFluency(ResultFluencyBean fluency) {
        this.fluency = fluency;
    }

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public void setDetails(ResultDetailsSentBean[] details) {
        this.details = details;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    public void setRhythm(ResultRhythmBean rhythm) {
        this.rhythm = rhythm;
    }

    public float getOverall() {
        return overall;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getIntegrity() {
        return integrity;
    }

    public ResultDetailsSentBean[] getDetails() {
        return details;
    }

    public ResultFluencyBean getFluency() {
        return fluency;
    }

    public ResultRhythmBean getRhythm() {
        return rhythm;
    }
}
