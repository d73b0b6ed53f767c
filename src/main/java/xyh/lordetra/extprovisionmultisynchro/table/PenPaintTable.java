/*
 * Describes the penPaint table for CommonTable, storing each stroke as a blob with its book name,
 * page and orient value.
 */
package xyh.lordetra.extprovisionmultisynchro.table;

public class PenPaintTable extends CommonTable{
	public static final String TABLE_NAME = "penPaint";
	public static final String CONTENTURI = "penPaint";
	public static final String TABLE_NAMEDOT = TABLE_NAME + ".";
	/**
	 * stroke is the only blob column; the bookname, orient and bookpage columns use the same names
	 * as in penlPaint and penNote.
	 */
	public static final String[][] COLUMNS = {
			{"_id", "INTEGER PRIMARY KEY"},
			{"stroke", "blob"},
			{"bookname", "TEXT"},
			{"orient", "integer"},
			{"bookpage", "TEXT"}
	};// 二维数组：每行第一位为列名，第二位为列类型

	public static final String _ID = COLUMNS[0][0];
	public static final String STROKE = COLUMNS[1][0];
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
