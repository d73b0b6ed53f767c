package xyh.lordetra.extprovisionmultisynchro.entity;

/**
 * 文件的名称和路径，与下载中文件路径做对比时使用
 */
public class FileEntity {

    /** 文件路径（不包含文件名） */
    public String path;
    /** 文件名 */
    public String name;

}
