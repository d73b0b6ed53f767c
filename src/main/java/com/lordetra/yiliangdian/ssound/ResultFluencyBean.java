/*
 * Plain holder for a float overall value plus int speed and pause, all 0 until set; only overall
 * can carry a fraction.
 */
package com.lordetra.yiliangdian.ssound;

public class ResultFluencyBean {
    private float overall;
    private int speed;
    private int pause;

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getOverall() {
        return overall;
    }

    public int getSpeed() {
        return speed;
    }

    public int getPause() {
        return pause;
    }
}
