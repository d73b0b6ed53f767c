/*
 * Describes the relation_media table for CommonTable: its name, a URI segment and an ordered list
 * of column name and SQL type pairs. Column-name constants are read from that list by index, and
 * the overrides return the list, the URI string and the table name.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

/**
 * 资源与相关资源表
 */
public class RelationMediaTable extends CommonTable {
	public static final String TABLE_NAME = "relation_media";
	public static final String CONTENTURI = "relation_media";
	public static final String TABLE_NAMEDOT = "relation_media" + ".";
	/**
	 * Each row is {column name, SQL type}. Unlike relation_knowledge, file_path sits at index 7
	 * and there is a file_image column, so indices differ between the two tables.
	 */
	public static final String[][] COLUMNS = { { "_id", "INTEGER PRIMARY KEY" },
			{ "publishing_house", "TEXT" }, { "stage", "TEXT" },
			{ "grade", "TEXT" }, { "grade_stage", "TEXT" },
			{ "subject", "TEXT" }, { "file_name", "TEXT" },
			{ "file_path", "TEXT" }, { "file_image", "TEXT" },
			{ "relation_file_name", "TEXT" }, { "relation_file_course", "TEXT" },
			{ "add_time", "TEXT" } };
	/**
	 * Constants are bound to array positions. FILE_IAMGE reads row 8, "file_image", and adding or
	 * moving a row in COLUMNS shifts every later constant.
	 */
	public static final String FILE_ID = COLUMNS[0][0];
	public static final String PUBLISHING_HOUSE = COLUMNS[1][0];
	public static final String STAGE = COLUMNS[2][0];
	public static final String GRADE = COLUMNS[3][0];
	public static final String GRADE_STAGE = COLUMNS[4][0];
	public static final String SUBJECT = COLUMNS[5][0];
	public static final String FILE_NAME = COLUMNS[6][0];
	public static final String FILE_PATH = COLUMNS[7][0];
	public static final String FILE_IAMGE = COLUMNS[8][0];
	public static final String RELATION_FILE_NAME = COLUMNS[9][0];
	public static final String RELATION_FILE_COURSE = COLUMNS[10][0];
	public static final String ADD_TIME = COLUMNS[11][0];

	@Override
	public String[][] getColumns() {
		return COLUMNS;
	}

	@Override
	public String getContentURI() {
		return CONTENTURI;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

}
