/*
 * Read-only ContentProvider serving character data from SQLite files at fixed absolute paths. A
 * static UriMatcher maps four path segments to codes; query opens the matching database, runs the
 * caller's projection, selection and arguments, copies the needed columns into a MatrixCursor,
 * then closes the source cursor and database before returning the copy. The write methods and
 * getType do nothing. onCreate opens nothing, so each query opens and closes its database on its
 * own.
 */
package xyh.lordetra.extprovisionmultisynchro.entity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DBProvider extends ContentProvider{

    public static final String URI_PREFIX="content://com.malataedu.chinesecharacterscollege.hanzidata/";
    private static final int SELECT_HANZI = 1;
    private static final int SELECT_MP3 =2;
    private static final int SELECT_GBK =3;
    private static final int SELECT_BIN =4;
    public static final String ANTHORITY = "com.malataedu.chinesecharacterscollege.hanzidata";
    private static final String HZDB_PATH = "/data/data/com.malataedu.studentpad.chinesecharacterscollege/databases/hzdata.db";
    private static final String HZTABLE_PATH = "hzdata";
    private static final String HZMP3DB_PATH="/data/data/com.malataedu.studentpad.chinesecharacterscollege/databases/hzmp3.db";
    private static final String HZMP3TABLE_PATH = "hanzi_mp3";
    private static final String HZBINDB_PATH = "/data/data/com.malataedu.studentpad.hanzi/databases/bin.db";
    private static final String HZBINTABLE = "bin_info";
    private static final UriMatcher matcher;

    static {
        // Only these four paths under the authority match; every other URI gets NO_MATCH and leads
        // query to return null.
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(ANTHORITY,"select_hanzi",SELECT_HANZI);
        matcher.addURI(ANTHORITY,"select_mp3",SELECT_MP3);
        matcher.addURI(ANTHORITY,"select_bin",SELECT_BIN);
        matcher.addURI(ANTHORITY,"select_gbk",SELECT_GBK);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor result = null;

        // Column names come from the caller's projection, so each row added below must carry
        // exactly as many values as the projection has columns, or addRow throws.
        MatrixCursor cursor2 = new MatrixCursor(projection);
        switch (matcher.match(uri)){
            case SELECT_HANZI:

                db = SQLiteDatabase.openOrCreateDatabase(HZDB_PATH, null);
                try {
                    // Empty strings for groupBy, having and orderBy add no such clauses, and the
                    // caller's sortOrder is not passed on.
                    cursor = db.query(HZTABLE_PATH, projection, selection, selectionArgs, "", "","");
                    result = cursor;
                    while (result.moveToNext()){
                        // Copies every row's first two columns as strings, so this case needs a
                        // two-column projection.
                        cursor2.addRow(new Object[]{result.getString(0),result.getString(1)});
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Runs even when the query throws, so the database never stays open; the
                    // copied rows outlive it.
                    db.close();
                }
                return cursor2;

            case SELECT_MP3:

                  db = SQLiteDatabase.openOrCreateDatabase(HZMP3DB_PATH, null);
                  try {
                      cursor = db.query(HZMP3TABLE_PATH, projection, selection, selectionArgs,"", "", "");
                      result = cursor ;
                      while(result.moveToNext()){
                          // Copies each row's first column as a blob, needing a one-column
                          // projection.
                          cursor2.addRow(new Object[] {result.getBlob(0)});
                      }
                  } finally {
                      if (cursor != null) {
                          cursor.close();
                      }
                      db.close();
                  }
                return cursor2;

            case SELECT_GBK:

                db = SQLiteDatabase.openOrCreateDatabase(HZDB_PATH, null);
                try {
                    cursor = db.query(HZTABLE_PATH,projection ,selection, selectionArgs, "", "", "");
                    result = cursor ;
                    // only the first row is returned
                    if(result.moveToNext()){
                        // A one-column projection is needed; with no matching row the returned
                        // cursor is empty rather than null.
                        cursor2.addRow(new Object[] {result.getString(0)});

                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                }
                return cursor2;

            case SELECT_BIN:

                db = SQLiteDatabase.openOrCreateDatabase(HZBINDB_PATH, null);
                try {
                    cursor =db.query(HZBINTABLE, projection, selection, selectionArgs, "", "", "");
                    result = cursor ;
                    // only the first row is returned
                    if(result.moveToNext()){
                        // Reads the first two columns as ints, so the projection needs exactly two
                        // columns.
                        cursor2.addRow(new Object[] {result.getInt(0),result.getInt(1)});
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                }
                return cursor2;
        }
        // Reached only for an unmatched URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts nothing and returns null; delete and update below likewise report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
