/*
 * Makes a prebuilt SQLite file shipped in the app's assets available as an on-device database.
 * createDatabase probes for the file with a read-only open; when that fails, SQLiteOpenHelper
 * makes the folder and an empty file, which is then overwritten byte for byte with the asset.
 * openDatabase runs this once and caches a read-write handle, and close releases that handle along
 * with the helper's own connection. onCreate and onUpgrade do nothing, so the helper never builds
 * or alters tables itself.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuranDatabaseHelper extends SQLiteOpenHelper {
    public static String databaseName = "read_surah_55_v7.db";
    /**
     * Database folder with a trailing slash; static, and reassigned by every constructor call.
     */
    public static String databasePath;
    public final Context context;
    public SQLiteDatabase database;

    public QuranDatabaseHelper(Context context) {
        super(context, databaseName, null, 4);
        this.context = context;
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        // Opening here means the asset copy and the read-write handle already exist when the
        // constructor returns.
        openDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * True only if the file at databasePath + databaseName opens read-only; any SQLException, such
     * as one for a missing file, counts as absent.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDb = null;
        try {
            String myPath = databasePath + databaseName;
            checkDb = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException sqle) {
            Log.e(QuranDatabaseHelper.class.toString(), "Error while checking db");
        }
        if (checkDb != null) {
            checkDb.close();
        }
        return checkDb != null;
    }

    // Copy the content of database file from asset folder
    private void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(databaseName);
        String outputFileName = databasePath + databaseName;
        OutputStream myOutput = new FileOutputStream(outputFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies the asset in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.close();
        myInput.close();
    }

    /**
     * Create a database if not exist
     */
    public void createDatabase() {
        boolean dbExist = databaseExists();
        if (dbExist) {
            Log.i(QuranDatabaseHelper.class.toString(), "Database already exists");
        } else {
            // Opening and closing through the helper first makes sure the database folder exists,
            // so FileOutputStream can write the copy into it.
            this.getReadableDatabase();
            close();
            try {
                copyDatabase();
            } catch (IOException e) {
                Log.e(QuranDatabaseHelper.class.toString(), "Copying error");
                // The IOException is rethrown as an Error, which catch blocks for Exception do not
                // intercept.
                throw new Error("Error copying database!");
            }
        }
    }

    // close database to free memory on database
    @Override
    public synchronized void close() {
        // if database is not null then close it
        if (database != null) {
            database.close();
        }
        super.close();
    }


    public SQLiteDatabase openDatabase() {
        String path = context.getDatabasePath(databaseName).getAbsolutePath();
        // Only the first call creates and opens the database; later calls return the cached
        // handle.
        if (database == null) {
            createDatabase();
            database = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }
}
