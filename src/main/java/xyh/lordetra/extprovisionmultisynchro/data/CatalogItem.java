/*
 * Tree node for a disc catalog: childItems starts empty and mParent null, so the builder links
 * both directions; startPage and endPage give the node's page span.
 */
package xyh.lordetra.extprovisionmultisynchro.data;

import java.util.ArrayList;

/**
 * @description: 定义教学光盘目录结构
 */
public class CatalogItem {
    public ArrayList<CatalogItem> childItems = new ArrayList<CatalogItem>();
    public CatalogItem mParent;

    public int id;
    public String mSort;
    public String mName;
    public String mType;
    public String mQName;
    public String mPath;
    public int startPage;
    public int endPage;
    public String pointReadingBookName;
    public String avi;
}
