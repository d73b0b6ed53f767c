/*
 * Describes the penlPaint table for CommonTable, whose rows hold start and stop x/y coordinates
 * together with the book name, page and orient value.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class LPenPaintTable extends CommonTable {
	public static final String TABLE_NAME = "penlPaint";
	public static final String CONTENTURI = "penlPaint";
	public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
	/**
	 * The four coordinate columns and orient are integers, while book name and page are TEXT.
	 */
	public static final String[][] COLUMNS = {
			{"_id", "INTEGER PRIMARY KEY"},
			{"startx", "integer"},
			{"starty", "integer"},
			{"stopx", "integer"},
			{"stopy","integer"},
			{"bookname","TEXT"},
			{"orient","integer"},
			{"bookpage","TEXT"}
	};// 二维数组：每行第一位为列名，第二位为列类型

	/**
	 * Each constant reads COLUMNS by row index, so the row order fixes their values.
	 */
	public static final String _ID = COLUMNS[0][0];
	public static final String STARTX = COLUMNS[1][0];
	public static final String STARTY = COLUMNS[2][0];
	public static final String STOPX = COLUMNS[3][0];
	public static final String STOPY = COLUMNS[4][0];
	public static final String BOOK_NAME = COLUMNS[5][0];
	public static final String ORIENT = COLUMNS[6][0];
	public static final String BOOK_PAGE = COLUMNS[7][0];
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
