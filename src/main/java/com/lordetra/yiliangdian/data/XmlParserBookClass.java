/*
 * Parses a book-catalogue XML into a list of BookClass entries, along with the Data tag's name,
 * URL path and filter table and an optional SearchModule. Parsing runs inside each constructor, so
 * the getters are ready once construction returns. Book entries come in two layouts, chosen by
 * isExtParser: when it is true every field is an attribute of the Book tag, otherwise each field
 * is a child element. bookClass is the in-progress entry that links a Book start tag to its end
 * tag.
 */
package com.lordetra.yiliangdian.data;

import android.content.Context;

import com.lordetra.yiliangdian.common.XmlParserXXXX;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述:继承于XmlParserXXXX类，该类用于解析书目xml内容并保存解析数据
 */
public class XmlParserBookClass extends XmlParserXXXX {
    /**
     * Non-null only between a child-element Book start tag and its end tag. It is reset to null
     * right after each add, so no entry is added twice.
     */
    private BookClass bookClass = null;
    // 书目列表
    private ArrayList<BookClass> mArrayList = new ArrayList<BookClass>();
    // 书名
    private String mBookName;
    // URL路径
    private String mUrlPath;
    // 过滤数据列表
    private ArrayList<BookMap> mFilterList;
    // 搜索模块
    private SearchModule mSearchModule;

    /**
     * Parses as UTF-8 immediately after the base constructor.
     */
    public XmlParserBookClass(Context context, InputStream inputStream) {
        super(context, inputStream);
        parserXXXX(inputStream, "UTF-8");
    }

    public XmlParserBookClass(Context context, XmlPullParser parser) {
        super(context, parser);
        parserXmlPullWithParser(parser);
    }

    @Override
    public void eventTypeStartDocument(XmlPullParser parser) {
        mArrayList = new ArrayList<BookClass>();
    }

    @Override
    public void eventTypeStartTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();

