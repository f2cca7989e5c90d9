/*
 * Hands SQLite each cursor it asks for as a plain SQLiteCursor, first writing the query's text to
 * the debug log under the tag "SQL Log" when the flag given to the constructor is true. The flag
 * cannot change after construction.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {
    private boolean logQueries;

    public LoggingCursorFactory(boolean logQueries) {
        this.logQueries = logQueries;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db,
                            SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        if (logQueries) {
            Log.d("SQL Log", query.toString());
        }
        return new SQLiteCursor(db, driver, editTable, query);
    }
}
