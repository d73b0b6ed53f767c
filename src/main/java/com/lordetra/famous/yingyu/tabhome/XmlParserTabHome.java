/*
 * Parses a home-tab XML layout into a HomeData tree of modules (banner, user, title, menu, text),
 * each holding its own items. The base parser drives the callbacks: eventTypeStartDocument creates
 * the HomeData, eventTypeStartTag opens modules and items and fills them from attributes or child
 * text, and eventTypeEndTag closes them. Shared fields track which module and item are currently
 * open, and that state decides where each nested element goes. Callers construct the parser, which
 * parses at once, and then read the result with getHomeData.
 */
package com.lordetra.famous.yingyu.tabhome;

import android.content.Context;
import android.util.Log;

import com.lordetra.yiliangdian.common.XmlParserXXXX;
import com.lordetra.yiliangdian.data.BannerData;
import com.lordetra.yiliangdian.engine.EngineInputStream;
import com.lordetra.yiliangdian.firstpage.BitModule;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserTabHome extends XmlParserXXXX {

	/**
	 * These are the exact element and attribute names matched, always compared case-insensitively.
	 */
	private final String TAG_BITMODULE = "BitModeule";
	private final String TAG_USERMODEULE = "UserModeule";
	private final String TAG_TITLEMODULE = "TitelModeule";
	private final String TAG_MENUMODULE = "MenuModeule";
	private final String TAG_TEXTMODULE = "TxtModeule";
	private final String TAG_DATATYPE = "DataType";
	private final String TAG_IMGURL = "Imgurl";
	private final String TAG_VIEWINFO = "Viewinfo";
	private final String TAG_TITLETYPE = "TiltelType";
	private final String TAG_TEXT = "Text";
	private final String TAG_SORT = "Sort";
	private final String TAG_MORE = "More";
	private final String TAG_TIMELONG = "TimeLong";
	private final String TAG_ICONBTN = "IconBtn";
	private final String TAG_SIZEW = "Sizew";
	private final String TAG_SIZEH = "Sizeh";
	private final String TAG_SIZES = "Sizes";
	private final String TAG_AROW = "Arow";
	private final String TAG_LINEH = "Lineh";
	private final String TAG_MTITLES = "MTiltes";
	private final String TAG_MTITLEC = "MTiltec";
	private final String TAG_STITLES = "STiltes";
	private final String TAG_STITLEC = "STiltec";
	
	/**
	 * Each field is set when its module's start tag is seen and cleared on its end tag; a non-null
	 * value is what sends later Book, Icon, Text and child elements into that module.
	 */
	private BitModule mBitModule;
	private UserModule mUserModule;
	private TitleModule mTitleModule;
	private MenuModule mMenuModule;
	private TextModule mTextModule;
	
	/**
	 * The item currently being filled inside the open module. It stays set until its module's end
	 * tag, so stray child elements after an item closes still write into the last item.
	 */
	private BookModule mBookModule;
	private BannerData mBannerData;
	private HomeData mHomeData;
	private IconData mIconData;
	private TextData mTextData;
	
	/**
	 * Kept only by the first constructor so that getHomeData can close it; it stays null when the
	 * file constructor is used.
	 */
	private EngineInputStream mInputStream;
	
	public XmlParserTabHome(Context context, String filename) {
		super(context, filename);
		Log.e("XmlParserTabHome", "filePath : " + filename);
		// Parsing runs inside the constructor, so the result is ready as soon as construction
		// returns.
		mInputStream = new EngineInputStream(context, filename, null);
		parserXXXX(mInputStream, "UTF-8");
	}

	public XmlParserTabHome(Context context, String filename, boolean inner) {
		super(context, filename);
		
		try {
			// Parse failures here are printed and swallowed, so getHomeData can return partial
			// data, or null if the document start was never reached.
			InputStream is = new FileInputStream(filename);
			parserXXXX(is, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void eventTypeStartTag(XmlPullParser xmlpp) throws IOException,
			XmlPullParserException {
		String value = xmlpp.getName();
		// The root element's Urlpath must be read before any module starts, because the title,
		// menu and text modules copy it when they are created.
		if ("Data".equalsIgnoreCase(value)) {
			int count = xmlpp.getAttributeCount();
			for (int i = 0; i < count; i++) {
				String name = xmlpp.getAttributeName(i);
				String value2 = xmlpp.getAttributeValue(i);
				if ("Version".equalsIgnoreCase(name)) {
					// mHomeData is non-null here only if eventTypeStartDocument already ran for
					// this parse.
					mHomeData.setVersion(value2);
				} else if ("Name".equalsIgnoreCase(name)) {
					mHomeData.setName(value2);
				} else if ("Urlpath".equalsIgnoreCase(name)) {
					mHomeData.setUrlPath(value2);
				}
			}
		} else if (TAG_BITMODULE.equalsIgnoreCase(value)) {
			mBitModule = new BitModule();
			mHomeData.addModule(mBitModule);
		} else if (TAG_USERMODEULE.equalsIgnoreCase(value)) {
			mUserModule = new UserModule();
			mHomeData.addModule(mUserModule);
		} else if (TAG_TITLEMODULE.equalsIgnoreCase(value)) {
			mTitleModule = new TitleModule();
			mTitleModule.setUrlPath(mHomeData.getUrlPath());
			int count = xmlpp.getAttributeCount();
			for (int i = 0; i < count; i++) {
				String name = xmlpp.getAttributeName(i);
				String value2 = xmlpp.getAttributeValue(i);
				if ("Name".equalsIgnoreCase(name)) {
					mTitleModule.setName(value2);
				} else if (TAG_SORT.equalsIgnoreCase(name)) {
					mTitleModule.setSort(value2);
				} else if (TAG_MORE.equalsIgnoreCase(name)) {
					mTitleModule.setMore(value2);
				} else if ("Layout".equalsIgnoreCase(name)) {
					mTitleModule.setLayout(value2);
				} else if ("Type".equalsIgnoreCase(name)) {
					mTitleModule.setType(value2);
				} else if (TAG_SIZEW.equalsIgnoreCase(name)) {
					// Integer.parseInt and Float.parseFloat throw an unchecked
					// NumberFormatException on non-numeric text, which propagates out of this
					// callback.
					mTitleModule.setBookWidth(Integer.parseInt(value2));
				} else if (TAG_SIZEH.equalsIgnoreCase(name)) {
					mTitleModule.setBookHeight(Integer.parseInt(value2));
				} else if (TAG_SIZES.equalsIgnoreCase(name)) {
					mTitleModule.setBookScale(Float.parseFloat(value2));
				} else if ("Titles".equalsIgnoreCase(name)) {
					mTitleModule.setTitleSize(Integer.parseInt(value2));
				} else if ("Titlec".equalsIgnoreCase(name)) {
					mTitleModule.setTitleColor(value2);
				} else if ("Showp".equalsIgnoreCase(name)) {
					// The comparison is exact and case-sensitive: "True" gives true, but "true" or
					// "TRUE" gives false.
					mTitleModule.setShowp("True".equals(value2));
				}
			}
			mHomeData.addModule(mTitleModule);
		} else if (TAG_MENUMODULE.equalsIgnoreCase(value)) {
			mMenuModule = new MenuModule();
			mMenuModule.setUrlPath(mHomeData.getUrlPath());
			int count = xmlpp.getAttributeCount();
			for (int i = 0; i < count; i++) {
				String name = xmlpp.getAttributeName(i);
				String value2 = xmlpp.getAttributeValue(i);
				if (TAG_AROW.equalsIgnoreCase(name)) {
					mMenuModule.setmArow(Integer.parseInt(value2));
				} else if (TAG_SIZEW.equalsIgnoreCase(name)) {
					mMenuModule.setSizew(Integer.parseInt(value2));
				} else if (TAG_SIZEH.equalsIgnoreCase(name)) {
					mMenuModule.setSizeh(Integer.parseInt(value2));
				} else if (TAG_LINEH.equalsIgnoreCase(name)) {
					mMenuModule.setLineh(Integer.parseInt(value2));
				}
			}
			mHomeData.addModule(mMenuModule);
		} else if (TAG_TEXTMODULE.equalsIgnoreCase(value)) {
			mTextModule = new TextModule();
			mTextModule.setUrlPath(mHomeData.getUrlPath());
			int count = xmlpp.getAttributeCount();
			for (int i = 0; i < count; i++) {
				String name = xmlpp.getAttributeName(i);
				String value2 = xmlpp.getAttributeValue(i);
				if ("Name".equalsIgnoreCase(name)) {
					mTextModule.setName(value2);
				} else if (TAG_SORT.equalsIgnoreCase(name)) {
					mTextModule.setSort(value2);
				} else if (TAG_MORE.equalsIgnoreCase(name)) {
					mTextModule.setMore(value2);
				} else if ("Layout".equalsIgnoreCase(name)) {
					mTextModule.setLayout(value2);
				} else if ("Type".equalsIgnoreCase(name)) {
					mTextModule.setType(value2);
				} else if (TAG_MTITLES.equalsIgnoreCase(name)) {
					mTextModule.setMTitleSize(Integer.parseInt(value2));
				} else if (TAG_MTITLEC.equalsIgnoreCase(name)) {
					mTextModule.setMTitleColor(value2);
				} else if (TAG_STITLES.equalsIgnoreCase(name)) {
					mTextModule.setSTitleSize(Integer.parseInt(value2));
				} else if (TAG_STITLEC.equalsIgnoreCase(name)) {
					mTextModule.setSTitleColor(value2);
				} else if ("Background".equalsIgnoreCase(name)) {
					mTextModule.setBackground(value2);
				}
			}
			mHomeData.addModule(mTextModule);
		} else if ("Book".equalsIgnoreCase(value)) {
			// The banner module takes priority. A Book element becomes banner data while a
			// BitModule is open, and it becomes a BookModule only when the open module is a
			// TitleModule. If neither is open, the Book is ignored.
			if (mBitModule != null) {
				mBannerData = new BannerData();
				mBitModule.addBannerData(mBannerData);
			} else if (mTitleModule != null) {
				mBookModule = new BookModule();
				mTitleModule.addBookModule(mBookModule);
			}
		} else if ("Icon".equalsIgnoreCase(value)) {
			if (mMenuModule != null) {
				mIconData = new IconData();
				mMenuModule.addIconData(mIconData);
			}
		} else if (TAG_TEXT.equalsIgnoreCase(value)) {
			if (mTextModule != null) {
				// The new TextData is not attached yet; it is added to the module only when its
				// TiltelType child is read.
				mTextData = new TextData();
			}
		} else {
			// Any other element is treated as a field of the current item, and its text is read
			// with nextText, which moves the parser to that element's end tag. nextText fails if
			// the element contains nested elements. The checks run in order (text, menu, banner,
			// title, user), and the first module with a live item wins.
			if (mTextModule != null && mTextData != null) {
				String data = xmlpp.nextText();
				if (TAG_TITLETYPE.equalsIgnoreCase(value)) {
					mTextData.setTitleType(data);
					// This is where the item is attached. A Text element with no TiltelType is
					// never added, and one with two TiltelType children is added twice. Fields
					// read after TiltelType still land in the same attached object.
					mTextModule.addTextData(mTextData);
				} else if ("XmlType".equalsIgnoreCase(value)) {
					mTextData.setXmlType(data);
				} else if (TAG_DATATYPE.equalsIgnoreCase(value)) {
					mTextData.setDataType(data);
				} else if ("Dataurl".equalsIgnoreCase(value)) {
					mTextData.setDataUrl(data);
				} else if ("IconInfo".equalsIgnoreCase(value)) {
					mTextData.setIconInfo(data);
				}

			} else if (mMenuModule != null && mIconData != null) {
				String data = xmlpp.nextText();
				if (TAG_DATATYPE.equalsIgnoreCase(value)) {
					mIconData.setDataType(data);
				} else if ("XmlType".equalsIgnoreCase(value)) {
					mIconData.setXmlType(data);
				} else if ("Dataurl".equalsIgnoreCase(value)) {
					mIconData.setDataUrl(data);
				} else if (TAG_ICONBTN.equalsIgnoreCase(value)) {
					mIconData.setIconBtn(data);
				} else if ("IconUrl".equalsIgnoreCase(value)) {
					mIconData.setIconUrl(data);
				} else if ("IconInfo".equalsIgnoreCase(value)) {
					mIconData.setIconInfo(data);
				}
			} else if (mBitModule != null && mBannerData != null) {
				String data = xmlpp.nextText();
				if ("Content".equalsIgnoreCase(value)) {
					mBannerData.setContent(data);
				} else if (TAG_DATATYPE.equalsIgnoreCase(value)) {
					mBannerData.setDatatype(data);
				} else if ("XmlType".equalsIgnoreCase(value)) {
					mBannerData.setXmltype(data);
				} else if (TAG_IMGURL.equalsIgnoreCase(value)) {
					// Banner image and data URLs are made absolute by prefixing the root Urlpath.
					// For example, Urlpath "res/" and Imgurl "a.png" give "res/a.png". Book Picurl
					// and Dataurl are stored as they are.
					mBannerData.setImgurl(mHomeData.getUrlPath() + data);
				} else if ("Dataurl".equalsIgnoreCase(value)) {
					mBannerData.setDataurl(mHomeData.getUrlPath() + data);
				}
			} else if (mTitleModule != null && mBookModule != null) {
				String data = xmlpp.nextText();
				if ("XmlType".equalsIgnoreCase(value)) {
					mBookModule.setXmlType(data);
				} else if ("BookName".equalsIgnoreCase(value)) {
					mBookModule.setBookName(data);
				} else if ("Picurl".equalsIgnoreCase(value)) {
					mBookModule.setPicUrl(data);
				} else if ("Dataurl".equalsIgnoreCase(value)) {
					mBookModule.setDataUrl(data);
				} else if (TAG_TIMELONG.equalsIgnoreCase(value)) {
					// The TimeLong element's text is stored as the book's info.
					mBookModule.setBookInfo(data);
				} else if ("Subject".equalsIgnoreCase(value)) {
					mBookModule.setSubject(data);
				} else if (TAG_ICONBTN.equalsIgnoreCase(value)) {
					mBookModule.setIconBtn(data);
				} else if ("IconUrl".equalsIgnoreCase(value)) {
					mBookModule.setIconUrl(data);
				}
			} else if (mUserModule != null) {
				// The user module has no per-item object, so its fields go straight onto the
				// module. Unmatched child elements still have their text consumed.
				String data = xmlpp.nextText();
				if ("Content".equalsIgnoreCase(value)) {
					mUserModule.setContent(data);
				} else if (TAG_VIEWINFO.equalsIgnoreCase(value)) {
					mUserModule.setViewInfo(data);
				}
			}
		}
	}

	@Override
	public void eventTypeEndTag(XmlPullParser xmlpp) {
		String value = xmlpp.getName();
		// Closing a module also clears its current item, so a later Book or Icon is routed by
		// whichever module is open next. For example, a Book after the BitModule closes and inside
		// a TitleModule becomes a BookModule.
		if (TAG_BITMODULE.equalsIgnoreCase(value)) {
			mBitModule = null;
			mBannerData = null;
		} else if (TAG_TITLEMODULE.equalsIgnoreCase(value)) {
			mTitleModule = null;
			mBookModule = null;
		} else if (TAG_USERMODEULE.equalsIgnoreCase(value)) {
			mUserModule = null;
		} else if (TAG_MENUMODULE.equalsIgnoreCase(value)) {
			mMenuModule = null;
			mIconData = null;
		} else if (TAG_TEXTMODULE.equalsIgnoreCase(value)) {
			mTextModule = null;
			mTextData = null;
		}
	}

	@Override
	public void eventTypeStartDocument(XmlPullParser xmlpp) {
		// A new HomeData is created for each document start; every later start-tag handler depends
		// on it existing.
		mHomeData = new HomeData();
	
	}
	
	public HomeData getHomeData(){
		try {
			// The stream is closed and its field nulled, so repeated calls do not close it twice.
			// For the file constructor this field is null and nothing is closed here.
			if(mInputStream != null){
				mInputStream.close();
			}
			mInputStream = null;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return mHomeData;
	}
}
