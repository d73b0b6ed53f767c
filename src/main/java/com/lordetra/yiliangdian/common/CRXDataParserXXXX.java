/*
 * Reads a binary file through the XXXDataParserXXXX base class and presents it as an
 * XmlPullParser. readCRXData reads a header of five section addresses, loads the tag-name and
 * attribute-value string tables, then decodes tag records from the body into mTagLists up to an
 * end record. createXmlPullParser returns a parser that walks mTagLists and resolves names and
 * values by index into the two tables, so readCRXData must run first. parserDestroy releases the
 * base resources and drops the tables.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CRXDataParserXXXX extends XXXDataParserXXXX {
    private final String TAG = CRXDataParserXXXX.class.getSimpleName();
    
    /**
     * Decoded records in file order; readCRXData stops right after adding an END_DOCUMENT record.
     */
    private ArrayList<TagInfo> mTagLists = new ArrayList<>();
    
    /**
     * Each length table gives the byte length of one string, so a string's offset is the sum of
     * the lengths before it. The content arrays hold the raw bytes, and the Addr fields keep file
     * offsets for reading from the file when an array is null.
     */
    private short[] mTagLength;
    private byte[] mTagContent;
    private int mTagContentAddr;
    
    private short[] mAttrLength;
    private byte[] mAttrContent;
    private int mAttrContentAddr;
    
    private Context mContext;

    public CRXDataParserXXXX(Context context, String filePath, String password,
                             @NonNull ResultListener listener) {
        super(context, filePath, password, listener);
        mContext = context;
    }
    
    /**
     * The header ints are read in this order: tag length table, tag content, attribute length
     * table, attribute content, body.
     */
    public void readCRXData() {
        checkDstFile();
        
        int tagLengthAddr = parserInt();
        mTagContentAddr = parserInt();
        int attrLengthAddr = parserInt();
        mAttrContentAddr = parserInt();
        int bodyAddr = parserInt();
        Log.e(TAG, "readCRXData tag : " + tagLengthAddr + ", " + mTagContentAddr + ", attr : " + attrLengthAddr
                + ", " + mAttrContentAddr + ", cont : " + bodyAddr);
        
        // Each length table starts with an int count followed by that many shorts. Content
        // sections have no count; their size is the gap to the next section's address, so the
        // sections must appear in this order. For example, tag content at 100 and the attribute
        // length table at 160 give 60 bytes of tag names.
        parserSeek(tagLengthAddr);
        mTagLength = parserShorts(parserInt());
        
        parserSeek(mTagContentAddr);
        mTagContent = parserBytes(attrLengthAddr - mTagContentAddr);
        
        parserSeek(attrLengthAddr);
        mAttrLength = parserShorts(parserInt());
        
        parserSeek(mAttrContentAddr);
        mAttrContent = parserBytes(bodyAddr - mAttrContentAddr);
        
        parserSeek(bodyAddr);
        
        // The end record itself is added to the list, and next() depends on it to stop advancing.
        TagInfo tagInfo;
        do {
            tagInfo = readTagInfo();
            mTagLists.add(tagInfo);
        } while (XmlPullParser.END_DOCUMENT != tagInfo.tagType);
        
    }
    
    private TagInfo readTagInfo() {
        TagInfo tagInfo = new TagInfo();
        short type = parserShort();
        // 0x8003 marks the end of the document
        if (32771 == (0xFFFF & type)) {
            tagInfo.tagType = XmlPullParser.END_DOCUMENT;
            return tagInfo;
        }
        // Clears the top bit of the type. For example, 0x8002 becomes 2, which XmlPullParser
        // defines as START_TAG.
        tagInfo.tagType = type & 0x7FFF;
        tagInfo.tagIndex = parserShort();
        
        tagInfo.mAttrList = new ArrayList<>();
        // Each attribute is a pair of shorts: an index into the tag-name table for its name and an
        // index into the attribute table for its value.
        int count = parserShort();
        for (int i = 0; i < count; i++) {
            AttrInfo attrInfo = new AttrInfo();
            attrInfo.tagIndex = parserShort();
            attrInfo.attrIndex = parserShort();
            tagInfo.mAttrList.add(attrInfo);
        }
        return tagInfo;
    }
    
    /**
     * Sums the lengths before index to find the start, then reads the following bytes. For
     * example, lengths [4,6,3] and index 2 give start 10 and length 3. The byte-array path decodes
     * with the platform default charset; the file path uses parserUTF8String. Attribute names are
     * also read from this table.
     */
    private String getTagName(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += mTagLength[i];
        }
        if (null != mTagContent) {
            return new String(mTagContent, start, mTagLength[index]);
        } else {
            parserSeek(mTagContentAddr + start);
            return parserUTF8String(mTagLength[index]);
        }
    }
    
    /**
     * Works like getTagName, but over the attribute-value table.
     */
    private String getAttrContent(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += mAttrLength[i];
        }
        if (null != mAttrContent) {
            return new String(mAttrContent, start, mAttrLength[index]);
        } else {
            parserSeek(mAttrContentAddr + start);
            return parserUTF8String(mAttrLength[index]);
        }
    }
    
    /**
     * Cursor state shared by every parser this object returns. Calling createXmlPullParser again
     * resets it, so two parsers cannot walk the records independently.
     */
    private TagInfo mCurrTagInfo;
    private int mEventType;
    
    public XmlPullParser createXmlPullParser() {
        mCurrTagInfo = null;
        // getEventType only ever reports this initial value: START_DOCUMENT when getDataType
        // equals the expected constant, END_DOCUMENT otherwise. next() does not update it.
        mEventType = 538510871 != getDataType() ? XmlPullParser.END_DOCUMENT : XmlPullParser.START_DOCUMENT;
        
        // Only getName, getAttributeCount, getAttributeName, getAttributeValue(int), getEventType
        // and next read the decoded records; the other methods return fixed values.
        return new XmlPullParser() {
            @Override
            public void setFeature(String name, boolean state) throws XmlPullParserException {
                
            }
            
            @Override
            public boolean getFeature(String name) {
                return false;
            }
            
            @Override
            public void setProperty(String name, Object value) throws XmlPullParserException {
                
            }
            
            @Override
            public Object getProperty(String name) {
                return null;
            }
            
            @Override
            public void setInput(Reader in) throws XmlPullParserException {
                
            }
            
            @Override
            public void setInput(InputStream inputStream, String inputEncoding) throws XmlPullParserException {
                
            }
            
            @Override
            public String getInputEncoding() {
                return "UTF-8";
            }
            
            @Override
            public void defineEntityReplacementText(String entityName, String replacementText) throws XmlPullParserException {
                
            }
            
            @Override
            public int getNamespaceCount(int depth) throws XmlPullParserException {
                return 0;
            }
            
            @Override
            public String getNamespacePrefix(int pos) throws XmlPullParserException {
                return null;
            }
            
            @Override
            public String getNamespaceUri(int pos) throws XmlPullParserException {
                return null;
            }
            
            @Override
            public String getNamespace(String prefix) {
                return null;
            }
            
            @Override
            public int getDepth() {
                return 0;
            }
            
            @Override
            public String getPositionDescription() {
                return null;
            }
            
            @Override
            public int getLineNumber() {
                return 0;
            }
            
            @Override
            public int getColumnNumber() {
                return 0;
            }
            
            @Override
            public boolean isWhitespace() throws XmlPullParserException {
                return false;
            }
            
            @Override
            public String getText() {
                return "getText";
            }
            
            @Override
            public char[] getTextCharacters(int[] holderForStartAndLength) {
                return new char[0];
            }
            
            @Override
            public String getNamespace() {
                return null;
            }
            
            // Throws NullPointerException before the first next(). On the end record, tagIndex is
            // 0, so it returns the first tag name.
            @Override
            public String getName() {
                return getTagName(mCurrTagInfo.tagIndex);
            }
            
            @Override
            public String getPrefix() {
                return null;
            }
            
            @Override
            public boolean isEmptyElementTag() throws XmlPullParserException {
                return false;
            }
            
            // On the end record mAttrList is null, so this throws NullPointerException.
            @Override
            public int getAttributeCount() {
                return mCurrTagInfo.mAttrList.size();
            }
            
            @Override
            public String getAttributeNamespace(int index) {
                return null;
            }
            
            @Override
            public String getAttributeName(int index) {
                AttrInfo attrInfo = mCurrTagInfo.mAttrList.get(index);
                return getTagName(attrInfo.tagIndex);
            }
            
            @Override
            public String getAttributePrefix(int index) {
                return null;
            }
            
            @Override
            public String getAttributeType(int index) {
                return null;
            }
            
            @Override
            public boolean isAttributeDefault(int index) {
                return false;
            }
            
            @Override
            public String getAttributeValue(int index) {
                AttrInfo attrInfo = mCurrTagInfo.mAttrList.get(index);
                return getAttrContent(attrInfo.attrIndex);
            }
            
            @Override
            public String getAttributeValue(String namespace, String name) {
                return null;
            }
            
            @Override
            public int getEventType() throws XmlPullParserException {
                return mEventType;
            }
            
            // The first call moves to record 0. Later calls find the current record by indexOf,
            // which compares identity because TagInfo does not override equals, and step to the
            // next one. At the last record the cursor stays put, so repeated calls keep returning
            // END_DOCUMENT.
            @Override
            public int next() throws XmlPullParserException, IOException {
                if (null == mCurrTagInfo) {
                    mCurrTagInfo = mTagLists.get(0);
                } else {
                    int index = mTagLists.indexOf(mCurrTagInfo) + 1;
                    if (index < mTagLists.size()) {
                        mCurrTagInfo = mTagLists.get(index);
                    }
                }
                return mCurrTagInfo.tagType;
            }
            
            @Override
            public int nextToken() throws XmlPullParserException, IOException {
                return 0;
            }
            
            @Override
            public void require(int type, String namespace, String name) throws XmlPullParserException, IOException {
                
            }
            
            @Override
            public String nextText() throws XmlPullParserException, IOException {
                return "nextText()";
            }
            
            @Override
            public int nextTag() throws XmlPullParserException, IOException {
                return 0;
            }
        };
    }
    
    /**
     * mTagLists is kept. After this call, name lookups fail because the length tables are null.
     */
    @Override
    public boolean parserDestroy() {
        boolean rst = super.parserDestroy();
        mTagContent = null;
        mAttrContent = null;
        mTagLength = null;
        mAttrLength = null;
        
        return rst;
    }
    
    /**
     * tagType holds an XmlPullParser event code and tagIndex indexes the tag-name table. mAttrList
     * is null for the end record.
     */
    public class TagInfo {
        public int tagType;
        public int tagIndex;
        ArrayList<AttrInfo> mAttrList;
        
        @Override
        public String toString() {
            return "type : " + tagType + ", tag : " + tagIndex + ", attrs : " + mAttrList;
        }
    }
    
    /**
     * tagIndex points into the tag-name table for the attribute's name, and attrIndex points into
     * the attribute table for its value.
     */
    public class AttrInfo {
        public int tagIndex;
        public int attrIndex;
        
        @Override
        public String toString() {
            return "tag : " + tagIndex + ", attr : " + attrIndex;
        }
    }
}
