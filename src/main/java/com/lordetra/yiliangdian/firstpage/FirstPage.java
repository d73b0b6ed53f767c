/*
 * Root of a parsed first page. The Data tag's attributes give name, version and Urlpath, and the
 * page holds the banner module, the icon menu and the title sections in document order.
 * XmlParserFirstPage creates it at document start and fills it as tags arrive. setBitModule and
 * setTypeIcon replace any earlier value, so a repeated section keeps only the last one.
 */
package com.lordetra.yiliangdian.firstpage;

import java.util.ArrayList;

public class FirstPage {
    private String mName;                               // 总名称
    private String mVersion;                            // 版本号
    private String mUrlPath;                            // 数据路径
    private BitModule mBitModule;                       // 最上面图片、文字列表和相关链接
    private TypeIcon mTypeIcon;                         // 分类图标
    private ArrayList<TitleModule> mTitleList;          // 标题列表

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * The parser reads this value when a title section or banner URL is met, so it only applies to
     * tags that come after the Data tag.
     */
    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }

    public void setBitModule(BitModule bitModule) {
        mBitModule = bitModule;
    }

    public void setTypeIcon(TypeIcon typeIcon) {
        mTypeIcon = typeIcon;
    }

    /**
     * The list is created on the first add, so getTitleList() returns null for a page without
     * title sections.
     */
    public void addTitleModule(TitleModule titleModule) {
        if (mTitleList == null) {
            mTitleList = new ArrayList<TitleModule>();
        }
        mTitleList.add(titleModule);
    }

    public String getName() {
        return mName;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public BitModule getBitModule() {
        return mBitModule;
    }

    public TypeIcon getTypeIcon() {
        return mTypeIcon;
    }

    public ArrayList<TitleModule> getTitleList() {
        return mTitleList;
    }
}
