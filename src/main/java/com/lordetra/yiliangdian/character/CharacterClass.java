/*
 * Turns the catalog name/value pairs parsed from XML into one flat list for a recycler. Each
 * catalog adds a heading item, followed by one character item for each valid entry in its value
 * string. Each character item's URL is built by prefixing getUrlPath() to the entry's value.
 */
package com.lordetra.yiliangdian.character;

import com.lordetra.yiliangdian.common.CommClass;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.NameAndValue;

import java.util.ArrayList;

public class CharacterClass extends CommClass {

    private ArrayList<NameAndValue> mCatalogList = new ArrayList<NameAndValue>();

    public void addCatalog(NameAndValue nameAndValue) {
        mCatalogList.add(nameAndValue);
    }

    public ArrayList<NameAndValue> getCatalogList() {
        return this.mCatalogList;
    }

    public ArrayList<CommItem> getCommItemList() {
        ArrayList<CommItem> list = new ArrayList<>();

        // count numbers the catalogs from 1. Every character item in a catalog takes that
        // catalog's number as its index, while headings get -1. Catalogs A "x$1#y$2" and B "z$3"
        // give A(-1), x(1), y(1), B(-1), z(2).
        int count = 1;

        for (NameAndValue nav : mCatalogList) {
            CommItem commItem= new CommItem();
            commItem.setItemIndex(-1);
            commItem.setType(TYPE_CATALOG);
            commItem.setName(nav.getName());
            list.add(commItem);

            // Entries are separated by '#', each one written as "name$value"
            String[] st = nav.getStrValue().split("#");
            if ((st != null) && (st.length > 0)) {
                for (String ss : st) {
                    String characterValues[] = ss.split("\\$");
                    // Only an entry that splits into exactly two parts is kept. "a$" gives ["a"]
                    // because trailing empty strings are dropped, "a" has no '$', and "a$b$c" has
                    // three parts, so all three are skipped.
                    if ((characterValues != null) && (2 == characterValues.length)) {
                        CommItem item = new CommItem();
                        item.setItemIndex(count);
                        item.setType(TYPE_CHARACTER);
                        item.setName(characterValues[0]);
                        item.setStrValue(characterValues[1]);
                        CharacterData characterData = new CharacterData();
                        characterData.setCharacterUrl(getUrlPath() + characterValues[1]);
                        item.setData(characterData);
                        list.add(item);
                    }
                }
            }
            // count goes up for every catalog, even one that added no characters.
            count++;
        }

        return list;
    }

}
