/*
 * Plain holder for one element of the phone array in ResultDetailsBean: two strings, chars and
 * phid, and two ints, score and pher, each null or 0 until set.
 */
package com.lordetra.yiliangdian.ssound;

public class DetailsPhoneBean {
    private String chars;
    private int score;
    private String phid;
    private int pher;

    public void setChars(String chars) {
        this.chars = chars;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setPhid(String phid) {
        this.phid = phid;
    }

    public void setPher(int pher) {
        this.pher = pher;
    }

    public String getChars() {
        return chars;
    }

    public int getScore() {
        return score;
    }

    public String getPhid() {
        return phid;
    }

    public int getPher() {
        return pher;
    }
}
