/*
 * Describes the multidimensional_book_index table for CommonTable: its table name, a content URI
 * string equal to that name, and fourteen columns, each also exposed as a name constant.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class BookIndexTable extends CommonTable {
    public static final String TABLE_NAME = "multidimensional_book_index";
    public static final String CONTENTURI = "multidimensional_book_index";
    /**
     * Evaluates to "multidimensional_book_index.", for qualifying a column as in
     * multidimensional_book_index.isbn.
     */
    public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
    /**
     * Every column except the _id key is TEXT, including add_time.
     */
    public static final String[][] COLUMNS = {
            {"_id", "INTEGER PRIMARY KEY"},
            {"publishing_house", "TEXT"},
            {"stage", "TEXT"},
            {"grade", "TEXT"},
            {"grade_stage", "TEXT"},
            {"subject", "TEXT"},
            {"file_name", "TEXT"},
            {"url", "TEXT"},
            {"touch_read_file_name", "TEXT"},
            {"touch_read_url", "TEXT"},
            {"index_text", "TEXT"},
            {"add_time", "TEXT"},
            {"isbn", "TEXT"},
            {"book_version", "TEXT"}
    };// 二维数组：每行第一位为列名，第二位为列类型

    /**
     * Constants take their column names from COLUMNS by row index, so inserting or moving a row
     * shifts them. FILE_ID is the primary key column.
     */
    public static final String FILE_ID = COLUMNS[0][0];//_id
    public static final String PUBLISHING_HOUSE = COLUMNS[1][0];//出版社
    public static final String STAGE = COLUMNS[2][0];//学段
    public static final String GRADE = COLUMNS[3][0];//年级 
    public static final String GRADE_STAGE = COLUMNS[4][0];//册次    
    public static final String SUBJECT = COLUMNS[5][0];//科目 
    public static final String FILE_NAME = COLUMNS[6][0];//书名 
    public static final String URL = COLUMNS[7][0];//路径     
    public static final String TOUCH_READ_FILE_NAME = COLUMNS[8][0];//触摸阅读书名
    public static final String TOUCH_READ_URL = COLUMNS[9][0];//触摸阅读路径 
    public static final String INDEX_TEXT = COLUMNS[10][0];//书名首拼
    public static final String ADD_TIME = COLUMNS[11][0];//时间 
    public static final String ISBN = COLUMNS[12][0];
    public static final String BOOK_VERSION = COLUMNS[13][0];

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
