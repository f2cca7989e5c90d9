/*
 * Reads the bundled Quran content database (juz, surahs, reciters, sajdah places, stop signs and
 * one settings row) into model objects. The constructor has QuranDatabaseHelper copy the database
 * file from assets when it is absent, opens it, and keeps one handle that every query method
 * shares; no method here closes it. Each list method runs a SELECT over one table and walks the
 * cursor from the first row. It builds one model per row from named columns read as strings and
 * closes the cursor before returning. An empty table gives an empty list.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.quran.core.model.Juz;
import app.quran.core.model.Reciter;
import app.quran.core.model.Sajdah;
import app.quran.core.model.Settings2;
import app.quran.core.model.StopSign;
import app.quran.core.model.Surah;

import java.util.ArrayList;

public class QuranDataSource {
    QuranDatabaseHelper dbHelper;
    /**
     * Handle shared by all query methods; set once in the constructor and not closed anywhere in
     * this class.
     */
    SQLiteDatabase database;

    public QuranDataSource(Context context) {
        dbHelper = new QuranDatabaseHelper(context);
        // Copies the asset database into the app's database folder when no readable file is there
        // yet, so the open that follows finds a file.
        dbHelper.createDatabase();
        // Open database
        try {
            dbHelper.openDatabase();
        } catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
        }
        // Access the database for writable and readable
        database = dbHelper.getReadableDatabase();
        // This assignment replaces the readable handle from the line before; a writable handle
        // serves both reads and writes.
        database = dbHelper.getWritableDatabase();
    }

    public ArrayList<Juz> getJuzList() {
        Cursor cursor = database.rawQuery("SELECT * FROM quran_juz", null);
        ArrayList<Juz> list = new ArrayList<>();
        // On an empty table neither loop body runs and the method returns an empty list.
        if (cursor.getCount() != 0)
            if (cursor.moveToFirst()) {
                do {
                    Juz juz = new Juz();
                    juz.setJuzNo(cursor.getString(cursor.getColumnIndexOrThrow("juz_no")));
                    juz.setJuzName(cursor.getString(cursor.getColumnIndexOrThrow("juz_name")));
                    juz.setJuzNameEnglish(cursor.getString(cursor.getColumnIndexOrThrow("juz_name_english")));
                    list.add(juz);
                } while (cursor.moveToNext());
            }
        cursor.close();
        return list;
    }

    // surahs whose surah_id is in the given id list
    public ArrayList<Surah> getSurahsByIds(String surahIds) {
        // make query
        Cursor cursor = database.rawQuery("SELECT * FROM quran_surah Where surah_id in (" + surahIds + " )", null);
        // surahIds is placed into the SQL text unchanged, so it must already be a comma-separated
        // list the IN clause accepts. For example, "1,55" returns the rows whose surah_id is 1 or
        // 55, in table order rather than the order of the ids given.
        ArrayList<Surah> list = new ArrayList<>();
        if (cursor.getCount() != 0)
            if (cursor.moveToFirst()) {
                // extract values
                do {
                    Surah surah = new Surah();
                    surah.setSurahId(cursor.getString(cursor.getColumnIndexOrThrow("surah_id")));
                    surah.setSurahNo(cursor.getString(cursor.getColumnIndexOrThrow("surah_no")));
                    surah.setSurahName(cursor.getString(cursor.getColumnIndexOrThrow("surah_name")));
                    surah.setSurahNameEnglish(cursor.getString(cursor.getColumnIndexOrThrow("surah_name_english")));
                    surah.setSurahType(cursor.getString(cursor.getColumnIndexOrThrow("surah_type")));
                    list.add(surah);
                } while (cursor.moveToNext());
            }
        cursor.close();
        return list;
    }

    /**
     * Each Reciter gets its id, name and image value from the row as strings.
     */
    public ArrayList<Reciter> getReciterList() {
        Cursor cursor = database.rawQuery("SELECT * FROM quran_reciter", null);
        ArrayList<Reciter> list = new ArrayList<>();
        if (cursor.getCount() != 0)
            if (cursor.moveToFirst()) {
                do {
                    Reciter reciter = new Reciter();
                    reciter.setReciterId(cursor.getString(cursor.getColumnIndexOrThrow("reciter_id")));
                    reciter.setReciterName(cursor.getString(cursor.getColumnIndexOrThrow("reciter_name")));
                    reciter.setReciterImage(cursor.getString(cursor.getColumnIndexOrThrow("reciter_image")));
                    list.add(reciter);
                } while (cursor.moveToNext());
            }
        cursor.close();
        return list;
    }

    /**
     * sajdah_surah_no and sajdah_ayat give where each sajdah falls; every value is kept as a
     * string.
     */
    public ArrayList<Sajdah> getSajdahList() {
        Cursor cursor = database.rawQuery("SELECT * FROM quran_sajdah", null);
        ArrayList<Sajdah> list = new ArrayList<>();
        if (cursor.getCount() != 0)
            if (cursor.moveToFirst()) {
                do {
                    Sajdah sajdah = new Sajdah();
                    sajdah.setSajdahNo(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_no")));
                    sajdah.setSajdahName(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_name")));
                    sajdah.setSajdahNameEnglish(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_name_english")));
                    sajdah.setSajdahAyat(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_ayat")));
                    sajdah.setSajdahSurahNo(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_surah_no")));
                    list.add(sajdah);
                } while (cursor.moveToNext());
            }
        cursor.close();
        return list;
    }

    /**
     * Returns null when no row has id 15. The loop visits every matching row, so if several share
     * that id the last one wins. The id, app_version, query_version, interstitial_ad_click and
     * ads_block_count columns are read with getInt; the others are read as strings.
     */
    public Settings2 getSettings() {
        Settings2 settings = null;
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_settings WHERE id = 15", null);
        if (cursor.getCount() != 0)
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    String appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
                    int appVersion = cursor.getInt(cursor.getColumnIndexOrThrow("app_version"));
                    int queryVersion = cursor.getInt(cursor.getColumnIndexOrThrow("query_version"));
                    String surah = cursor.getString(cursor.getColumnIndexOrThrow("surah"));
                    String reciter = cursor.getString(cursor.getColumnIndexOrThrow("reciter"));
                    String translation = cursor.getString(cursor.getColumnIndexOrThrow("translation"));
                    String publisherId = cursor.getString(cursor.getColumnIndexOrThrow("publisher_id"));
                    String interstitialAd = cursor.getString(cursor.getColumnIndexOrThrow("interstitial_ad"));
                    String interstitialSplashAdmobId = cursor.getString(cursor.getColumnIndexOrThrow("interstitial_splash_admob_id"));
                    String interstitialListingAdmobId = cursor.getString(cursor.getColumnIndexOrThrow("interstitial_listing_admob_id"));
                    String interstitialSplashFbId = cursor.getString(cursor.getColumnIndexOrThrow("interstitial_splash_fb_id"));
                    String interstitialListingFbId = cursor.getString(cursor.getColumnIndexOrThrow("interstitial_listing_fb_id"));
                    int interstitialAdClick = cursor.getInt(cursor.getColumnIndexOrThrow("interstitial_ad_click"));
                    String bannerAd = cursor.getString(cursor.getColumnIndexOrThrow("banner_ad"));
                    String bannerAdmobId = cursor.getString(cursor.getColumnIndexOrThrow("banner_admob_id"));
                    String bannerFbAdId = cursor.getString(cursor.getColumnIndexOrThrow("banner_fb_ad_id"));
                    int adsBlockCount = cursor.getInt(cursor.getColumnIndexOrThrow("ads_block_count"));
                    String translationCount = cursor.getString(cursor.getColumnIndexOrThrow("translation_count"));
                    String surahCount = cursor.getString(cursor.getColumnIndexOrThrow("surah_count"));
                    // Values are passed to Settings2 by position, so their order must follow its
                    // constructor's parameter order exactly.
                    settings = new Settings2(id, appName, appVersion, queryVersion, surah, reciter, translation, publisherId, interstitialAd, interstitialSplashAdmobId, interstitialListingAdmobId, interstitialSplashFbId
                            , interstitialListingFbId, interstitialAdClick, bannerAd, bannerAdmobId, bannerFbAdId, adsBlockCount, appVersion, surahCount, translationCount);
                } while (cursor.moveToNext());
            }
        cursor.close();
        return settings;
    }

    /**
     * Each stop sign keeps its id, symbol and title as strings.
     */
    public ArrayList<StopSign> getStopSigns() {
        Cursor cursor = database.rawQuery("SELECT * FROM quran_stop_signs", null);
        ArrayList<StopSign> list = new ArrayList<>();
        if (cursor.getCount() != 0)
            if (cursor.moveToFirst()) {
                do {
                    StopSign stopSign = new StopSign();
                    stopSign.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    stopSign.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));
                    stopSign.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    list.add(stopSign);
                } while (cursor.moveToNext());
            }
        cursor.close();
        return list;
    }

}
