/*
 * Describes the relation_flash table for CommonTable: eleven columns, each named again by a
 * constant, plus a content URI string equal to the table name.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class RelationFlashTable extends CommonTable {
    public static final String TABLE_NAME = "relation_flash";
    public static final String CONTENTURI = "relation_flash";
    /**
     * Evaluates to "relation_flash.", for qualifying a column as in relation_flash.file_path.
     */
    public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
    /**
     * All columns except the _id key are TEXT.
     */
    public static final String[][] COLUMNS = {
            {"_id", "INTEGER PRIMARY KEY"},
            {"publishing_house", "TEXT"},//出版社
            {"stage", "TEXT"},//学段
            {"grade", "TEXT"},//年级
            {"grade_stage", "TEXT"},//册次
            {"subject", "TEXT"},//科目
            {"file_name", "TEXT"},//文件名(章节名)
            {"file_path", "TEXT"},//文件路径
            {"relation_file_name", "TEXT"},//资料名称
            {"relation_file_course", "TEXT"},//资料路径
            {"add_time", "TEXT"}
    };

    /**
     * Each constant reads its name from COLUMNS by row index, so any reordering of the rows must
     * be matched here.
     */
    public static final String FILE_ID = COLUMNS[0][0];//_id
    public static final String PUBLISHING_HOUSE = COLUMNS[1][0];//出版社
    public static final String STAGE = COLUMNS[2][0];//学段
    public static final String GRADE = COLUMNS[3][0];//年级
    public static final String GRADE_STAGE = COLUMNS[4][0];//册次
    public static final String SUBJECT = COLUMNS[5][0];//科目
    public static final String FILE_NAME = COLUMNS[6][0];//文件名(章节名)
    public static final String FILE_PATH = COLUMNS[7][0];//文件路径
    public static final String RELATION_FILE_NAME = COLUMNS[8][0];//资料名称
    public static final String RELATION_FILE_COURSE = COLUMNS[9][0];//资料路径
    public static final String ADD_TIME = COLUMNS[10][0];//时间

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Like getTableName, returns "relation_flash"; the table name and the content URI string are
     * the same.
     */
    @Override
    public String getContentURI() {
        return CONTENTURI;
    }

    @Override
    public String[][] getColumns() {
        return COLUMNS;
    }
}
