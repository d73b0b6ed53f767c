/*
 * Keeps two static, app-wide registries. The first maps a resource type string to its BookXMLInfo
 * and is filled by setListBookXMLInfo or addListBookXMLInfo. The second, mBookMap, maps each
 * category heading to its distinct grade, subject or edition values. Each initBookXMLInfo overload
 * rebuilds mBookMap from non-hidden BookClass entries, and getBookMap reads it, so getBookMap must
 * come after one of those calls. The list overload also returns a TabValue for each category that
 * has at least one real value beside its "all" heading.
 */
package com.lordetra.yiliangdian.common;

import android.text.TextUtils;

import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.data.BookMap;
import com.lordetra.yiliangdian.data.BookXMLInfo;
import com.lordetra.yiliangdian.data.TabValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookType {

    /**
     * UI labels for the "all" choice in each category. They are the mBookMap keys in
     * initBookXMLInfo(String) and the default keys in the list overload.
     */
    public final static String NORMAL_GRADE   = "全部年级";
    public final static String NORMAL_SUBJECT = "全部科目";
    public final static String NORMAL_EDITION = "全部出版社";

    /**
     * Tab type codes that the list overload of initBookXMLInfo stores in each TabValue.
     */
    public static final int TABS_TYPE_GRADE   = 0;
    public static final int TABS_TYPE_SUBJECT = 1;
    public static final int TABS_TYPE_EDITION = 2;

    public final static String TYPE_POINTREAD       = "Pointread";
    public final static String TYPE_VIDEO           = "Video";
    public final static String TYPE_TEACHING        = "Teaching";
    public final static String TYPE_BOOKVIEW        = "Bookview";
    public final static String TYPE_VIEWXML          = "Viewxml";
    public final static String TYPE_BTNXML          = "Btnxml";
    public final static String TYPE_AUDIO           = "Audio";
    public final static String TYPE_CHARACTER           = "Character";
    public final static String TYPE_AUDIOXML          = "Audioxml";
    public final static String TYPE_POINT           = "Point";
    public final static String TYPE_WORD           = "Word";
    public final static String TYPE_BOOKXML           = "Bookxml";
    public final static String TYPE_ENCRYPT           = "Encrypt";
    public final static String TYPE_VIDEOXML           = "Videoxml";
    public final static String TYPE_PICTURE       = "Picture";
    public final static String TYPE_VARIOUS       = "Various";
    public final static String TYPE_TEACH         = "Teach";

    public static final int TYPE_ID_POINTREAD = 0;
    public static final int TYPE_ID_VIDEO = 1;
    public static final int TYPE_ID_TEACHING = 2;
    public static final int TYPE_ID_AUDIO = 3;
    public static final int TYPE_ID_CHARACTER = 4;
    public static final int TYPE_ID_WORD = 5;
    public static final int TYPE_ID_MULTISYN = 6;


    /**
     * Maps a heading key to its BookMap values. It is null until the first initBookXMLInfo call,
     * and every later call replaces it, discarding what was there before.
     */
    private static HashMap<String,ArrayList<BookMap>> mBookMap ;
    /**
     * Registry keyed by BookXMLInfo.getType(); a later entry with the same type replaces the
     * earlier one.
     */
    private static HashMap<String,BookXMLInfo>        mBookType = new HashMap<String,BookXMLInfo>();

    /**
     * Entries are taken in list order, so when two share a type the last one wins. A null m throws
     * NullPointerException.
     */
    public static void setListBookXMLInfo(List<BookXMLInfo> m) {
        for(BookXMLInfo g :m) {
            if(mBookType.containsKey(g.getType())) {
                mBookType.remove(g.getType());
            }
            mBookType.put(g.getType(),g);
        }

    }

    /**
     * Applies the same replace-by-type rule to a single entry. A null argument throws
     * NullPointerException at getType.
     */
    public static void addListBookXMLInfo(BookXMLInfo bookXMLInfo) {
        if(mBookType.containsKey(bookXMLInfo.getType())) {
            mBookType.remove(bookXMLInfo.getType());
        }
        mBookType.put(bookXMLInfo.getType(),bookXMLInfo);
    }

    //判断是否支持此类资源 Return 空 - 不支持此类资源
    public static BookXMLInfo getBookXMLInfo(String type) {
        return  mBookType.get(type);
    }

    //根据type 收集年级、科目、出版社的分类
    public static  void initBookXMLInfo(String type) {
        // If the type is not registered, mBookMap is left as it was. Otherwise it is reset even
        // when the class list is empty, and getBookMap then returns null for every key.
        BookXMLInfo bookXMLInfo =  getBookXMLInfo(type);
        if(bookXMLInfo != null) {
            ArrayList<BookClass>  list=  bookXMLInfo.getBookClass();
            mBookMap =  new HashMap<String,ArrayList<BookMap>> ();
            if(list!= null && list.size() > 0) {
                for(BookClass g : list) {
                    // Hidden books add no values to any category.
                    if(g.getBookHide())
                        continue;
                    // Each category list begins with its heading under hash code -1, so index 0 is
                    // always the "all" entry. Later books hit the -1 duplicate check in
                    // addNormalToHashMap and do not add it again.
                    addNormalToHashMap (NORMAL_GRADE,NORMAL_GRADE , -1);
                    addNormalToHashMap (NORMAL_GRADE,g.getGrade(), g.getGradeHashCode() );
                    addNormalToHashMap (NORMAL_SUBJECT,NORMAL_SUBJECT , -1);
                    addNormalToHashMap (NORMAL_SUBJECT,g.getSubject(), g.getSubjectHashCode() );
                    addNormalToHashMap (NORMAL_EDITION,NORMAL_EDITION , -1);
                    addNormalToHashMap (NORMAL_EDITION,g.getEdition(), g.getEditionHashCode() );
                }
            }
        }
    }

    public static ArrayList<TabValue> initBookXMLInfo(ArrayList<BookClass>list,ArrayList<BookMap> keywordList) {
        ArrayList<TabValue> tabList = new ArrayList<>();
        mBookMap =  new HashMap<String,ArrayList<BookMap>> ();

        boolean hasGrade = true , hasSubject = true , hasEdition = true;
        String normalGrade = NORMAL_GRADE;
        String normalSubject = NORMAL_SUBJECT;
        String normalEdition = NORMAL_EDITION;

        // A non-empty keywordList first switches all three categories off. Each Grade, Subject or
        // Edition key in it (matched case-insensitively) then switches its category back on and
        // supplies its heading text. A null or empty keywordList keeps all three categories with
        // the default labels.
        if(keywordList != null && keywordList.size() > 0) {
            hasGrade = false; hasSubject = false; hasEdition = false;
            for(BookMap b : keywordList) {
                if("Grade".equalsIgnoreCase(b.getKey())) {
                    normalGrade = b.getValue();
                    hasGrade = true;
                }else if("Subject".equalsIgnoreCase(b.getKey())) {
                    normalSubject = b.getValue();
                    hasSubject = true;
                }else if("Edition".equalsIgnoreCase(b.getKey())) {
                    normalEdition = b.getValue();
                    hasEdition = true;
                }
            }
        }

        // Fills mBookMap the same way as the single-argument overload, but only for enabled
        // categories and under their possibly renamed headings.
        if(list != null && list.size() > 0) {
            for(BookClass g : list) {
                if(g.getBookHide())
                    continue;
                if(hasGrade) {
                    addNormalToHashMap (normalGrade,normalGrade , -1 );
                    addNormalToHashMap (normalGrade,g.getGrade(), g.getGradeHashCode() );
                }
                if(hasSubject) {
                    addNormalToHashMap (normalSubject,normalSubject , -1 );
                    addNormalToHashMap (normalSubject,g.getSubject(), g.getSubjectHashCode() );
                }
                if(hasEdition) {
                    addNormalToHashMap (normalEdition,normalEdition , -1 );
                    addNormalToHashMap (normalEdition,g.getEdition(), g.getEditionHashCode() );
                }
            }
        }

        // A tab is added only when the list holds more than the heading. For example, two visible
        // books both in "Grade 3" give [heading, Grade 3], size 2, so a tab is made. With no
        // visible books the list is null and no tab is made. Tabs always come out in grade,
        // subject, edition order.
        if(hasGrade) {
            ArrayList<BookMap> c = BookType.getBookMap(normalGrade);
            if(c != null && 1 < c.size()) {
                TabValue tabValue = new TabValue();
                tabValue.setTabType(BookType.TABS_TYPE_GRADE);
                tabValue.setTabNormal(normalGrade);
                tabList.add(tabValue);
            }
        }

        if(hasSubject) {
            ArrayList<BookMap> f = BookType.getBookMap(normalSubject);
            if(f != null && 1 < f.size()) {

                TabValue tabValue = new TabValue();
                tabValue.setTabType(BookType.TABS_TYPE_SUBJECT);
                tabValue.setTabNormal(normalSubject);
                tabList.add(tabValue);
            }
        }

        if(hasEdition) {
            ArrayList<BookMap> e = BookType.getBookMap(normalEdition);
            if(e != null && 1 < e.size()) {
                TabValue tabValue = new TabValue();
                tabValue.setTabType(BookType.TABS_TYPE_EDITION);
                tabValue.setTabNormal(normalEdition);
                tabList.add(tabValue);
            }
        }
        return tabList;

    }

    /**
     * Returns null for a key with no entries. It throws NullPointerException if no initBookXMLInfo
     * call has run yet, because mBookMap starts as null.
     */
    public static  ArrayList<BookMap> getBookMap(String keyWord){
        return  mBookMap.get(keyWord);
    }


    /**
     * Adds value bv under heading bk; an empty or null bv is ignored. Duplicates are found by hash
     * code alone, not by text: the first value seen with a given code is kept and later ones are
     * dropped. For example, adding "Grade 3" with code 42 twice leaves a single entry. An existing
     * list is changed in place.
     */
    private static void addNormalToHashMap (String bk, String bv, int hashCode) {
        if(TextUtils.isEmpty(bv)) {
            return;
        }
        if(mBookMap.containsKey(bk)) {
            ArrayList<BookMap> list = mBookMap.get(bk);
            boolean isBreak = false;

            for(BookMap bookMap : list) {
                if(hashCode == bookMap.getKeyHashCode()) {
                    isBreak = true;
                    break;
                }
            }
            if(!isBreak) {
                list.add(new BookMap(bv,hashCode));
            }


        }else{
            ArrayList<BookMap> list = new ArrayList<>();
            list.add(new BookMap(bv,hashCode));
            mBookMap.put(bk,list);
        }
    }
}
