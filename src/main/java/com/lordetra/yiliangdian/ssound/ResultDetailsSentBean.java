/*
 * Plain holder for one sentence-level details entry: text, score, timing, a float fluency, a pause
 * value, four ref and score pairs, and two more int fields. Every field has a plain setter and
 * getter, and nothing is derived, so any relation between fields is left to whoever fills the
 * bean.
 */
package com.lordetra.yiliangdian.ssound;

public class ResultDetailsSentBean {
    /**
     * The only float field; all other numeric fields are int, so a fractional value meant for them
     * must be converted by the caller.
     */
    private float fluency;
    private String chars;
    private int score;
    private int start;
    private int end;
    /**
     * Kept apart from start and end, and nothing checks that dur equals end minus start; for
     * example, start 100 and end 400 with dur 250 is stored unchanged.
     */
    private int dur;
    private int is_pause;

    /**
     * Four pairs, sense, liaison, stress and tone, each holding a ref int and a score int. Each
     * half of a pair is set on its own, so one half can be filled while the other stays 0.
     */
    private int senseref;
    private int sensescore;
    private int liaisonref;
    private int liaisonscore;
    private int stressref;
    private int stressscore;
    private int toneref;
    private int tonescore;

    private int dp_type;
    private int fake_pron;

    public void setDp_type(int dp_type) {
        this.dp_type = dp_type;
    }

    public void setFake_pron(int fake_pron) {
        this.fake_pron = fake_pron;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setChars(String chars) {
        this.chars = chars;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setFluency(float fluency) {
        this.fluency = fluency;
    }

    public void setIs_pause(int is_pause) {
        this.is_pause = is_pause;
    }

    public void setLiaisonref(int liaisonref) {
        this.liaisonref = liaisonref;
    }

    public void setLiaisonscore(int liaisonscore) {
        this.liaisonscore = liaisonscore;
    }

    public void setSenseref(int senseref) {
        this.senseref = senseref;
    }

    public void setSensescore(int sensescore) {
        this.sensescore = sensescore;
    }

    public void setStressref(int stressref) {
        this.stressref = stressref;
    }

    public void setStressscore(int stressscore) {
        this.stressscore = stressscore;
    }

    public void setToneref(int toneref) {
        this.toneref = toneref;
    }

    public void setTonescore(int tonescore) {
        this.tonescore = tonescore;
    }

    public String getChars() {
        return chars;
    }

    public int getDp_type() {
        return dp_type;
    }

    public int getFake_pron() {
        return fake_pron;
    }

    public int getScore() {
        return score;
    }

    public int getDur() {
        return dur;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public int getIs_pause() {
        return is_pause;
    }

    public int getLiaisonref() {
        return liaisonref;
    }

    public int getLiaisonscore() {
        return liaisonscore;
    }

    public int getSenseref() {
        return senseref;
    }

    public int getSensescore() {
        return sensescore;
    }

    public int getStressref() {
        return stressref;
    }

    public int getStressscore() {
        return stressscore;
    }

    public int getToneref() {
        return toneref;
    }

    public int getTonescore() {
        return tonescore;
    }

    public float getFluency() {
        return fluency;
    }
}