        //处理Data节点数据
        if (name.equalsIgnoreCase("Data")) {
            // Data attributes are matched without regard to case, and unknown ones are ignored.
            int count = parser.getAttributeCount();
            String attrName, attrValue;
            for (int index = 0; index < count; index++) {
                attrName = parser.getAttributeName(index);
                attrValue = parser.getAttributeValue(index);
                // 对xml <data> 节点内部数据进行解析
                if ("Name".equalsIgnoreCase(attrName)) {
                    mBookName = attrValue;
                } else if ("Urlpath".equalsIgnoreCase(attrName)) {
                    mUrlPath = attrValue;
                } else if ("Tables".equalsIgnoreCase(attrName)) {
                    // Tables has the form "key,value;". For example, "A,x;B,y;" yields
                    // BookMap("A","x",hash of "x") and BookMap("B","y",hash of "y"). The trailing
                    // ";" adds nothing because split drops trailing empty parts.
                    String[] filters = attrValue.split(";");
                    String[] mapArray;
                    if (null != filters && filters.length > 0) {
                        // The list exists only if a Tables attribute was present, so getFilterList
                        // returns null otherwise. An empty Tables gives an empty list.
                        mFilterList = new ArrayList<BookMap>();

                        // 对xml <data> 节点中Tables 属性内容进行解析
                        // Tables="节点名字,对应值;"
                        for (String node : filters) {
                            mapArray = node.split(",");
                            // Pieces without exactly one comma, such as "A" or "A,x,y", are
                            // dropped.
                            if (null != mapArray && 2 == mapArray.length) {
                                BookMap bookMap = new BookMap(mapArray[0], mapArray[1], mapArray[1].hashCode());
                                mFilterList.add(bookMap);
                            }
                        }
                    }
                }
            }
        } else if (isExtParser()) {
            // In this layout the whole entry is added at the Book start tag. Every other tag,
            // SearchModeule included, is ignored while isExtParser is true.
            String value;
            if (name.equalsIgnoreCase("Book")) {
                int count = parser.getAttributeCount();
                bookClass = new BookClass();
                for (int index = 0; index < count; index++) {
                    name = parser.getAttributeName(index);
                    value = parser.getAttributeValue(index);
                    if (name.equalsIgnoreCase("Grade")) {
                        bookClass.setGrade(value);
                    } else if (name.equalsIgnoreCase("Subject")) {
                        bookClass.setSubject(value);
                    } else if (name.equalsIgnoreCase("Edition")) {
                        bookClass.setEdition(value);
                    } else if (name.equalsIgnoreCase("Picurl")) {
                        // replaceAll treats "BOOKNAME" as a regex and the book name as a
                        // replacement string, in which $ and \ are special. The name must come
                        // from a BookName attribute that appears earlier on the same tag.
                        value = value.replaceAll("BOOKNAME", bookClass.getBookName());
                        bookClass.setPicUrl(value);
                    } else if (name.equalsIgnoreCase("BookName")) {
                        bookClass.setBookName(value);
                    } else if (name.equalsIgnoreCase("Dataurl")) {
                        // The three placeholders are replaced with the values bookClass holds at
                        // this point, so IndexNum and Edition must also come before Dataurl on the
                        // tag.
                        value = value.replaceAll("BOOKNAME", bookClass.getBookName()).replaceAll("INNUM", bookClass.getIndexNum()).replaceAll("EDIT", bookClass.getEdition());
                        bookClass.setDataUrl(value);
                    } else if (name.equalsIgnoreCase("IndexNum")) {
                        bookClass.setIndexNum(value);
                    }
                }
                mArrayList.add(bookClass);
                // Cleared at once so eventTypeEndTag does not add the entry a second time.
                bookClass = null;
            }
        } else if ("SearchModeule".equalsIgnoreCase(name)) {
            // The module receives its child tags only when no Book entry is open, because the
            // bookClass branch is checked first.
            mSearchModule = new SearchModule();
        } else if (name.equalsIgnoreCase("Book")) {
            // Child-element layout: the tags below fill the entry, and it is added at the Book end
            // tag.
            bookClass = new BookClass();
        } else if (bookClass != null) {
            String value;
            if (name.equalsIgnoreCase("Grade")) {
                value = parser.nextText();
                bookClass.setGrade(value);
            } else if (name.equalsIgnoreCase("Subject")) {
                value = parser.nextText();
                bookClass.setSubject(value);
            } else if (name.equalsIgnoreCase("Edition")) {
                value = parser.nextText();
                bookClass.setEdition(value);
            } else if (name.equalsIgnoreCase("Picurl")) {
                value = parser.nextText();
                bookClass.setPicUrl(value);
            } else if (name.equalsIgnoreCase("BookName")) {
                value = parser.nextText();
                bookClass.setBookName(value);
            } else if (name.equalsIgnoreCase("Dataurl")) {
                value = parser.nextText();
                bookClass.setDataUrl(value);
            } else if (name.equalsIgnoreCase("IndexNum")) {
                value = parser.nextText();
                bookClass.setIndexNum(value);
            } else if (name.equalsIgnoreCase("XmlType")) {
                value = parser.nextText();
                bookClass.setType(value);
            }
        } else if (mSearchModule != null) {
            if ("Viewinfo".equalsIgnoreCase(name)) {
                String value = parser.nextText();
                // Only the exact, case-sensitive text "True" turns display on; "true" or an empty
                // element leaves it false.
                mSearchModule.setViewDisplay("True".equals(value));
            } else if ("Viewtype".equalsIgnoreCase(name)) {
                mSearchModule.setViewType(parser.nextText());
            } else if ("SearchExt".equalsIgnoreCase(name)) {
                mSearchModule.setSearchExt(parser.nextText());
            } else if ("SearchPath".equalsIgnoreCase(name)) {
                mSearchModule.setSearchPath(parser.nextText());
            }
        }
    }

    @Override
    public void eventTypeEndTag(XmlPullParser parser) {
        // Only child-element entries are still open here, since attribute entries were added and
        // cleared at their start tag.
        if ("Book".equalsIgnoreCase(parser.getName())) {
            if (bookClass != null) {
                mArrayList.add(bookClass);
                bookClass = null;
            }
        }
    }

    public String getBookName() {
        return mBookName;
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public ArrayList<BookClass> getArrayList() {
        // After a parse error a new empty list is returned instead of any partial entries.
        return isError() ? new ArrayList<BookClass>() : mArrayList;
    }

    /**
     * 获取过滤数据列表
     */
    public ArrayList<BookMap> getFilterList() {
        return mFilterList;
    }

    public SearchModule getSearchModule() {
        return mSearchModule;
    }

}
