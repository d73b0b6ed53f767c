/*
 * Plain holder for one element of the stress array in ResultDetailsBean: a chars string plus int
 * score and ref, each defaulting to null or 0.
 */
package com.lordetra.yiliangdian.ssound;

public class DetailsStressBean {
    private String chars;
    private int score;
    private int ref;

    public void setChars(String chars) {
        this.chars = chars;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public String getChars() {
        return chars;
    }

    public int getScore() {
        return score;
    }

    public int getRef() {
        return ref;
    }
}
