/*
 * Describes the multidimensional_region table for CommonTable, with seven columns and a name
 * constant for each.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class RegionTable extends CommonTable {
    public static final String TABLE_NAME = "multidimensional_region";
    public static final String CONTENTURI = "multidimensional_region";
    public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
    /**
     * Every column apart from the _id key is TEXT, add_time included.
     */
    public static final String[][] COLUMNS = {
            {"_id", "INTEGER PRIMARY KEY"},
            {"provinces", "TEXT"},
            {"city_region", "TEXT"},
            {"region_village", "TEXT"},
            {"stage", "TEXT"},
            {"school_name", "TEXT"},
            {"add_time", "TEXT"}
    };// 二维数组：每行第一位为列名，第二位为列类型

    /**
     * Constants come from COLUMNS by row index, so reordering the rows changes them.
     */
    public static final String FILE_ID = COLUMNS[0][0];
    public static final String PROVINCES = COLUMNS[1][0];
    public static final String CITY_REGION = COLUMNS[2][0];
    public static final String REGION_VILLAGE = COLUMNS[3][0];
    public static final String STAGE = COLUMNS[4][0];
    public static final String SCHOOL_NAME = COLUMNS[5][0];
    public static final String ADD_TIME = COLUMNS[6][0];

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
    @Override
    public String getContentURI() {
        // Returns the same string as getTableName, so the table name doubles as the content URI
        // string.
        return CONTENTURI;
    }
    @Override
    public String[][] getColumns() {
        return COLUMNS;
    }
}
