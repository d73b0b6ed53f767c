/*
 * SAX handler that builds a CatalogItem tree mirroring element nesting. startElement fills an item
 * from the element name and its type, name and id attributes, then hangs it under mLastInfo and
 * descends to it. endElement climbs back through mParent but never past the root. The first
 * element becomes the root that getRootItem returns, which is null before any element. Children
 * without a type become "dir", and an id is stored only when Util.isNumeric accepts it.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xyh.lordetra.extprovisionmultisynchro.data.CatalogItem;

public class PPTCatalogParse extends DefaultHandler {

	private static final String TAG = "PPTCatalogParse";
	private CatalogItem mRootItem;
	private CatalogItem mLastInfo;
	

	public void startDocument() throws SAXException {
		Logger.v(TAG, "startDocument");
		super.startDocument();
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		int arrLength = attributes.getLength();
		CatalogItem item = new CatalogItem();
		item.mQName = qName;
		for (int i = 0; i < arrLength; i++) {
			String name = attributes.getLocalName(i);
			String value = attributes.getValue(i);
			
			if (name.equals("type")) {
				item.mType = value;
			}else if(name.equals("name")){
				item.mName = value;
			}else if(name.equals("id")){
				
				if(Util.isNumeric(value)){
					item.id = Integer.valueOf(value);
				}
			}
		}
		if(mRootItem == null){
			mRootItem = item;
			mLastInfo = item;
		}else{
			item.mParent= mLastInfo;
			if(TextUtils.isEmpty(item.mType)){
				item.mType = "dir";
			}
			mLastInfo.childItems.add(item);
			mLastInfo = item;
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(mLastInfo!= mRootItem){
			mLastInfo = mLastInfo.mParent;
		}
		super.endElement(uri, localName, qName);
	}

	public CatalogItem getRootItem() {
		return mRootItem;
	}
}
