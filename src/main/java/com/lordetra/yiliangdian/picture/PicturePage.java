/*
 * A BookPage that builds its image and audio file paths from a caller-supplied prefix plus a name
 * FileUtils makes from the page number given to the constructor.
 */
package com.lordetra.yiliangdian.picture;

import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookPage;

public class PicturePage extends BookPage {
    private String mAudioPath;

    public PicturePage(int nPageNum) {
        super(nPageNum);
    }

    /**
     * getAudioPath returns null until this runs; no separator is inserted between the prefix and
     * the FileUtils name.
     */
    public void setAudioPath(String audioPathHead){
        mAudioPath = audioPathHead + FileUtils.getPicturePageFormat(getPageNum(),
                ".mp3");
    }

    /**
     * Same scheme as setAudioPath but with the .hbp suffix, writing the inherited mImagePath
     * field.
     */
    @Override
    public void setImagePath(String imagePathHead) {
        mImagePath = imagePathHead + FileUtils.getPicturePageFormat(getPageNum(),
                ".hbp");

    }

    public String getAudioPath(){
        return  mAudioPath;
    }
}
