/*
 * Links a text or slide name in a book to a media item by type and media number.
 */
package xyh.lordetra.extprovisionmultisynchro.entity;

/**
 * 存放关联项的实体，即文本与音视频的关联。
 */
public class RelationItemEntity {

    public int type; //类型
    public int mediaId; //多媒体编号
    public String bookName;
    public String textName;
    public String pptName;

}
