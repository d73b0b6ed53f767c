/*
 * Describes the penNote table for CommonTable, holding note text with its book name, page and
 * orient value.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class NPenPaintTable extends CommonTable{
	public static final String TABLE_NAME = "penNote";
	public static final String CONTENTURI = "penNote";
	public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
	public static final String[][] COLUMNS = {
			{"_id", "INTEGER PRIMARY KEY"},
			{"note", "TEXT"},
			{"bookname", "TEXT"},
			{"orient", "INTEGER"},
			{"bookpage", "TEXT"}
	};// 二维数组：每行第一位为列名，第二位为列类型

	/**
	 * Constants index COLUMNS by row, so the rows must keep this order.
	 */
	public static final String _ID = COLUMNS[0][0];
	public static final String NOTE = COLUMNS[1][0];
	public static final String BOOK_NAME = COLUMNS[2][0];
	public static final String ORIENT = COLUMNS[3][0];
	public static final String BOOK_PAGE = COLUMNS[4][0];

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
