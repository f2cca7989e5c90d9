/*
 * Shows every ayat of one juz in a scrolling list, read from the SQLite database by joining each
 * ayat row to its surah row, with a side drawer for font style, font size, translation and
 * transliteration. onCreate reads the juz number from the launching intent, opens the database,
 * fills the list through initAyatList and loadAyats, and wires the controls; each control writes
 * its choice into the "surahrahman" preferences. Next and previous change the static juzNumber and
 * post reloadTask, which reloads the rows and swaps in a new adapter. The static useIntentJuz flag
 * picks whether loadAyats filters by the intent text or by juzNumber.
 */
package com.garvalix.tmsuraharrehman;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.adapter.AyatListAdapter;
import app.db.QuranDatabaseHelper;
import app.quran.listener.OnItemClickListener;
import app.quran.core.model.Ayat;

import java.util.ArrayList;

public class JuzAyatActivity extends AppCompatActivity implements OnItemClickListener {

    Button nextButton, goButton, previousButton;
    TextView fontSizeText,titleText;
    SharedPreferences prefs;
    RecyclerView ayatRecycler, reciterRecycler;
    SQLiteDatabase database;
    QuranDatabaseHelper dbHelper;
    ArrayList<Ayat> ayats;
    AyatListAdapter ayatAdapter;
    /**
     * Static, so the value outlives this activity instance; the next and previous buttons keep it
     * within 1 to 30.
     */
    public static int juzNumber;
    String juzNoText;
    /**
     * When true, loadAyats filters by juzNoText from the intent; the next and previous buttons
     * clear it just before a reload, and reloadTask and both back paths set it true again.
     */
    public static boolean useIntentJuz = true;
    /**
     * Checked when the drawer closes; this class only ever reads and clears it.
     */
    public static boolean needsRefresh = false;
    DrawerLayout drawerLayout;
    SwitchCompat translationSwitch, transliterationSwitch;
    SharedPreferences.Editor prefsEditor;
    /**
     * fontSize mirrors the "font" preference and stays within 15 to 50 through the plus, minus and
     * seek bar controls.
     */
    int fontSize, currentIndex;
    SeekBar fontSeekBar;
    Dialog goDialog;
    String ayatInput;
    LinearLayout topBar, plusButton, negativeButton, arabicDaminahButton,
            arabicTholothButton, arabicButton, diwanltrButton, upgradeLayout;
    String fontStyle;
    String translationState, transliterationState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juz_ayat_activity);

        Toolbar actionbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(actionbar);

        // Skipped when useIntentJuz is false, so a recreated activity keeps the static juzNumber.
        // parseInt throws NumberFormatException if the "juz_no" extra is absent or not numeric.
        if (useIntentJuz) {
            Intent intent = getIntent();
            juzNoText = intent.getStringExtra("juz_no");
            juzNumber = Integer.parseInt(juzNoText);
        }

        // The database is prepared and opened before initAyatList, because loadAyats queries it. A
        // failed open is only printed, and getReadableDatabase is still called.
        dbHelper = new QuranDatabaseHelper(this);
        dbHelper.createDatabase();

        try {
            dbHelper.openDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        database = dbHelper.getReadableDatabase();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Moving the highlight to size + 1 picks a position that no row of the list has,
                // before the redraw.
                if (needsRefresh) {
                    needsRefresh = false;
                    ayatAdapter.highlightedPosition = ayats.size() + 1;
                    ayatAdapter.notifyDataSetChanged();
                }
                ayatAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        });

        nextButton = (Button) findViewById(R.id.next);
        goButton = (Button) findViewById(R.id.go);
        previousButton = (Button) findViewById(R.id.previous);
        topBar = (LinearLayout) findViewById(R.id.topbar);
        plusButton = (LinearLayout) findViewById(R.id.plus);
        negativeButton = (LinearLayout) findViewById(R.id.negative);
        arabicDaminahButton = (LinearLayout) findViewById(R.id.arabic_daminah_btn);
        arabicTholothButton = (LinearLayout) findViewById(R.id.arabic_tholoth_btn);
        diwanltrButton = (LinearLayout) findViewById(R.id.diwanltr_btn);
        arabicButton = (LinearLayout) findViewById(R.id.arabic_btn);
        upgradeLayout = findViewById(R.id.lyt_drawer_upgrade);
        upgradeLayout.setVisibility(View.GONE);

        topBar.setVisibility(View.GONE);
        goDialog = new Dialog(JuzAyatActivity.this);
        ayats = new ArrayList<>();

        ayatRecycler = (RecyclerView) findViewById(R.id.surah_ayats_recycler);
        // initAyatList needs the recycler and its layout manager set up first, since it attaches
        // the adapter to it.
        ayatRecycler.setHasFixedSize(true);
        ayatRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        initAyatList();

        reciterRecycler = (RecyclerView) findViewById(R.id.reciter_recycler);
        reciterRecycler.setVisibility(View.GONE);


        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.customactionbar);
        View mCustomView = getSupportActionBar().getCustomView();

        titleText = findViewById(R.id.titleactionbar);
        // Reads the stored position of the ayat at index juzNumber - 1 and uses it as the index
        // for the title. Both lookups need the loaded list to be long enough, or get throws
        // IndexOutOfBoundsException.
        currentIndex = ayats.get(juzNumber-1).getPosition();
        titleText.setText(ayats.get(currentIndex).getJuzName());

        ImageButton actionbackbutton = (ImageButton) mCustomView.findViewById(R.id.action_bar_back);
        actionbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the flag before leaving, so the next launch reads its juz from the intent
                // again.
                useIntentJuz = true;
                JuzAyatActivity.super.onBackPressed();
            }
        });

        ImageButton actiondrawerbutton = (ImageButton) mCustomView.findViewById(R.id.drawer);
        actiondrawerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer sits on the right edge, so the one button toggles it between open and
                // closed.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }


            }
        });

        translationSwitch = (SwitchCompat) findViewById(R.id.translation);
        transliterationSwitch = (SwitchCompat) findViewById(R.id.transliteration);
        fontSeekBar = (SeekBar) findViewById(R.id.fontseek);
        fontSizeText = (TextView) findViewById(R.id.fontsize);

        prefs = getSharedPreferences("surahrahman", Context.MODE_PRIVATE);

        // The stored style decides which of the four style buttons starts dimmed to half alpha; an
        // unknown value leaves all four at full alpha.
        fontStyle = prefs.getString("fontstyle", "arabic");

        if (fontStyle.equals("arabic_daminah")) {
            arabicDaminahButton.setAlpha(0.5f);
        } else if (fontStyle.equals("arabic_tholoth")) {
            arabicTholothButton.setAlpha(0.5f);
        } else if (fontStyle.equals("arabic")) {
            arabicButton.setAlpha(0.5f);
        } else if (fontStyle.equals("diwanltr")) {
            diwanltrButton.setAlpha(0.5f);
        }

        // Each style button saves its key and dims only itself, so exactly one button shows as
        // selected after any click.
        arabicDaminahButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor = prefs.edit();
                prefsEditor.putString("fontstyle", "arabic_daminah");
                prefsEditor.apply();

                arabicDaminahButton.setAlpha(0.5f);
                arabicTholothButton.setAlpha(1f);
                diwanltrButton.setAlpha(1f);
                arabicButton.setAlpha(1f);

            }
        });

        arabicTholothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor = prefs.edit();
                prefsEditor.putString("fontstyle", "arabic_tholoth");
                prefsEditor.apply();

                arabicDaminahButton.setAlpha(1f);
                arabicTholothButton.setAlpha(0.5f);
                diwanltrButton.setAlpha(1f);
                arabicButton.setAlpha(1f);

            }
        });

        diwanltrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor = prefs.edit();
                prefsEditor.putString("fontstyle", "diwanltr");
                prefsEditor.apply();

                arabicDaminahButton.setAlpha(1f);
                arabicTholothButton.setAlpha(1f);
                diwanltrButton.setAlpha(0.5f);
                arabicButton.setAlpha(1f);

            }
        });

        arabicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor = prefs.edit();
                prefsEditor.putString("fontstyle", "arabic");
                prefsEditor.apply();

                arabicDaminahButton.setAlpha(1f);
                arabicTholothButton.setAlpha(1f);
                diwanltrButton.setAlpha(1f);
                arabicButton.setAlpha(0.5f);

            }
        });

        translationState = prefs.getString("translation", "ON");
        transliterationState = prefs.getString("transliteration", "ON");
        // The seek bar runs from 0 upward for sizes from 15, so the default size 30 sets progress
        // 15.
        fontSize = prefs.getInt("font", 30);
        fontSizeText.setTextSize(fontSize);
        fontSeekBar.setProgress(fontSize - 15);

        if (translationState.equals("OFF")) {
            translationSwitch.setChecked(false);
        } else {
            translationSwitch.setChecked(true);
        }

        if (transliterationState.equals("OFF")) {
            transliterationSwitch.setChecked(false);
        } else {
            transliterationSwitch.setChecked(true);
        }


        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The limit is checked against the field, but the value is then re-read from
                // preferences and incremented, for example 49 becomes 50. The seek bar is then
                // moved to match.
                if (fontSize < 50) {
                    fontSize = prefs.getInt("font", 30);
                    fontSizeText.setTextSize(++fontSize);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("font", fontSize);
                    prefsEditor.apply();
                    prefsEditor.commit();
                    fontSeekBar.setProgress(fontSize - 15);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the plus button with a floor of 15: a stored 16 becomes 15 and sets
                // progress 0.
                if (fontSize > 15) {
                    fontSize = prefs.getInt("font", 30);
                    fontSizeText.setTextSize(--fontSize);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("font", fontSize);
                    prefsEditor.apply();
                    prefsEditor.commit();
                    fontSeekBar.setProgress(fontSize - 15);
                }
            }
        });

        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

                progress = progresValue + 15;
                fontSize = progress;
                fontSizeText.setTextSize(progress);
                prefsEditor = prefs.edit();
                prefsEditor.putInt("font", progress);
                prefsEditor.apply();
                prefsEditor.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        translationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored string, not the switch's own state, decides the new value: a stored
                // "OFF" turns the switch on and saves "ON", and the reverse. Any other stored
                // value returns before anything is saved.
                translationState = prefs.getString("translation", "ON");

                if (translationState.equals("OFF")) {
                    translationSwitch.setChecked(true);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("translation", "ON");

                } else if (translationState.equals("ON")) {
                    translationSwitch.setChecked(false);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("translation", "OFF");

                } else {
                    return;
                }

                prefsEditor.apply();
                prefsEditor.commit();


            }
        });


        transliterationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works the same way as the translation switch, but reads and writes the
                // "transliteration" key.
                transliterationState = prefs.getString("transliteration", "ON");

                if (transliterationState.equals("OFF")) {
                    transliterationSwitch.setChecked(true);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("transliteration", "ON");

                } else if (transliterationState.equals("ON")) {
                    transliterationSwitch.setChecked(false);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("transliteration", "OFF");

                } else {
                    return;
                }

                prefsEditor.apply();
                prefsEditor.commit();


            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only juz 1 to 30 exist, so 30 is the last one reachable. The flag is cleared so
                // that loadAyats filters by the new juzNumber.
                if (juzNumber < 30) {
                    useIntentJuz = false;
                    ++juzNumber;
                    ayatAdapter.notifyDataSetChanged();

                    // Posting to a Handler runs reloadTask on the main thread after this click
                    // returns, not inside it.
                    Handler h = new Handler();
                    h.post(reloadTask);
                } else {
                    Toast.makeText(JuzAyatActivity.this, "No More Juz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Counterpart of next with a floor of 1; from juz 2 it moves to juz 1 and reloads.
                if (juzNumber > 1) {
                    useIntentJuz = false;
                    --juzNumber;
                    ayatAdapter.notifyDataSetChanged();

                    Handler h = new Handler();
                    h.post(reloadTask);
                } else {
                    Toast.makeText(JuzAyatActivity.this, "No More Juz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShowPopup(view);
            }
        });

    }

    /**
     * Builds a new adapter over a fresh result and registers this activity for row clicks; the
     * title lookup in onCreate depends on ayats being filled here.
     */
    public void initAyatList() {
        ayats = loadAyats();
        ayatAdapter = new AyatListAdapter(this, ayats);
        ayatRecycler.setAdapter(ayatAdapter);
        ayatAdapter.setOnItemClickListener(this);
    }

    /**
     * Returns one Ayat per joined row, in cursor order, and an empty list when the juz has no
     * rows. The filter value is joined into the SQL text rather than passed as an argument.
     */
    public ArrayList<Ayat> loadAyats() {

        Cursor res;
        // The first load uses the juz number text passed in the intent
        if (useIntentJuz) {
            res = database.rawQuery("SELECT * FROM quran_ayat INNER JOIN quran_surah ON quran_ayat.surah_number = quran_surah.surah_no WHERE juz_number =" + juzNoText + " AND quran_surah.surah_no = quran_ayat.surah_number", null);
        } else {
            res = database.rawQuery("SELECT * FROM quran_ayat INNER JOIN quran_surah ON quran_ayat.surah_number = quran_surah.surah_no WHERE juz_number =" + juzNumber + " AND quran_surah.surah_no = quran_ayat.surah_number", null);

        }

        ArrayList<Ayat> ayatList = new ArrayList<>();

        if (res.getCount() != 0) {

            if (res.moveToFirst()) {
                do {
                    Ayat ayat = new Ayat();
                    // getColumnIndexOrThrow throws IllegalArgumentException if the joined rows
                    // lack any of these columns.
                    ayat.setId(res.getString(res.getColumnIndexOrThrow("id")));
                    ayat.setSurahId(res.getString(res.getColumnIndexOrThrow("surah_id")));
                    ayat.setSurahAyat(res.getString(res.getColumnIndexOrThrow("surah_ayat")));
                    ayat.setArabicAyat(res.getString(res.getColumnIndexOrThrow("arabic_ayat")));
                    ayat.setQuranTransliteration(res.getString(res.getColumnIndexOrThrow("quran_transliteration")));
                    ayat.setTranslation(res.getString(res.getColumnIndexOrThrow("translation_ayat")));
                    ayat.setSurahNumber(res.getString(res.getColumnIndexOrThrow("surah_number")));
                    ayat.setSurahName(res.getString(res.getColumnIndexOrThrow("surah_name")));
                    ayat.setSurahType(res.getString(res.getColumnIndexOrThrow("surah_type")));
                    ayat.setJuzAyat(res.getString(res.getColumnIndexOrThrow("juz_ayat")));
                    ayat.setJuzName(res.getString(res.getColumnIndexOrThrow("juz_name")));
                    ayatList.add(ayat);

                } while (res.moveToNext());
            }


        }
        // The cursor is closed on every path, including an empty result.
        res.close();

        return ayatList;
    }

    @Override
    public void onItemClick(View v, int position) {

        ayatAdapter.highlightedPosition = position;
        ayatAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        // The flag is static, so it is reset here to make the next instance read its juz from the
        // intent.
        useIntentJuz = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate once the activity is torn down.
        dbHelper.close();
    }


    /**
     * Runs after next or previous: it loads the rows for the current juzNumber, replaces the
     * adapter and updates the title. It sets useIntentJuz back to true only after loadAyats has
     * used the false value.
     */
    Runnable reloadTask = new Runnable() {
        @Override
        public void run() {

            ayats = loadAyats();
            ayatAdapter = new AyatListAdapter(JuzAyatActivity.this, ayats);
            ayatRecycler.setAdapter(ayatAdapter);
            ayatAdapter.setOnItemClickListener(JuzAyatActivity.this);
            useIntentJuz = true;
            // Same title lookup as in onCreate, so the reloaded list must have at least juzNumber
            // entries.
            currentIndex = ayats.get(juzNumber-1).getPosition();
            titleText.setText(ayats.get(currentIndex).getJuzName());
        }
    };

    /**
     * Reuses the single goDialog, and its layout and listeners are set again on each call. The
     * entry is a zero-based row position; with 20 ayats, values 0 to 19 are accepted.
     */
    public void ShowPopup(View view) {
        goDialog.setContentView(R.layout.dialogboxgo);

        TextView goView  = (TextView) goDialog.findViewById(R.id.dgo);
        TextView cancelView = (TextView) goDialog.findViewById(R.id.dcancel);
        final EditText input = (EditText) goDialog.findViewById(R.id.editayat);
        goView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ayatInput = input.getText().toString();

                // An empty entry closes the dialog with a message, while an out-of-range entry
                // keeps it open for another try.
                if (ayatInput.isEmpty()) {
                    goDialog.dismiss();
                    Toast.makeText(JuzAyatActivity.this, "No Value", Toast.LENGTH_SHORT).show();
                }else {

                    // The entered value is used as a zero-based position, so it must be at most
                    // size - 1. The field takes digits only, so nine of them always parse and more
                    // are out of range.
                    if (ayatInput.length() <= 9 && Integer.parseInt(ayatInput) <= ayats.size()-1){
                        // Sets the highlight and scrolls the list to the same position as the row
                        // typed in.
                        ayatAdapter.highlightedPosition = Integer.parseInt(ayatInput);
                        ayatAdapter.notifyDataSetChanged();
                        ayatRecycler.scrollToPosition(Integer.parseInt(ayatInput));
                        goDialog.dismiss();
                    }else {
                        Toast.makeText(JuzAyatActivity.this, "Invalid Value", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                goDialog.dismiss();
            }
        });
        // The transparent window background leaves only the dialog layout itself visible.
        goDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        goDialog.show();
    }

}
