/*
 * Plain holder for a string P and a string array D. The array is stored and returned by reference,
 * and toString prints its elements through Arrays.toString, or null if it is unset.
 */
package com.lordetra.yiliangdian.pointread;

import java.util.Arrays;

public class PointReadUpdate {
    private String P;
    private String[] D;

    public void setP(String P) {
        this.P = P;
    }

    public void setD(String[] D) {
        this.D = D;
    }

    public String getP() {
        return P;
    }

    public String[] getD() {
        return D;
    }

    @Override
    public String toString() {
        return "PointReadUpdate{" +
                "P=\'"+ P + '\'' +
                ", D=" +  Arrays.toString(D)+
                '}';
    }
}
