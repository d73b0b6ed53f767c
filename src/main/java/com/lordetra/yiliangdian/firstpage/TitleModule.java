/*
 * Holds one title section of the first page: the name, sort, more, layout and type attributes of
 * its TitelModeule tag, the page Urlpath copied in when the section starts, and the books listed
 * under it. The width, height, scale, title size and color are plain values that stay 0, 0.0 or
 * null until set. mShowp starts true and is public, so it can be changed directly as well as
 * through setShowp.
 */
package com.lordetra.yiliangdian.firstpage;

import java.util.ArrayList;

public class TitleModule {
    private String mName;
    public boolean mShowp = true;
    private String mSort;
    private String mMore;
    private String mLayout;
    private String mType;
    private String mUrlPath;
    /**
     * Created on the first addBookModule and null until then. setBookList replaces the reference
     * outright, so later adds append to whatever list was passed in.
     */
    private ArrayList<BookModule> mBookList;
    private int mBookWidth, mBookHeight;
    private float mBookScale;
    private int mTitleSize;
    private String mTitleColor;

    public void setName(String name){mName = name;}
    public void setSort(String sort){mSort = sort;}
    public void setMore(String more){mMore = more;}
    public void setLayout(String layout){mLayout = layout;}
    public void setType(String type){mType = type;}
    public void setUrlPath(String  urlpath){mUrlPath = urlpath;}

    public void setBookWidth(int nWidth){mBookWidth = nWidth;}
    public void setBookHeight(int nHeight){mBookHeight = nHeight;}
    public void setBookScale(float fScale){mBookScale = fScale;}
    public void setTitleSize(int nSize){mTitleSize = nSize;}
    public void setTitleColor(String strColor){mTitleColor = strColor;}
    public void setShowp(boolean bShow){mShowp = bShow;}

    public void addBookModule(BookModule book){
        if(mBookList == null){
            mBookList = new ArrayList<BookModule>();
        }
        mBookList.add(book);
    }
    public void setBookList(ArrayList<BookModule> bookList){
        mBookList = bookList;
    }

    public String getName(){return mName;}
    public String getSort(){return mSort;}
    public String getMore(){return mMore;}
    public String getLayout(){return mLayout;}
    public String getType(){return mType;}
    public String getUrlPath(){return mUrlPath;}
    public int getBookWidth(){return mBookWidth;}
    public int getBookHeight(){return mBookHeight;}
    public float getBookScale(){return mBookScale;}
    public int getTitleSize(){return mTitleSize;}
    public String getTitleColor(){return mTitleColor;}
    public boolean getShowp(){return mShowp;}

    public ArrayList<BookModule> getBookList(){return mBookList;}
}
