/*
 * Catalog tree node with a page span; childItems starts empty and parent null, so the builder must
 * link both directions.
 */
package xyh.lordetra.extprovisionmultisynchro.data;

import java.util.ArrayList;

/**
 * 定义教学光盘目录实体
 */
public class NavBarCatalogItem {
    public ArrayList<NavBarCatalogItem> childItems = new ArrayList<NavBarCatalogItem>();
    public NavBarCatalogItem parent;

    public String name;
    public String type;
    public String path;
    public int startPage;
    public int endPage;
    public String kind;//类似zip等格式
    public String pointReadingBookName;//点读功能需要用到的书本目录名
}
