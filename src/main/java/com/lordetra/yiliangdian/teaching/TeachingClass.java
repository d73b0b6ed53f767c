/*
 * Marks each RecordItem as a catalog entry or a tutorial entry before passing it to the inherited
 * addRecordItems, so one list can hold both kinds, told apart by type.
 */
package com.lordetra.yiliangdian.teaching;

import com.lordetra.yiliangdian.common.CommClass;
import com.lordetra.yiliangdian.common.RecordItem;

public class TeachingClass extends CommClass {

    /** 添加目录列表（catalog）的记录项 **/
    public void addTeachingCatalogItem(RecordItem recordItem){
        recordItem.setItemType(TYPE_CATALOG);
        addRecordItems(recordItem);
    }

    /** 添加教程列表（record）的记录项 **/
    public void addTeachingRecordItem(RecordItem recordItem){
        recordItem.setItemType(TYPE_ITEM);
        addRecordItems(recordItem);
    }

}
