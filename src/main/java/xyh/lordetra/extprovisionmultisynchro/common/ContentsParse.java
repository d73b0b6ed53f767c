/*
 * SAX handler that builds a DataItem tree from a content document, copying more attributes than
 * CatalogParse and turning character data inside text elements into values. Like CatalogParse,
 * startElement nests each element under mLastInfo and endElement climbs back. mTextItem turns text
 * capture on when a text-like element starts and off when a content element ends. While capture is
 * on, characters stores each text chunk either as a new child of the open element or as that
 * element's own value. setParentPath must be called before parsing for its prefix to reach the
 * paths.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

public class ContentsParse extends DefaultHandler{

	private static final String TAG = "ContentsParse";

	public DataItem mRootItem;

	private DataItem mLastInfo;

	private DataItem mTextItem;

	private String mParentPath = "";
	
	public List<DataItem> getRootChildrenList() {
		if (mRootItem != null) {
			return mRootItem.mChildrem;
		}
		return null;
	}

	@Override
	public void startDocument() throws SAXException {
		Logger.v(TAG, "startDocument");
		super.startDocument();
	}

	 @Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		final int attCount = attributes.getLength();
		final DataItem info = new DataItem();
		info.mQName = qName;
		for (int i = 0; i < attCount; ++i) {
			final String attName = attributes.getLocalName(i);
			final String attValue = attributes.getValue(i);
			if (attName.equals("type")) {
				info.mType = attValue;
			} 
			else if (attName.equals("name")) {
				info.mName = attValue;
			} 
			else if (attName.equals("path")) {
				// The parent path is prefixed and a leading slash is forced: parent "book/" and
				// path "p1.png" give "book/p1.png", then "/book/p1.png".
				info.mPath = mParentPath + attValue;
				
				if(info.mPath != null && !info.mPath.startsWith("/")){
					info.mPath = "/" + info.mPath;
				}
			} 
			else if (attName.equals("color")) {
				info.mColor = attValue;
			} 
			else if(attName.equals("typeface")) {
				info.mTypeface = attValue;
			}
			else if(attName.equals("text")) {
				info.mValue = attValue;
			}
			else if(attName.equals("sound")) {
				info.mSound = attValue;
			}
			else if(attName.equals("index")) {
				info.mIndex = attValue;
			}
			else if(attName.equals("image")) {
				info.mImage = attValue;
			} 
			else if (attName.equals("align")) {
				info.mAlign = attValue;
			}
			else if (attName.equals("page")) {
				// Integer.parseInt throws NumberFormatException on a non-numeric page, and the
				// exception propagates out of the parse.
				info.mPage = Integer.parseInt(attValue);
			}
		}

		// Any of these conditions starts text capture; a nested match simply replaces mTextItem.
		if((info.mType != null && info.mType.equals("text"))
				|| "description".equals(info.mQName) 
			|| "word".equals(info.mQName) 
			|| "sentence".equals(info.mQName)
			|| "text".equals(info.mQName)) {
			mTextItem = info;
		}

		if (mRootItem == null) {
			mRootItem = info;
			mLastInfo = info;
		} 
		else {
			info.mParent = mLastInfo;
			mLastInfo.mChildrem.add(info);
			mLastInfo = info;
		}

		super.startElement(uri, localName, qName, attributes);
	}
	
	 
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		
		// mLastInfo here is the element being closed, so for these six tags its mQName is reset to
		// the tag name before climbing to the parent.
		if (qName.equals("description")) {
			mLastInfo.mQName = "description";
		}
		
		if (qName.equals("sentence")) {
			mLastInfo.mQName = "sentence";
		}
		
		if (qName.equals("text")) {
			mLastInfo.mQName = "text";
		}
		
		if(qName.equals("font")) {
			mLastInfo.mQName = "font";			
		}
		
		if (qName.equals("word")) {
			mLastInfo.mQName = "word";
		}

		
		if (qName.equals("center")) {
			mLastInfo.mQName = "center";			
		}
		
		if (mLastInfo != mRootItem) {
			mLastInfo = mLastInfo.mParent;
		}
		
		// Only closing a content element ends text capture; other closing tags leave mTextItem
		// set.
		if(qName.equals("content")) {
			mTextItem = null;
		}
		
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	
	/**
	 * Holds a chunk whose last '[' has no matching ']' yet, until it is joined with the next chunk
	 * that contains ']'.
	 */
	String mString = null;
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (ch == null || length <= 0) {
			return;
		}

		if(mTextItem != null) {
			String value = new String(ch, start, length).replace("\t", "");
			// A SAX parser may split text across several characters calls. Tabs are removed first;
			// then, for "ab[c" followed by "d]e", the first chunk is held and the second becomes
			// "ab[cd]e".
			if(value.contains("[") && (value.lastIndexOf("[") > value.lastIndexOf("]") || !value.contains("]"))) {
				mString = value;		
				return;
			} 
			if(value.contains("]") && mString != null && mString != null) {
				value = mString + value;
				mString = null;
			}
			
			// Outside the listed inline tags, each chunk becomes a new child DataItem carrying
			// only mValue, so text and child elements keep their document order. Inside those
			// tags, the chunk replaces the element's own mValue, so a later chunk overwrites an
			// earlier one.
			if(!mLastInfo.mQName.equals("item") && !mLastInfo.mQName.equals("sub") && !mLastInfo.mQName.equals("sup") 
					&& !mLastInfo.mQName.equals("SUB") && !mLastInfo.mQName.equals("SUP") &&
					!mLastInfo.mQName.equals("dot") && !mLastInfo.mQName.equals("right") &&
					!mLastInfo.mQName.equals("left") && !mLastInfo.mQName.equals("pinyin")) {
				final DataItem item = new DataItem();
				item.mValue = value;
				item.mParent = mLastInfo;
				mLastInfo.mChildrem.add(item);
			} else {
				mLastInfo.mValue = value;
				if(mLastInfo.mQName.equals("description") || 
						mLastInfo.mQName.equals("sentence") || 
						mLastInfo.mQName.equals("word") ||
						mLastInfo.mQName.equals("center") || 
						mLastInfo.mQName.equals("text") || 
						mLastInfo.mQName.equals("font")) {		
					mLastInfo.mQName = "content";
				}
			}
			
		}
		
	}

	public DataItem getRoot() {
		return mRootItem;
	}
	
	public void setParentPath(String parentPath) {
		mParentPath = parentPath;
	}
}
