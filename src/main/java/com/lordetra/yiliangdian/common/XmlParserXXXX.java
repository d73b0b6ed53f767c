/*
 * Abstract base for reading XML with a pull parser. parserXXXX builds an Android pull parser on a
 * stream, and parserXmlPullWithParser takes a parser that is already set up. Both run one event
 * loop that hands document start, start tags and end tags to three abstract callbacks that
 * subclasses implement. The attribute helpers copy the current tag's attributes onto data objects,
 * matching names case-insensitively. isError is the one shared flag: it halts the loop and reports
 * failure to callers.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParserXXXX {
	private String filePath;
	/**
	 * Set by an Error element, a start-tag callback exception, a parse or I/O failure, or a null
	 * stream in parserXXXX; once true the event loop stops.
	 */
	private boolean isError;
	/**
	 * Only written when an Error element is met, so it stays null after any other kind of failure.
	 */
	private String errorInfo;
	private boolean isExtParser;

	/**
	 * Keeps the path for getFileInputStream and for the errorInfo text.
	 */
	public XmlParserXXXX(Context context, String filePath) {
		this.filePath = filePath;
		isError = false;
		isExtParser = false;
	}
	
	public XmlParserXXXX(Context context, XmlPullParser mXMLParser) {
		isError = false;
		isExtParser = true;
	}
	
	public XmlParserXXXX(Context context, InputStream mInput) {
		isError = false;
		isExtParser = false;
	}
	
	public boolean isError() {
		return isError;
	}
	
	public boolean isExtParser() {
		return isExtParser;
	}
	
	public String getErrorInfo() {
		return errorInfo;
	}
	
	/**
	 * Opens a new stream on filePath that the caller must close; passing it to parserXXXX does
	 * this in its finally block. A missing file prints a trace and gives null.
	 */
	public InputStream getFileInputStream() {
		InputStream input = null;
		try {
			try {
				input = new FileInputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			// any other failure (e.g. no file path) yields null
		}
		return input;
	}
	
	/**
	 * Fills commCls in place from the current tag. Unknown attributes are skipped, and a repeated
	 * name keeps the later value. For Synopsis, a literal backslash followed by n becomes a real
	 * newline, so the text a\nb ends up on two lines.
	 */
	public void parserXXXXClass(CommClass commCls, XmlPullParser mXMLParser) {
		String name;
		String value;
		// The pull parser returns -1 here when it is not on a START_TAG, so the loop then runs
		// zero times and nothing is set.
		int attributeCount = mXMLParser.getAttributeCount();
        for (int i = 0; attributeCount > i; ++i) {
            name = mXMLParser.getAttributeName(i);
            value = mXMLParser.getAttributeValue(i);
            
            if (TAG_NAME.equalsIgnoreCase(name)) {
            	commCls.setName(value);
            } else if (TAG_TYPE.equalsIgnoreCase(name)) {
            	commCls.setType(value);
            } else if (TAG_TOTAL.equalsIgnoreCase(name)) {
            	commCls.setTotal(value);
            } else if (TAG_SYNOPSIS.equalsIgnoreCase(name)) {
            	commCls.setSynopsis(value.replaceAll("\\\\n", "\n"));
            } else if (TAG_EDITION.equalsIgnoreCase(name)) {
            	commCls.setEdition(value);
            } else if (TAG_IMG.equalsIgnoreCase(name)) {
            	commCls.setImg(value);
            } else if (TAG_URLPATH.equalsIgnoreCase(name)) {
            	commCls.setUrlPath(value);
            } else if (TAG_INDEXNUM.equalsIgnoreCase(name)) {
            	commCls.setIndexNum(value);
            } else if (TAG_VERSION.equalsIgnoreCase(name)) {
            	commCls.setVersion(value);
            } else if (TAG_TEXTSHOW.equalsIgnoreCase(name)) {
            	commCls.setTextShow(value);
            }
        }
	}
	
	/**
	 * Returns a new RecordItem each call. Only Value gets the backslash-n to newline conversion;
	 * Path and the other attributes are stored raw.
	 */
	public RecordItem parserRecordItem(XmlPullParser mXMLParser) {
		String name;
		String value;
		RecordItem recordItem = new RecordItem();
		
		int attributeCount = mXMLParser.getAttributeCount();
		
        for (int i = 0; attributeCount > i; ++i) {
            name = mXMLParser.getAttributeName(i);
            value = mXMLParser.getAttributeValue(i);
        
            if (TAG_NAME.equalsIgnoreCase(name)) {
            	recordItem.setName(value);
            } else if (TAG_PATH.equalsIgnoreCase(name)) {
            	recordItem.setPath(value);
            } else if (TAG_SIZE.equalsIgnoreCase(name)) {
            	recordItem.setSize(value);
            } else if (TAG_TIME.equalsIgnoreCase(name)) {
            	recordItem.setTime(value);
            } else if (TAG_INDEXNUM.equalsIgnoreCase(name)) {
            	recordItem.setIndexNum(value);
            } else if (TAG_TYPE.equalsIgnoreCase(name)) {
            	recordItem.setType(value);
            } else if (TAG_VALUE.equalsIgnoreCase(name)) {
            	recordItem.setValue(value.replaceAll("\\\\n", "\n"));
            }
        }
        
        return recordItem;
	}
	
	/**
	 * Reads just Name and Urlpath into the passed object and leaves its other fields as they were.
	 */
	public void parserXXXXData(CommData commData, XmlPullParser mXMLParser) {
		String name;
		String value;
		
		int attributeCount = mXMLParser.getAttributeCount();
		
        for (int i = 0; attributeCount > i; ++i) {
            name = mXMLParser.getAttributeName(i);
            value = mXMLParser.getAttributeValue(i);
            
            if (TAG_NAME.equalsIgnoreCase(name)) {
            	commData.setName(value);
            } else if (TAG_URLPATH.equalsIgnoreCase(name)) {
            	commData.setUrlPath(value);
            }
        }
	}
	
	/**
	 * Value and Path both land in strValue, so whichever comes later in the tag wins: Value="x"
	 * Path="y" gives "y". Only Value is converted for newlines.
	 */
	public CommAttr parserXXXXAttr(XmlPullParser mXMLParser) {
		String name;
		String value;
		CommAttr commAttr = new CommAttr();
		
		int attributeCount = mXMLParser.getAttributeCount();
		
        for (int i = 0; attributeCount > i; ++i) {
            name = mXMLParser.getAttributeName(i);
            value = mXMLParser.getAttributeValue(i);
            
            if (TAG_NAME.equalsIgnoreCase(name)) {
            	commAttr.setName(value);
            } else if (TAG_TYPE.equalsIgnoreCase(name)) {
            	commAttr.setType(value);
            } else if (TAG_VALUE.equalsIgnoreCase(name)) {
            	commAttr.setStrValue(value.replaceAll("\\\\n", "\n"));
            } else if (TAG_PATH.equalsIgnoreCase(name)){
            	commAttr.setStrValue(value);
            }
        }
        
        return commAttr;
	}
	
	/**
	 * Unlike the other helpers, Value is stored without converting backslash-n.
	 */
	public NameAndValue parserNameAndValue(XmlPullParser mXMLParser) {
		String name;
		String value;
		NameAndValue nameAndValue = new NameAndValue();
		
		int attributeCount = mXMLParser.getAttributeCount();
		
        for (int i = 0; attributeCount > i; ++i) {
            name = mXMLParser.getAttributeName(i);
            value = mXMLParser.getAttributeValue(i);
            
            if (TAG_NAME.equalsIgnoreCase(name)) {
            	nameAndValue.setName(value);
            } else if (TAG_VALUE.equalsIgnoreCase(name)){
            	nameAndValue.setStrValue(value);
            }
        }
        
        return nameAndValue;
	}
	
	/**
	 * Fires only if the parser is still on START_DOCUMENT when the loop begins, which holds for a
	 * parser fresh from setInput.
	 */
	public abstract void eventTypeStartDocument(XmlPullParser parser);
	
	/**
	 * Anything thrown here is caught by the loop, logged, and turns into isError, which ends
	 * parsing.
	 */
	public abstract void eventTypeStartTag(XmlPullParser parser) throws IOException, XmlPullParserException;
	
	public abstract void eventTypeEndTag(XmlPullParser parser);
	
	/**
	 * Starts from the parser's current event rather than calling next first, so that event is
	 * dispatched too. The update step calls next() once more after isError is set, before the
	 * condition ends the loop.
	 */
	private void parserXmlPull(XmlPullParser mXMLParser) throws XmlPullParserException, IOException {
		String tagName;
		for (int eventType = mXMLParser.getEventType(); XmlPullParser.END_DOCUMENT != eventType && !isError; eventType = mXMLParser.next()) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				eventTypeStartDocument(mXMLParser);
				break;
			case XmlPullParser.START_TAG:
				tagName = mXMLParser.getName();
				// An Error element stops parsing without reaching eventTypeStartTag. errorInfo is
				// filePath joined to "isError!" with no separator.
				if (tagName.equalsIgnoreCase(TAG_ERROR)) {
					isError = true;
					errorInfo = filePath + "isError!";
					break;
				}
				
				// Any exception, runtime ones included, is caught so that a failing subclass
				// handler stops the parse instead of escaping to the caller.
				try {
					eventTypeStartTag(mXMLParser);
				} catch (Exception e) {
					Log.e("T.K.Wen", "eventTypeStartTag Exception " );
					isError = true;
					e.printStackTrace();
				}
				break;
			case XmlPullParser.END_TAG:
				eventTypeEndTag(mXMLParser);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * For a parser the caller owns and has already given input to. Parse and I/O exceptions are
	 * printed but, unlike in parserXXXX, leave isError unchanged. The loading dialog is hidden
	 * either way.
	 */
	public void parserXmlPullWithParser(XmlPullParser mXMLParser) {
		try {
			parserXmlPull(mXMLParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		CommUtils.hideLoadingDialog();
	}
	
	/**
	 * A null stream only sets isError. Otherwise the stream is always closed in finally, and a
	 * failing close also sets isError. A null charsetName lets the pull parser detect the encoding
	 * itself. The loading dialog is hidden on every path.
	 */
	public void parserXXXX(InputStream mInput, String charsetName) {
		if(mInput != null) {
			try {
				XmlPullParser mXMLParser = Xml.newPullParser();
				mXMLParser.setInput(mInput, charsetName);
				parserXmlPull(mXMLParser);
			} catch (XmlPullParserException e) {
				isError = true;
				e.printStackTrace();
			} catch (IOException e) {
				isError = true;
				e.printStackTrace();
			} finally {
				try {
					mInput.close();
				} catch (IOException e) {
					isError = true;
					e.printStackTrace();
				}
			}
		} else {
        	isError = true;
		}
        
        CommUtils.hideLoadingDialog();
	}
	
	/**
	 * Element and attribute names; those used in this class are compared with equalsIgnoreCase, so
	 * only their spelling matters, not their case.
	 */
	public static final String TAG_MD5 = "MD5";
	public static final String TAG_ZIPSIZE = "ZipSize";
	
	public static final String TAG_NAME = "Name";
	public static final String TAG_PATH = "Path";
	public static final String TAG_SIZE = "Size";
	public static final String TAG_TIME = "Time";
	public static final String TAG_INDEXNUM = "IndexNum";
	public static final String TAG_TYPE = "Type";
	public static final String TAG_VALUE = "Value";
	
	public static final String TAG_SUBJECT = "Subject";
	public static final String TAG_GRADE = "Grade";
	public static final String TAG_IMG = "Img";
	public static final String TAG_BOOK = "Book";
	public static final String TAG_DIR = "Dir";
	public static final String TAG_RELATION = "Relation";
	public static final String TAG_ZIPDOWN = "ZipDown";
	public static final String TAG_TAG = "Tag";
	public static final String TAG_TOTAL = "Total";
	public static final String TAG_CHANNEL = "Channel";
	public static final String TAG_DATAURL = "Dataurl";
	public static final String TAG_SYNOPSIS = "Synopsis";
	public static final String TAG_ICONINFO = "IconInfo";
	public static final String TAG_ICONURL = "IconUrl";
	public static final String TAG_ICON = "Icon";
	public static final String TAG_TEXTICON = "TextIcon";
	public static final String TAG_LAYOUT = "Layout";
	public static final String TAG_SEARCHPATH = "SearchPath";
	public static final String TAG_SEARCHEXT = "SearchExt";
	public static final String TAG_TABLES = "Tables";
	public static final String TAG_CATALOG = "Catalog";
	
	public static final String TAG_EDITION = "Edition";
	public static final String TAG_URLPATH = "Urlpath";
	public static final String TAG_DATA = "Data";
	public static final String TAG_VERSION = "Version";
	public static final String TAG_CONTENT = "Content";
	public static final String TAG_SEARCHMODULE = "SearchModeule";
	
	public static final String TAG_MOREINFO = "MoreInfo";
	public static final String TAG_TAGINFO = "Taginfo";
	public static final String TAG_VIEWINFO = "Viewinfo";
	public static final String TAG_VIEWTYPE = "Viewtype";
	public static final String TAG_SHOW = "Show";
	public static final String TAG_TEXTSHOW = "TextShow";
	
	public static final String TAG_XMLTYPE = "XmlType";
	
	public static final String TAG_RECORD = "Record";
	public static final String TAG_BOOKNAME = "BookName";
	public static final String TAG_PICURL = "Picurl";
	
	public static final String TAG_ERROR = "Error";
	
	public static final String NAME_SUBJECT = "Subject";
	public static final String NAME_FIRST_PAGE = "FirstPage";
	public static final String NAME_TOTAL_PAGE = "TotalPage";
	public static final String NAME_UPDATA = "UpData";
}
