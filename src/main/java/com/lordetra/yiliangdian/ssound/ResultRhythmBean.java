/*
 * Holds four float scores named overall, sense, stress and tone, with one setter and one getter
 * per field and no other logic; SentResultBean keeps one of these as its rhythm section.
 */
package com.lordetra.yiliangdian.ssound;

public class ResultRhythmBean {
    private float overall;
    private float sense;
    private float stress;
    private float tone;

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public void setSense(float sense) {
        this.sense = sense;
    }

    public void setStress(float stress) {
        this.stress = stress;
    }

    public void setTone(float tone) {
        this.tone = tone;
    }

    public float getOverall() {
        return overall;
    }

    public float getStress() {
        return stress;
    }

    public float getSense() {
        return sense;
    }

    public float getTone() {
        return tone;
    }
}
