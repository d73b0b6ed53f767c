/*
 * Holds three counts for a book (point, teach and video numbers) as strings, with one setter and
 * one getter each. Nothing here parses them into numbers.
 */
package com.lordetra.yiliangdian.common;

public class BookTotal {

    private String PointNum;
    private String TeachNum;
    private String VideoNum;

    public void setPointNum(String str) {
        PointNum = str;
    }

    public void setTeachNum(String str) {
        TeachNum = str;
    }

    public void setVideoNum(String str) {
        VideoNum = str;
    }

    public String getPointNum() {
        return PointNum;
    }

    public String getTeachNum() {
        return TeachNum;
    }

    public String getVideoNum() {
        return VideoNum;
    }
}
