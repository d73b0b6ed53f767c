/*
 * Declares one yes-or-no check that takes a direction constant, a position and a velocity.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

public interface TurningDetector {
    public static final int DIRECTION_LR = 0;
    public static final int DIRECTION_RL = 1;

    boolean detect(int direction, float position, double velocity);
}
