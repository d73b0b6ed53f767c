package xyh.lordetra.extprovisionmultisynchro.common;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xyh.lordetra.extprovisionmultisynchro.data.NavBarCatalogItem;

/**
 * Builds a tree from nested elements. The first element is the root, and parentItem is the
 * innermost element still open.
 */
public class NavBarParse extends DefaultHandler{

	private NavBarCatalogItem rootItem;
	private NavBarCatalogItem parentItem;
	
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		int arrLength = attributes.getLength();
		NavBarCatalogItem item = new NavBarCatalogItem();
		for (int i = 0; i < arrLength; i++) {
			String name = attributes.getLocalName(i);
			String value = attributes.getValue(i);
			
			if ("name".equals(name)) {
				item.name = value;
			}else if("type".equals(name)){
				item.type = value;
			}else if("path".equals(name)){
				item.path = value;
			}else if("page".equals(name)){
				// Splits on the full-width tilde. "3～10" gives pages 3 to 10, and an end that
				// Util.isNumeric rejects becomes Integer.MAX_VALUE, meaning open-ended.
				String[] page = value.split("～");
				item.startPage = Integer.parseInt(page[0]);
				if(Util.isNumeric(page[1])){
					item.endPage = Integer.parseInt(page[1]);
				}else{
					item.endPage = Integer.MAX_VALUE;
				}
			}else if("diandu".equals(name)){
				item.pointReadingBookName = value;
			}else if("kind".equals(name)){
				item.kind = value;
			}
		}
		if(rootItem == null){
			rootItem = item;
			parentItem = item;
		}else{
			item.parent = parentItem;
			// Test items are not attached to their parent but still become parentItem, so their
			// whole subtree stays out of the tree.
			if("test".equals(item.type) || item.name.endsWith("测试")){
				
			}else{
				parentItem.childItems.add(item);
			}
			parentItem = item;
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The root is never popped, so getRootItem stays valid after parsing.
		if(parentItem!= rootItem){
			parentItem = parentItem.parent;
		}
		super.endElement(uri, localName, qName);
	}

	public NavBarCatalogItem getRootItem() {
		return rootItem;
	}
}
