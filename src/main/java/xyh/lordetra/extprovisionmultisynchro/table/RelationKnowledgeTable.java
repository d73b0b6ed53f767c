/*
 * Describes the relation_knowledge table for CommonTable: its name, a URI segment and an ordered
 * list of column name and SQL type pairs. The column-name constants are read out of that list by
 * index, and the three overrides return the list, the URI string and the table name.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class RelationKnowledgeTable extends CommonTable{
	public static final String TABLE_NAME = "relation_knowledge";
	public static final String CONTENTURI = "relation_knowledge";
	/**
	 * Prefix for qualifying a column with its table, e.g. TABLE_NAMEDOT + FILE_NAME gives
	 * "relation_knowledge.file_name".
	 */
	public static final String TABLE_NAMEDOT = "relation_knowledge" + ".";
	/**
	 * Each row is {column name, SQL type}, and the row order is what the index-based constants
	 * below depend on.
	 */
	public static final String[][] COLUMNS = {
		{"_id","INTEGER PRIMARY KEY"},
		{"publishing_house", "TEXT"},
		{"stage","TEXT"},
		{"grade", "TEXT"},
		{"grade_stage", "TEXT"},
		{"subject", "TEXT"},
		{"file_name", "TEXT"},
		{"knowledge_name", "TEXT"},
		{"knowledge_relation_file", "TEXT"},
		{"knowledge_position", "TEXT"},
		{"relation_file_name", "TEXT"},
		{"relation_file_course", "TEXT"},
		{"add_time","TEXT"},
		{"file_path","TEXT"}
		};	
	/**
	 * Each constant is copied from a fixed row of COLUMNS, so inserting or reordering a row there
	 * changes which name the constant holds. The constants must be updated together with the
	 * array.
	 */
	public static final String FILE_ID = COLUMNS[0][0];
	public static final String PUBLISHING_HOUSE = COLUMNS[1][0];
	public static final String STAGE = COLUMNS[2][0];
	public static final String GRADE = COLUMNS[3][0];
	public static final String GRADE_STAGE = COLUMNS[4][0];
	public static final String SUBJECT = COLUMNS[5][0];
	public static final String FILE_NAME = COLUMNS[6][0];
	public static final String KNOWLEDGE_NAME = COLUMNS[7][0];
	public static final String KNOWLEDGE_RELATION_FILE = COLUMNS[8][0];
	public static final String KNOWLEDGE_POSITION = COLUMNS[9][0];
	public static final String RELATION_FILE_NAME = COLUMNS[10][0];
	public static final String RELATION_FILE_COURSE = COLUMNS[11][0];
	public static final String ADD_TIME = COLUMNS[12][0];
	public static final String FILE_PATH = COLUMNS[13][0];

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
