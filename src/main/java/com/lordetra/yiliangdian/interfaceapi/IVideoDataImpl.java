/*
 * Factory that builds a DataRead from a video path, a play index and a key frame.
 */
package com.lordetra.yiliangdian.interfaceapi;

import com.lordetra.yiliangdian.data.DataRead;

public interface IVideoDataImpl {
    DataRead createVideoData(String videoPath,int playIndex,int keyFrame);

}
