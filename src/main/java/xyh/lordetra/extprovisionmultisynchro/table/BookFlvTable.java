/*
 * Describes the book_flv table for CommonTable: its name, its content URI string and its column
 * list, with one constant per column name.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class BookFlvTable extends CommonTable {
    public static final String TABLE_NAME = "book_flv";
    public static final String CONTENTURI = "book_flv";
    /**
     * Evaluates to "book_flv.", so appending a column gives a qualified name such as
     * book_flv.flv_url.
     */
    public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
    public static final String[][] COLUMNS = {
            {"_id", "INTEGER PRIMARY KEY"},
            {"book_id", "INTEGER"},
            {"file_name", "TEXT"},
            {"unit_name", "TEXT"},
            {"flv_url", "TEXT"},
            {"avi_url", "TEXT"}
    };// 二维数组：每行第一位为列名，第二位为列类型

    /**
     * Each constant reads its name from COLUMNS by row index, so reordering the rows changes which
     * column these constants refer to.
     */
    public static final String ID = COLUMNS[0][0];
    public static final String BOOK_ID = COLUMNS[1][0];
    public static final String FILE_NAME = COLUMNS[2][0];
    public static final String UNIT_NAME = COLUMNS[3][0];
    public static final String FLV_URL = COLUMNS[4][0];
    public static final String AVI_URL = COLUMNS[5][0];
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
