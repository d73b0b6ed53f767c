/*
 * Holds the catalog entries of a Chinese-language module and expands one entry's packed string
 * into word items. Each catalog value is split on '#' into pairs, and each pair is split on '$'
 * into a name and a relative path. Every well-formed pair becomes a word-type CommItem whose
 * WordData URL is the inherited base path plus that path.
 */
package com.lordetra.yiliangdian.word;

import com.lordetra.yiliangdian.common.CommClass;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.NameAndValue;

import java.util.ArrayList;

/**
 * 语文的接口类
 */

public class WordClass extends CommClass {
    private ArrayList<NameAndValue> mCatalogList=new ArrayList<NameAndValue>();

    public void addCatalog(NameAndValue nameAndValue){
        mCatalogList.add(nameAndValue);
    }

    public ArrayList<NameAndValue> getCatalogList() {
        return mCatalogList;
    }

    public ArrayList<CommItem> getCommItemList(int index){
        ArrayList<CommItem>alist=new ArrayList<CommItem>();
        // The index must lie within the catalog list, or get throws IndexOutOfBoundsException.
        String s=mCatalogList.get(index).getStrValue();
        // 格式: 名称$路径#名称$路径...
        String[]ns=s.split("#");
        if(ns!=null&&ns.length>0){
            for(String str:ns){
                String[]ss=str.split("\\$");
                // Pairs without exactly one '$' are dropped; "A$x$y" gives three parts and "A$"
                // gives one, since split discards trailing empty strings.
                if(ss!=null&&2==ss.length){
                    CommItem comm=new CommItem();
                    comm.setType(TYPE_WORD);
                    comm.setName(ss[0]);
                    comm.setStrValue(ss[1]);

                    WordData wd=new WordData();
                    // The base path and relative path are joined directly, with no separator
                    // added.
                    wd.setWordUrl(getUrlPath() + ss[1]);

                    comm.setData(wd);
                    alist.add(comm);
                }
            }
        }
        return alist;
    }
}
