/*
 * Parses a point-read relation XML file, opened from a path given to the constructor, into one
 * PointReadRelationInfo. Parsing runs inside the constructor. The start-document event creates the
 * result object, and each Data, MoreInfo, Relation or Catalog start tag is matched
 * case-insensitively and copied into it; end tags are ignored. getRelationInfo then returns the
 * result, or null if the inherited error flag is set.
 */
package com.lordetra.yiliangdian.pointread;

import android.content.Context;

import com.lordetra.yiliangdian.common.XmlParserXXXX;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserPointReadRelationInfo extends XmlParserXXXX{
    /**
     * This null initializer runs after super returns, so parserXXXX must be started only after
     * super, as the constructor does; a parse run inside super would have its result reset here.
     */
    PointReadRelationInfo mRelationInfo = null;

    public XmlParserPointReadRelationInfo(Context context, String xmlPath) {
        super(context, xmlPath);
        parserXXXX(getFileInputStream(), "UTF-8");
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {
        mRelationInfo = new PointReadRelationInfo();
    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) {
        String name = parser.getName();
        // Data attributes are matched by name in any order. Unknown names are skipped, and a
        // repeated Data element overwrites earlier values.
        if("Data".equalsIgnoreCase(name)){
            int nCountAttr = parser.getAttributeCount();
            for(int i = 0; i < nCountAttr;  i++){
                String strAttr = parser.getAttributeName(i);
                String strValue = parser.getAttributeValue(i);
                if("Version".equalsIgnoreCase(strAttr))
                    mRelationInfo.setVersion(strValue);
                else if("Name".equalsIgnoreCase(strAttr))
                    mRelationInfo.setBookName(strValue);
                else if("IndexNum".equalsIgnoreCase(strAttr))
                    mRelationInfo.setIndexNum(strValue);
                else if("ZipSize".equalsIgnoreCase(strAttr))
                    mRelationInfo.setZipSize(strValue);
                else if("ZipDown".equalsIgnoreCase(strAttr))
                    mRelationInfo.setZipDown(strValue);
                else if("MD5".equalsIgnoreCase(strAttr))
                    mRelationInfo.setZipMD5(strValue);
                else if("Img".equalsIgnoreCase(strAttr))
                    mRelationInfo.setImg(strValue);
                else if("Urlpath".equalsIgnoreCase(strAttr))
                    mRelationInfo.setUrlPath(strValue);
            }
        }else if("MoreInfo".equalsIgnoreCase(name)){
            // MoreInfo is positional: attribute 0 is the key and attribute 1 the value. Only
            // TotalPage and FirstPage also get an integer value; for example, key FirstPage with
            // value 3 stores string 3 and int 3, and a non-numeric value throws
            // NumberFormatException. An unrecognised key builds a value that is then dropped.
            PointReadValue readValue = new PointReadValue();
            String strXmlName = parser.getAttributeValue(0);
            readValue.setName(strXmlName);
            String strXmlValue = parser.getAttributeValue(1);
            readValue.setStrValue(strXmlValue);
            if("Subject".equalsIgnoreCase(readValue.getName())){
                mRelationInfo.setSubjectValue(readValue);
            }
            else if("TotalPage".equalsIgnoreCase(readValue.getName())){
                readValue.setIntValue(Integer.parseInt(readValue.getStrValue()));
                mRelationInfo.setTotalPage(readValue);
            }
            else if("FirstPage".equalsIgnoreCase(readValue.getName())){
                readValue.setIntValue(Integer.parseInt(readValue.getStrValue()));
                mRelationInfo.setFirstPage(readValue);
            }
            else if("UpData".equalsIgnoreCase(readValue.getName())){
                mRelationInfo.setUpData(readValue);
            }
        }
        else if("Relation".equalsIgnoreCase(name)){
            // Relation attributes are matched by name, and any missing one leaves its field null.
            // Every Relation element is appended, so duplicates are kept in the order they arrive.
            PointReadRelation relation = new PointReadRelation();
            int nCountAttr = parser.getAttributeCount();
            for(int i = 0; i < nCountAttr;  i++){
                String strAttr = parser.getAttributeName(i);
                String strValue = parser.getAttributeValue(i);
                if("Name".equalsIgnoreCase(strAttr))
                    relation.setName(strValue);
                else if("Show".equalsIgnoreCase(strAttr))
                    relation.setShow(strValue);
                else if("Value".equalsIgnoreCase(strAttr))
                    relation.setStrValue(strValue);
            }
            mRelationInfo.addRelation(relation);
        }else if("Catalog".equalsIgnoreCase(name)){
            // Catalog is positional: attribute 0 is the name and attribute 1 must parse as an int,
            // for example name Unit 1 with value 5.
            PointReadCatalog catalog = new PointReadCatalog();
            catalog.setName(parser.getAttributeValue(0));
            catalog.setIntValue(Integer.parseInt(parser.getAttributeValue(1)));
            mRelationInfo.addCatalog(catalog);
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {
        return;
    }

    /**
     * Returns null whenever the inherited isError reports a failure, dropping any partly filled
     * object.
     */
    public PointReadRelationInfo getRelationInfo(){
        if(isError())
            return null;
        else
            return mRelationInfo;
    }
}
