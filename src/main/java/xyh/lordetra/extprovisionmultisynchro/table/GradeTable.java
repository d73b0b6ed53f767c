/*
 * Describes the multidimensional_grade table for CommonTable, with six columns and a name constant
 * for each.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class GradeTable extends CommonTable {
    public static final String TABLE_NAME = "multidimensional_grade";
    public static final String CONTENTURI = "multidimensional_grade";
    public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
    /**
     * show_number is the only INTEGER column besides the _id key; the others, add_time included,
     * are TEXT.
     */
    public static final String[][] COLUMNS = {
            {"_id", "INTEGER PRIMARY KEY"},
            {"stage", "TEXT"},
            {"grade", "TEXT"},
            {"grade_stage", "TEXT"},
            {"show_number", "INTEGER"},
            {"add_time", "TEXT"}
    };// 二维数组：每行第一位为列名，第二位为列类型

    /**
     * Names come from COLUMNS by row index, so the row order must stay matched to these constants.
     */
    public static final String FILE_ID = COLUMNS[0][0];
    public static final String STAGE = COLUMNS[1][0];
    public static final String GRADE = COLUMNS[2][0];
    public static final String GRADE_STAGE = COLUMNS[3][0];
    public static final String SHOW_NUMBER = COLUMNS[4][0];
    public static final String ADD_TIME = COLUMNS[5][0];

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
    @Override
    public String getContentURI() {
        return CONTENTURI;
    }
    @Override
    public String[][] getColumns() {
        return COLUMNS;
    }
}
