/*
 * Course data for videos: a CommClass that adds no members of its own.
 */
package com.lordetra.yiliangdian.video;

import com.lordetra.yiliangdian.common.CommClass;

//视频－－课程信息
public class VideoClass extends CommClass {
    public VideoClass() {
        super();
    }
}
