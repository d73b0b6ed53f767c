/*
 * Holds one book entry's ID, due time, name, icon, type and total, with one setter and one getter
 * per field and no validation or conversion. Every value, counts and times included, stays a
 * string exactly as it was given.
 */
package com.lordetra.yiliangdian.common;

public class BookItem {
    private String BookID;
    private String DueTime;
    private String BookName;
    private String BookIcon;
    /**
     * Stored as a raw string; nothing here checks it against the BookType constants.
     */
    private String Type;
    private String Total;

    public void setBookID(String str) {
        BookID = str;
    }

    public void setDueTime(String str) {
        DueTime = str;
    }

    public void setBookName(String str) {
        BookName = str;
    }

    public void setBookIcon(String str) {
        BookIcon = str;
    }

    public void setType(String str) {
        Type = str;
    }

    public void setTotal(String str) {
        Total = str;
    }

    public String getBookID() {
        return BookID;
    }

    public String getDueTime() {
        return DueTime;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookIcon() {
        return BookIcon;
    }

    public String getType() {
        return Type;
    }

    public String getTotal() {
        return Total;
    }
}
