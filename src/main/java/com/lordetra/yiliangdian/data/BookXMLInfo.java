/*
 * Holds the header strings of a book list together with its BookClass entries. The list is kept by
 * reference, so hide flags set through it are seen by every holder of the same BookClass objects.
 */
package com.lordetra.yiliangdian.data;

import java.util.ArrayList;

public class BookXMLInfo {
	private String Type;
	private String Bookxml;
	private String BookName;
	private String UrlPath;

	private ArrayList<BookClass> mBookClass;

	public void setType(String type) {
		Type = type;
	}

	public void setBookxml(String bookxml) {
		Bookxml = bookxml;
	}

	public void setBookName(String bookName) {
		BookName = bookName;
	}

	public void setUrlPath(String urlPath) {
		UrlPath = urlPath;
	}

	public void setBookClass(ArrayList<BookClass> bookClass) {
		mBookClass = bookClass;
	}
	
	/**
	 * With a ban array, each book's hide flag is first cleared, then set when its index number
	 * starts with any listed prefix. For example, prefix "12" hides "1203" but not "2120". A null
	 * array leaves all flags as they were. A book with a null index number throws.
	 */
	public void setBookClass(ArrayList<BookClass> bookClass, String[] banBookArray) {
		mBookClass = bookClass;
		if(banBookArray != null) {
			for(BookClass book : mBookClass) {
				book.setBookHide(false);
				String indexNum = book.getIndexNum();
				for(String indexNumStr : banBookArray) {
					if(indexNum.startsWith(indexNumStr)) {
						book.setBookHide(true);
						break;
					}
				}
			}
		}
	}

	public String getType() {
		return Type;
	}

	public String getBookxml() {
		return Bookxml;
	}

	public String getBookName() {
		return BookName;
	}

	public String getUrlPath() {
		return UrlPath;
	}

	public ArrayList<BookClass> getBookClass() {
		return mBookClass;
	}

	@Override
	public String toString() {
		return "Type : " + Type + ", Bookxml : " + Bookxml + ", classes : "
				+ mBookClass;
	}
}
