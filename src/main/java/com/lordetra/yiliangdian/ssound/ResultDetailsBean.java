/*
 * Plain holder for one details entry: text, score, three timing ints, nested stress and phone
 * arrays, and two more int fields. Nothing is computed or checked here.
 */
package com.lordetra.yiliangdian.ssound;

public class ResultDetailsBean {
    private String chars;
    private int score;
    private int start;
    private int end;
    /**
     * Stored as given and not derived from start and end, so the three can disagree if they are
     * set inconsistently.
     */
    private int dur;
    /**
     * Both arrays are kept and returned by reference, stay null until set, and may be empty.
     */
    private DetailsStressBean[] stress;
    private DetailsPhoneBean[] phone;
    private int fake_pron;
    private int dp_type;

    public void setChars(String chars) {
        this.chars = chars;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public void setPhone(DetailsPhoneBean[] phone) {
        this.phone = phone;
    }

    public void setStress(DetailsStressBean[] stress) {
        this.stress = stress;
    }

    public void setFake_pron(int fake_pron) {
        this.fake_pron = fake_pron;
    }

    public void setDp_type(int dp_type) {
        this.dp_type = dp_type;
    }

    public String getChars() {
        return chars;
    }

    public int getScore() {
        return score;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getDur() {
        return dur;
    }

    public DetailsStressBean[] getStress() {
        return stress;
    }

    public DetailsPhoneBean[] getPhone() {
        return phone;
    }

    public int getFake_pron() {
        return fake_pron;
    }

    public int getDp_type() {
        return dp_type;
    }
}
