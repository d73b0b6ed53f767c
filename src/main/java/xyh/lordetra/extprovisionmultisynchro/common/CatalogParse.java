/*
 * SAX handler that turns an XML document into a tree of DataItem nodes, one node per element,
 * keeping only the type, name and path attributes. startElement hangs each new node under the
 * current node and then descends into it, and endElement climbs back to the parent, so mLastInfo
 * always marks the innermost open element. Once parsing is done, getRoot or getRootChildrenList
 * reads the tree, and both give null if no element arrived.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

public class CatalogParse extends DefaultHandler{
	
	private static final String TAG = "CatalogParse";

	private DataItem mRootItem;
	
	private DataItem mLastInfo;
	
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
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		final int attCount = attributes.getLength();
		final DataItem info = new DataItem();
		
		info.mQName = qName;
		
		for(int i = 0; i < attCount; ++i) {
			final String attName = attributes.getLocalName(i);
			final String attValue = attributes.getValue(i);
			if(attName.equals("type")) {
				info.mType = attValue;
			} else if(attName.equals("name")) {
				info.mName = attValue;
			} else if(attName.equals("path")) {
				info.mPath = attValue;
			}
		}
		
		// The first element becomes the root. For <a><b/><c/></a>, b and c both land in a's child
		// list, because closing b moves mLastInfo back to a.
		if (mRootItem == null) {
			mRootItem = info;
			mLastInfo = info;
		} else {
			info.mParent = mLastInfo;
			mLastInfo.mChildrem.add(info);
			mLastInfo = info;
		}
		
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		if (mLastInfo != mRootItem) {
			mLastInfo = mLastInfo.mParent;
		}
		
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public DataItem getRoot() {
		return mRootItem;
	}
}
