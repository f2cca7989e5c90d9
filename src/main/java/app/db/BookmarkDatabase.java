/*
 * Stores ayat bookmarks in a local SQLite table named favourite, which is created on first open
 * and dropped and recreated whenever the schema version changes, so an upgrade discards every
 * saved bookmark. Callers build the column values themselves and insert them through insertRecord.
 * They read rows back with getBookmarks, test one id with isBookmarked and delete with
 * removeBookmark; those three methods close the database handle when they finish.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.quran.core.model.Bookmark;

import java.util.ArrayList;

public class BookmarkDatabase extends SQLiteOpenHelper {
    public BookmarkDatabase(Context context) {
        super(context, "bookmarks_yasin.db", null, 1);

    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. The table has
     * no unique key, so inserting the same id twice gives two rows.
     */
    public long insertRecord(String table_name, ContentValues contentValues, String nullColumnHack) {
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insert(table_name, nullColumnHack, contentValues);
        return id;
    }

    /**
     * Reads every favourite row and copies each column into a Bookmark field as a string, the
     * integer id included; an empty table gives an empty list.
     */
    public ArrayList<Bookmark> getBookmarks() {
        ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
        Bookmark bookmark;
        String BOOKMARK_SELECT_QUERY = "SELECT *  FROM favourite";
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery(BOOKMARK_SELECT_QUERY, null);
        if (c.moveToFirst()) {
            do {
                bookmark = new Bookmark();
                bookmark.setId(c.getString(c
                        .getColumnIndexOrThrow("id")));
                bookmark.setSurahNo(c.getString(c
                        .getColumnIndexOrThrow("surah_no")));
                bookmark.setSurahId(c.getString(c
                        .getColumnIndexOrThrow("surah_id")));
                bookmark.setAyatNo(c.getString(c
                        .getColumnIndexOrThrow("ayat_no")));
                bookmark.setSurahName(c.getString(c
                        .getColumnIndexOrThrow("surah_name")));
                bookmark.setQuranTransliteration(c.getString(c
                        .getColumnIndexOrThrow("quran_transliteration")));
                bookmarks.add(bookmark);
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return bookmarks;
    }

    public boolean isBookmarked(String id) {
        String found = "SELECT id FROM favourite WHERE id=? ";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(found, new String[]{
                id
        });
        // moveToFirst is true only when at least one row has this id.
        boolean b = cursor.moveToFirst();
        cursor.close();
        db.close();
        return b;
    }

    public void removeBookmark(String id) {
        // Deletes every row with this id, so duplicates inserted earlier all go at once.
        String REMOVE_QUERY = "DELETE FROM  favourite  WHERE id = ?";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(REMOVE_QUERY, new Object[]{id});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite(id INTEGER,surah_no TEXT,surah_id TEXT,ayat_no TEXT,quran_transliteration TEXT,surah_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favourite");
        onCreate(db);
    }
}
