/*
 * Textbook filter option; type holds one of the three constants, and the press lists start null.
 */
package xyh.lordetra.extprovisionmultisynchro.entity;

import java.util.ArrayList;

/**
 * 教材筛选项的实体，包括年级，学期，出版社等，主要用来与教材的详细信息对比，动态删选出当前所需的教材。
 */
public class BookFilterEntity {

    public static final int TYPE_GRADE = 0;
    public static final int TYPE_TERM = 1;
    public static final int TYPE_PRESS = 2;

    public int type;
    public String grade;
    public String term;
    public ArrayList<String> pressList;
    public ArrayList<String> selectedPressList;

}
