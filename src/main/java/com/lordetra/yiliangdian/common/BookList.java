/*
 * Pairs a title with an array of BookItem entries. The setter keeps the caller's array reference,
 * and the getter returns that same reference, or null if it was never set.
 */
package com.lordetra.yiliangdian.common;

public class BookList {

    private String Title;
    private BookItem[] ListInfo;

    public void setTitle(String str) {
        Title = str;
    }

    public void setListInfo(BookItem[] bookItems) {
        ListInfo = bookItems;
    }

    public String getTitle() {
        return Title;
    }

    public BookItem[] getListInfo() {
        return ListInfo;
    }
}
