/*
 * Shows the ayat of one surah, read from a local SQLite database for the chosen reciter and
 * translation. It plays the surah's recitation from a downloaded file in the public Music
 * directory and highlights the ayat being recited. onCreate restores the surah, reciter,
 * translation and display settings, then builds the lists through refreshLists. The play button
 * either offers a DownloadManager download, whose completion broadcast presses play again, or runs
 * playRunnable, whose 1 ms timer raises ayatCounter and highlights ayatIndex when the counter
 * reaches nextAyatTime. Pause, stop, row taps, the go dialog, audio focus and the drawer all steer
 * playback through shared flags and these counters.
 */
package com.garvalix.tmsuraharrehman;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.adapter.FavouriteAdapter;
import app.quran.adapter.ReciterAdapter;
import app.quran.adapter.SurahAyatAdapter;
import app.db.QuranDataSource;
import app.db.QuranDatabaseHelper;
import app.quran.core.model.Ayat;
import app.quran.core.model.Reciter;
import app.quran.core.model.Settings2;
import app.quran.core.model.Surah;
import app.quran.core.model.Translation;
import app.quran.core.util.BillingManager;
import app.quran.core.util.NetworkUtils;
import app.quran.listener.OnItemClickListener;

import com.android.billingclient.api.Purchase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SurahAyatActivity extends AppCompatActivity implements OnItemClickListener {
    /**
     * 1-based surah number shared by all instances. Lookups use position currentSurah - 1 in the
     * surah list, so surah n must sit at list index n - 1.
     */
    public static int currentSurah;
    /**
     * When true, the next drawer close stops playback and reloads everything through initRunnable,
     * and onDrawerClosed clears the flag again.
     */
    public static boolean drawerStopPending;
    /**
     * When true, onCreate takes the surah from the intent extras and loadAyats filters by
     * surahNumber. When false, both keep the static currentSurah. Leaving through back sets it to
     * true again.
     */
    public static boolean useIntentExtras = true;
    BillingManager billingManager;
    /**
     * Tick counter compared with ayat start times. Those times are also passed to
     * MediaPlayer.seekTo, so they are milliseconds. A fresh start sets it to -1 so the first tick
     * reaches 0.
     */
    int ayatCounter = -1;
    /**
     * Index of the next ayat to highlight. The timer highlights it when ayatCounter reaches
     * nextAyatTime, then moves it on by one.
     */
    int ayatIndex;
    ArrayList<Ayat> ayats;
    SurahAyatAdapter ayatAdapter;
    RecyclerView ayatRecycler;
    LinearLayout arabicDaminahLayout, arabicTholothLayout, diwanLtrLayout, arabicLayout;
    TextView translationText;
    LinearLayout plusButtonLayout, minusButtonLayout;
    SeekBar fontSeekBar;
    SharedPreferences prefs;
    TextView fontSizeText;
    String translationSetting, transliterationSetting;
    SwitchCompat transliterationSwitch, translationSwitch;
    int fontSize;
    LinearLayout fontStyleLayout, settingLayout;
    LinearLayout fontSettingLayout;
    String fontStyle;
    CardView translationCard;
    String surahNumber;
    int surahIndex;
    TextView titleText;
    String surahId;
    int reciterIndex;
    int reciterId;
    Dialog dialog;
    RecyclerView reciterRecycler;
    ReciterAdapter reciterAdapter;
    ArrayList<Reciter> reciters;
    ArrayList<Reciter> reciterItems;
    /**
     * Counter and next-ayat index saved on pause. Resuming restarts one step below both, so the
     * ayat shown at pause is highlighted again at once.
     */
    int pausedCounter;
    int pausedIndex;
    ArrayList<Surah> surahs;
    String audioUrl;
    String audioFileName;
    String reciterName;
    String ayatNo, ayatInput;
    SQLiteDatabase database;
    SharedPreferences.Editor prefsEditor;
    Button playButton, goButton, stopButton, volumeButton;
    ImageButton drawerButton;
    LinearLayout upgradeLayout;
    String adsSetting;
    TextView upgradeText;
    /**
     * playerReady is set false once playRunnable starts loading, and true again by stop,
     * completion, a failed prepare or the drawer stop; a fresh start needs it true. playerActive
     * turns true after the first successful prepare and stays true. A user pause clears resumable
     * so that regaining audio focus does not resume it.
     */
    boolean autoPlayOnComplete, playerReady = true, playerActive, resumable = true, playing, paused;
    DrawerLayout drawerLayout;
    ArrayList<Translation> translations;
    RecyclerView translationRecycler;
    LinearLayout translationSelectLayout;
    TranslationAdapter translationAdapter;
    Dialog popupDialog;
    File audioFile;
    ProgressDialog progressDialog;
    private DownloadManager downloadManager;
    private BroadcastReceiver downloadReceiver;
    QuranDatabaseHelper databaseHelper;
    QuranDataSource dbHelper;
    String translationName;
    Settings2 settings;
    public static boolean downloadInProgress;
    String translationId;
    private long downloadId;
    MediaPlayer mediaPlayer;
    Timer timer;
    // the one highlight timer left running (see playRunnable), cancelled in onDestroy
    Timer highlightTimer;
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    /**
     * Start time of the ayat at ayatIndex. The timer fires only on exact equality, which works
     * because the counter rises by exactly one per tick.
     */
    int nextAyatTime;
    public static boolean playbackCompleted;
    int permissionRequestCode = 1;
    /**
     * hasPermissions checks the whole array before playing or downloading, and one missing
     * permission triggers a request for all of them.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};
    /**
     * Selected row of the translation list, shared with TranslationAdapter. The select button
     * saves it as CHECKED_POSITION, and cancel restores it from there.
     */
    int translationPosition;
    private PowerManager.WakeLock wakeLock;



    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            // The reciter is read from preferences first, because loadSurahs and loadAyats filter
            // by reciterId and reciters.get(reciterIndex) names the audio file.
            reciterIndex = prefs.getInt("reciterindex", 0);
            reciterId = prefs.getInt("reciter", 1);
            ayats = loadAyats();
            surahs = loadSurahs();
            reciters = loadReciters();

            ayatAdapter = new SurahAyatAdapter(SurahAyatActivity.this, ayats);
            ayatRecycler.setAdapter(ayatAdapter);
            ayatAdapter.setOnItemClickListener(SurahAyatActivity.this);
            //AYAT reciters//
            reciterItems = dbHelper.getReciterList();
            reciterAdapter = new ReciterAdapter(SurahAyatActivity.this, reciterItems);
            reciterRecycler.setAdapter(reciterAdapter);
            surahIndex = currentSurah;
            // The audio URL and file name come from the surah at list position surah number minus
            // one.
            audioUrl = surahs.get(surahIndex - 1).getFileName();
            audioFileName = surahs.get(surahIndex - 1).getAudioFileName();
            reciterName = reciters.get(reciterIndex).getReciterName();
            // The path is the Music directory plus "/.nomedia" joined directly with the reciter
            // name and the audio file name; for example, reciter R and file f.mp3 give
            // Music/.nomediaRf.mp3. startDownload writes to the same sub-path, so the two must
            // change together.
            audioFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/.nomedia" + reciterName + audioFileName);
            // With this set, finishing playback presses play again. A press of the play button
            // clears it.
            autoPlayOnComplete = true;
            titleText.setText(surahs.get(currentSurah - 1).getSurahName());
        }
    };

    //region -------------------------------------- TranslationAdapter --------------------------------------
    public class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.TranslationViewHolder> {
        private Context context;
        private ArrayList<Translation> translations;
        private int selectedId;

        public TranslationAdapter(Context context, ArrayList<Translation> translations) {
            this.context = context;
            this.translations = translations;

            prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);
            // translationPosition must index an existing row here. For example, a saved
            // CHECKED_POSITION of 2 with only two translations throws IndexOutOfBoundsException.
            selectedId = Integer.parseInt(translations.get(translationPosition).getId());
        }


        class TranslationViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView checkView;

            TranslationViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.textView);
                checkView = (ImageView) itemView.findViewById(R.id.imageView);
            }

            void bind(final Translation translation) {
                // Only the row whose id equals selectedId shows its check.
                int visibility = View.GONE;
                if (selectedId != -1 && selectedId == Integer.parseInt(translation.getId())) {
                    visibility = View.VISIBLE;
                }
                checkView.setVisibility(visibility);
                titleView.setText(translation.getName());
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The tapped row shows its check at once. notifyItemChanged on the old
                        // position only schedules a rebind, and when that rebind runs selectedId
                        // already holds the new id, so the old row's bind hides its check.
                        checkView.setVisibility(View.VISIBLE);
                        if (selectedId != Integer.parseInt(translation.getId())) {
                            TranslationAdapter.this.notifyItemChanged(translationPosition);
                            selectedId = Integer.parseInt(translation.getId());
                            // getAdapterPosition gives the row's current index, so getSelected and
                            // the saved CHECKED_POSITION refer to this row.
                            translationPosition = getAdapterPosition();
                        }
                    }
                });
            }
        }


        @Override
        public TranslationAdapter.TranslationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.row_translation, parent, false);
            return new TranslationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TranslationAdapter.TranslationViewHolder holder, int position) {
            holder.bind(translations.get(position));
        }

        @Override
        public int getItemCount() {
            return translations.size();
        }

        /**
         * Reads the shared translationPosition, so a tap that was not confirmed is still what this
         * returns until cancel restores the saved row.
         */
        public Translation getSelected() {
            if (translationPosition != -1) {
                return translations.get(translationPosition);
            }
            return null;
        }
    }

//endregion

    //region ----------------------------Register Downlod receiver ----------------------------------------------------------

    private void registerDownloadReceiver() {
        // The receiver looks up the status of this activity's own downloadId, whichever download
        // the broadcast concerns. If another download completes while ours still runs, neither
        // branch matches.
        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(SurahAyatActivity.this.downloadId);
                    Cursor c;
                    try {
                        c = SurahAyatActivity.this.downloadManager.query(query);
                        if (c.moveToFirst()) {
                            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            Log.d("index", "" + columnIndex);
                            if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                progressDialog.dismiss();
                                // The file now exists, so pressing play again takes the playback
                                // path instead of the download path.
                                playButton.callOnClick();
                                Toast.makeText(context, "File Downloaded Successfully", Toast.LENGTH_SHORT).show();
                            } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Insufficient Storage Space! Free Up Some Space", Toast.LENGTH_LONG).show();
                            }
                        }
                        // A NullPointerException, such as one from downloadManager still being
                        // null because no download was started in this instance, is only printed.
                        c.close();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));


    }
//endregion

    private String statusMessage(Cursor c, int bytes_downloaded, int bytes_total) {
        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
        String msg;
        switch (status) {
            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress! " + bytes_downloaded + " " + bytes_total;

                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                msg = "Download complete! " + bytes_downloaded + " " + bytes_total;
                progressDialog.dismiss();
                break;
            default:
                msg = "???";
                break;
        }
        return msg;
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * True only when every listed permission is granted. A null context or a null array skips the
     * check and returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reuses popupDialog with the go-to-ayat layout. The entered number is a 0-based list
     * position; with 10 ayats, 9 is accepted and 10 is rejected.
     */
    public void ShowPopup(View v) {


        popupDialog.setContentView(R.layout.dialogboxgo);
        final RelativeLayout yesbtn = (RelativeLayout) popupDialog.findViewById(R.id.btn_yes);

        final RelativeLayout cancelbtn = (RelativeLayout) popupDialog.findViewById(R.id.btn_cancel);
        final EditText input = (EditText) popupDialog.findViewById(R.id.editayat);


        yesbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ayatInput = input.getText().toString();
                // Empty input closes the dialog. An out-of-range value keeps the dialog open so
                // the user can correct it; the field takes digits only, so nine of them always
                // parse and more are out of range.
                if (ayatInput.isEmpty()) {
                    popupDialog.dismiss();
                    Toast.makeText(SurahAyatActivity.this, "No Value", Toast.LENGTH_SHORT).show();
                } else if (ayatInput.length() > 9 || Integer.parseInt(ayatInput) > ayats.size() - 1) {
                    Toast.makeText(SurahAyatActivity.this, "Invalid Value", Toast.LENGTH_SHORT).show();
                } else {
                    // When idle, the ayat is only highlighted and scrolled to, and no playback
                    // starts.
                    if (!playing) {
                        ayatAdapter.highlightedPosition = Integer.parseInt(ayatInput);
                        ayatRecycler.scrollToPosition(Integer.parseInt(ayatInput));
                        ayatAdapter.notifyDataSetChanged();
                    } else {
                        Handler handler = new Handler();
                        // The player is stopped and reset only if playRunnable has prepared it
                        // before, because playRunnable's setDataSource needs a reset player.
                        if (playerActive) {
                            handler.removeCallbacks(playRunnable);
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                        ayatIndex = Integer.parseInt(ayatInput);
                        // The counter starts one below the ayat's start time, so the first tick
                        // after the restart equals nextAyatTime and highlights this ayat. For
                        // example, a start of 12000 sets 11999, and the tick makes 12000.
                        ayatCounter = Integer.parseInt(ayats.get(ayatIndex).getStartTime()) - 1;
                        playRunnable.run();
                        // The audio seeks to the same millisecond the counter resumes from, which
                        // keeps sound and highlight in step.
                        mediaPlayer.seekTo(Integer.parseInt(ayats.get(ayatIndex).getStartTime()));
                        nextAyatTime = Integer.parseInt(ayats.get(ayatIndex).getStartTime());
                        ayatRecycler.scrollToPosition(Integer.parseInt(ayatInput));
                    }
                    popupDialog.dismiss();
                }
            }
        });

        cancelbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isFinishing()) {
            popupDialog.show();
        }


    }


    /**
     * The seek bar spans 0 to the music stream's maximum index. Each change is written straight to
     * the stream with no flags, so no system volume panel appears.
     */
    public void VolumePopup(View v) {
        popupDialog.setContentView(R.layout.dialog_volume);
        SeekBar volume_seek = popupDialog.findViewById(R.id.volume_seek);
        RelativeLayout background_layout = popupDialog.findViewById(R.id.background_layout);

        try {

            final AudioManager audioManager = (AudioManager)
                    getSystemService(Context.AUDIO_SERVICE);

            volume_seek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volume_seek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volume_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            progress, 0);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the background around the bar closes the popup.
        background_layout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });


        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    /**
     * Reloads audioFile into mediaPlayer, starts it, and starts a timer that drives ayat
     * highlighting. The player must be stopped and reset before this runs, or setDataSource fails
     * and only a stack trace is printed. A file that cannot be prepared leaves the player reset
     * and ready, not playing.
     */
    final Runnable playRunnable = new Runnable() {
        public void run() {

            // While this is false, the play button's fresh-start branch returns early.
            playerReady = false;

            // After a user pause the player is only stopped, not reset. MediaPlayer then rejects
            // setDataSource with IllegalStateException, and prepare re-prepares the source that is
            // already set.
            try {
                mediaPlayer.setDataSource(audioFile.toString());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                mediaPlayer.reset();
                playerReady = true;
                playing = false;
                playButton.setBackgroundResource(R.drawable.ic_play);
                return;
            }
            mediaPlayer.start();

            // The timer ticks every 1 ms and does its work on the UI thread. The counter rises
            // only while playing is true, so ticks during a pause leave it unchanged.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {

                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (playing) {
                                ayatCounter++;
                            }
                            if (nextAyatTime == ayatCounter) {
                                // While paused, the index still advances, but the list is neither
                                // scrolled nor highlighted.
                                if (!paused) {
                                    ayatRecycler.scrollToPosition(ayatIndex);
                                    ayatAdapter.highlightedPosition = ayatIndex;
                                    ayatAdapter.notifyDataSetChanged();
                                }
                                // After the last ayat, nextAyatTime keeps the last start time,
                                // which the counter has already passed, so no further highlight
                                // fires.
                                if (++ayatIndex < ayats.size()) {
                                    nextAyatTime = Integer.parseInt(ayats.get(ayatIndex).getStartTime());
                                }
                            }
                        }
                    });
                }
            }, 1, 1);
            // Only the first timer is kept. A later run cancels the timer it has just made, so the
            // first timer ticks for the whole activity and the playing flag alone starts and stops
            // counting.
            if (playerActive) {
                timer.purge();
                timer.cancel();
            } else {
                highlightTimer = timer;
            }
            playerActive = true;

            // Completion returns to the first ayat and marks the player ready, so the next press
            // starts from the beginning. With autoPlayOnComplete set, that press happens at once.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ayatIndex = 0;
                    playerReady = true;
                    playbackCompleted = true;
                    ayatAdapter.notifyDataSetChanged();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    paused = false;
                    playing = false;
                    if (autoPlayOnComplete) {
                        playButton.callOnClick();
                    }
                }
            });

        }
    };

    @Override
    public void onItemClick(View view, int position) {
        if (!playing) {
            ayatAdapter.highlightedPosition = position;
            ayatAdapter.notifyDataSetChanged();
        } else {

            Handler handler = new Handler();
            if (playerActive) {
                handler.removeCallbacks(playRunnable);
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            ayatIndex = position;
            ayatCounter = Integer.parseInt(ayats.get(position).getStartTime()) - 1;
            playRunnable.run();
            mediaPlayer.seekTo(Integer.parseInt(ayats.get(ayatIndex).getStartTime()));
            nextAyatTime = Integer.parseInt(ayats.get(ayatIndex).getStartTime());
        }
    }

    /**
     * Called from onPause and mirrors the play button's pause branch. It clears resumable, so
     * regaining audio focus later does not restart playback.
     */
    public void pausePlayback() {
        playButton.setBackgroundResource(R.drawable.ic_play);
        mediaPlayer.stop();
        paused = true;
        // Saving the counter and index lets the play button resume one tick and one ayat earlier,
        // which highlights the current ayat again.
        pausedCounter = ayatCounter;
        pausedIndex = ayatIndex;
        playing = false;
        Handler handler = new Handler();
        handler.removeCallbacks(playRunnable);
        resumable = false;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and only a second back press leaves the activity.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            if (playing) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            // Restored so the next launch of the activity reads its surah from the intent.
            useIntentExtras = true;
            super.onBackPressed();
        }
    }

    VolumeObserver volumeObserver;


    //region ----------------------------------------onCreate----------------------------------------
    @Override
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters. The surah, reciterId and translationId must be known before
        // refreshLists, because loadAyats builds its query from them. reciterName and
        // audioFileName must be set before audioFile is built near the end.
        super.onCreate(savedInstanceState);


        billingManager = new BillingManager(this, createBillingListener());
        // Created here, but registered in onStart and unregistered in onStop, so it updates the
        // volume icon only while the activity is visible.
        volumeObserver = new VolumeObserver(this, new Handler());

        setContentView(R.layout.surah_ayat_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dbHelper = new QuranDataSource(this);
        translations = new ArrayList<Translation>();
        popupDialog = new Dialog(SurahAyatActivity.this);
        drawerLayout = findViewById(R.id.drawer_layout);
        translationSelectLayout = (LinearLayout) findViewById(R.id.linear_select_translate);
        new tvg.com.technoandy.SessionPreferences(this, "surahrahman");


        // The settings row decides further down whether the translation picker is shown.
        settings = dbHelper.getSettings();

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Only when drawerStopPending was set does closing the drawer stop and reset the
                // player, clear the highlight and post initRunnable, which reloads the lists and
                // the audio path from preferences.
                if (drawerStopPending) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    drawerStopPending = false;
                    ayatIndex = 0;
                    playerReady = true;
                    // size + 1 is past every row index, so no row matches the highlight.
                    ayatAdapter.highlightedPosition = ayats.size() + 1;
                    ayatAdapter.notifyDataSetChanged();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    paused = false;
                    playing = false;
                    Handler handler = new Handler();
                    handler.post(initRunnable);


                }
                ayatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        databaseHelper = new QuranDatabaseHelper(SurahAyatActivity.this);
        // createDatabase runs before openDatabase. An SQLException on open is only printed, and
        // all later raw queries use the database returned by getReadableDatabase.
        databaseHelper.createDatabase();
        try {
            databaseHelper.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        this.database = databaseHelper.getReadableDatabase();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A FULL_WAKE_LOCK keeps the screen on. It is taken in onResume with a timeout and
        // released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "mywakelock");


        playButton = (Button) findViewById(R.id.play);
        goButton = (Button) findViewById(R.id.go);
        stopButton = (Button) findViewById(R.id.stop);
        volumeButton = (Button) findViewById(R.id.volume_button);
        plusButtonLayout = (LinearLayout) findViewById(R.id.plus);
        minusButtonLayout = (LinearLayout) findViewById(R.id.negative);
        arabicDaminahLayout = (LinearLayout) findViewById(R.id.arabic_daminah_btn);
        arabicTholothLayout = (LinearLayout) findViewById(R.id.arabic_tholoth_btn);
        diwanLtrLayout = (LinearLayout) findViewById(R.id.diwanltr_btn);
        arabicLayout = (LinearLayout) findViewById(R.id.arabic_btn);
        translationText = (TextView) findViewById(R.id.show_translation);
        settingLayout = (LinearLayout) findViewById(R.id.setting);
        fontSettingLayout = (LinearLayout) findViewById(R.id.fontsetting);
        fontStyleLayout = (LinearLayout) findViewById(R.id.fontstyles);
        mediaPlayer = new MediaPlayer();
        translationSwitch = (SwitchCompat) findViewById(R.id.translation);
        transliterationSwitch = (SwitchCompat) findViewById(R.id.transliteration);
        fontSeekBar = (SeekBar) findViewById(R.id.fontseek);
        fontSizeText = (TextView) findViewById(R.id.fontsize);

        upgradeLayout = (LinearLayout) findViewById(R.id.lyt_drawer_upgrade);
        upgradeText = (TextView) findViewById(R.id.txt_drawer_upgrade);

        // With useIntentExtras false, currentSurah keeps the value left in the static field by an
        // earlier instance.
        if (useIntentExtras) {
            Intent intent = getIntent();
            surahId = intent.getStringExtra("surah");
            surahNumber = intent.getStringExtra("surah_number");
            currentSurah = Integer.parseInt(surahId);
        }

        translationCard = findViewById(R.id.crd_translation);
        prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);
        // Saved translation row, defaulting to 0. TranslationAdapter reads it in its constructor,
        // so it is loaded before any adapter is built.
        translationPosition = prefs.getInt("CHECKED_POSITION", 0);



        // Each tap builds a fresh dialog and adapter from the database, so the list reflects the
        // current settings.
        translationCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                dialog = new Dialog(SurahAyatActivity.this);
                dialog.setContentView(R.layout.dialogbox_recycler);

                final Button select_btn = (Button) dialog.findViewById(R.id.btnGetSelected);
                final Button cancel_btn = (Button) dialog.findViewById(R.id.btn_dialog_cancel);

                translationRecycler = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                translationRecycler.setLayoutManager(new LinearLayoutManager(SurahAyatActivity.this));
                translationRecycler.addItemDecoration(new DividerItemDecoration(SurahAyatActivity.this, DividerItemDecoration.VERTICAL));

                refreshTranslationList();

                select_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the chosen id and name are saved under Dialog_Position_id,
                        // Dialog_Position_Name, PREF_SPINNER and CHECKED_POSITION, and
                        // refreshLists then reloads the ayat with the new translation.
                        if (translationAdapter.getSelected() != null) {
                            translationId = translationAdapter.getSelected().getId();
                            translationName = translationAdapter.getSelected().getName();
                        } else {
                            showToast("No Selection");
                        }
                        translationText.setText(translationName);
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("Dialog_Position_id", Integer.parseInt(translationAdapter.getSelected().getId()));
                        prefsEditor.putString("Dialog_Position_Name", translationAdapter.getSelected().getName());
                        prefsEditor.putString("PREF_SPINNER", translationId);
                        prefsEditor.putInt("CHECKED_POSITION", translationPosition);
                        prefsEditor.commit();
                        prefsEditor.apply();
                        refreshLists();
                        dialog.dismiss();
                    }
                });
                cancel_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancel discards a tap that was not confirmed by restoring the last saved
                        // row.
                        translationPosition = prefs.getInt("CHECKED_POSITION", 0);
                    }
                });
                dialog.show();
            }
        });

        // translationCount is a number stored as text. Exactly one translation hides the picker
        // and uses translationIds directly as the single id. More than one shows the picker and
        // takes the saved row's id and name.
        if (Integer.parseInt(settings.getTranslationCount()) == 1) {
            translationCard.setVisibility(View.GONE);
            translationSelectLayout.setVisibility(View.GONE);
            translationId = settings.getTranslationIds();
        } else if (Integer.parseInt(settings.getTranslationCount()) > 1) {
            translationCard.setVisibility(View.VISIBLE);
            translationSelectLayout.setVisibility(View.VISIBLE);
            translations = loadTranslations();
            translationAdapter = new TranslationAdapter(SurahAyatActivity.this, translations);
            translationId = translationAdapter.getSelected().getId();

            translationName = translationAdapter.getSelected().getName();

            translationText.setText(translationName);
        }


        // Read before refreshLists, because loadSurahs and loadAyats join on reciterId and
        // reciters.get(reciterIndex) supplies reciterName.
        reciterId = prefs.getInt("reciter", 1);
        reciterIndex = prefs.getInt("reciterindex", 0);

        translationSetting = prefs.getString("translation", "ON");
        transliterationSetting = prefs.getString("transliteration", "ON");
        // Font size defaults to 20 and maps to seek bar progress size - 15, so 20 is progress 5.
        fontSize = prefs.getInt("font", 20);
        fontSizeText.setTextSize(fontSize);
        fontSeekBar.setProgress(fontSize - 15);

        if (translationSetting.equals("OFF")) {
            translationSwitch.setChecked(false);
        } else {
            translationSwitch.setChecked(true);
        }
        if (transliterationSetting.equals("OFF")) {
            transliterationSwitch.setChecked(false);
        } else {
            transliterationSwitch.setChecked(true);
        }

        prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);

        fontStyle = prefs.getString("fontstyle", "arabic");
        // A missing advertise key counts as "yes", which shows the upgrade entry. A stored "no",
        // written when a purchase is found, hides it.
        if (prefs.getString("advertise", null) != null) {
            adsSetting = prefs.getString("advertise", null);
            Log.d("advertise", "" + adsSetting);
        } else {
            adsSetting = "yes";
        }

        if (adsSetting.equals("yes")) {
            upgradeLayout.setVisibility(View.VISIBLE);
        } else if (adsSetting.equals("no")) {
            upgradeLayout.setVisibility(View.GONE);
        }
        // While the upgrade is still offered, a tap starts the in-app purchase. Once adsSetting is
        // "no", taps do nothing.
        upgradeText.setOnClickListener(view -> {
            if (adsSetting.equals("yes")) {
                billingManager.purchase("inapp", "tmrahman_premium");
            } else if (adsSetting.equals("no")) {

            }
        });
        // Half alpha marks the saved font style. Each style button below stores its own name and
        // gives half alpha to itself alone.
        if (fontStyle.equals("arabic_daminah")) {
            arabicDaminahLayout.setAlpha(0.5f);
        } else if (fontStyle.equals("arabic_tholoth")) {
            arabicTholothLayout.setAlpha(0.5f);
        } else if (fontStyle.equals("arabic")) {
            arabicLayout.setAlpha(0.5f);
        } else if (fontStyle.equals("diwanltr")) {
            diwanLtrLayout.setAlpha(0.5f);
        }
        //region ------------------------------------arabicDaminahLayout-----------------------------
        arabicDaminahLayout.setOnClickListener(view -> {
            prefsEditor = prefs.edit();
            prefsEditor.putString("fontstyle", "arabic_daminah");
            prefsEditor.apply();
            arabicDaminahLayout.setAlpha(0.5f);
            arabicTholothLayout.setAlpha(1);
            diwanLtrLayout.setAlpha(1);
            arabicLayout.setAlpha(1);
        });

        //endregion

        //region ------------------------------------arabicTholothLayout-----------------------------
        arabicTholothLayout.setOnClickListener(view -> {
            prefsEditor = prefs.edit();
            prefsEditor.putString("fontstyle", "arabic_tholoth");
            prefsEditor.apply();
            arabicDaminahLayout.setAlpha(1);
            arabicTholothLayout.setAlpha(0.5f);
            diwanLtrLayout.setAlpha(1);
            arabicLayout.setAlpha(1);
        });
        //endregion

        //region ------------------------------------diwanLtrLayout-----------------------------
        diwanLtrLayout.setOnClickListener(view -> {
            prefsEditor = prefs.edit();
            prefsEditor.putString("fontstyle", "diwanltr");
            prefsEditor.apply();
            arabicDaminahLayout.setAlpha(1);
            arabicTholothLayout.setAlpha(1);
            diwanLtrLayout.setAlpha(0.5f);
            arabicLayout.setAlpha(1);
        });
        //endregion

        //region ------------------------------------arabicLayout-----------------------------
        arabicLayout.setOnClickListener(view -> {
            prefsEditor = prefs.edit();
            prefsEditor.putString("fontstyle", "arabic");
            prefsEditor.apply();
            arabicDaminahLayout.setAlpha(1);
            arabicTholothLayout.setAlpha(1);
            diwanLtrLayout.setAlpha(1);
            arabicLayout.setAlpha(0.5f);
        });
        //endregion

        surahs = new ArrayList<Surah>();
        reciters = new ArrayList<Reciter>();
        ayats = new ArrayList<Ayat>();

        ayatRecycler = (RecyclerView) findViewById(R.id.surah_ayats_recycler);
        ayatRecycler.setHasFixedSize(true);
        ayatRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));



        reciterItems = new ArrayList<Reciter>();
        reciterRecycler = (RecyclerView) findViewById(R.id.reciter_recycler);
        reciterRecycler.setHasFixedSize(true);
        reciterRecycler.setLayoutManager(new GridLayoutManager(this, 3));


        refreshLists();


        // When opened from the favourites list, the activity highlights and scrolls to the
        // position passed as ayatno, then clears the static flag so later opens do not repeat it.
        // ayatAdapter exists here because refreshLists ran first.
        if (FavouriteAdapter.openedFromList) {
            ayatNo = getIntent().getStringExtra("ayatno");
            ayatAdapter.highlightedPosition = Integer.parseInt(ayatNo);
            ayatRecycler.scrollToPosition(Integer.parseInt(ayatNo));
            FavouriteAdapter.openedFromList = false;
        }

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.customactionbar);

        View view = getSupportActionBar().getCustomView();
        // reciterName must be set before audioFile is built further down.
        reciterName = reciters.get(reciterIndex).getReciterName();
        // The title view belongs to the custom action bar view set just above, so this lookup
        // finds it only after setCustomView.
        titleText =  (TextView) findViewById(R.id.titleactionbar);
        titleText.setText(surahs.get(currentSurah - 1).getSurahName());

        ImageButton backButton = (ImageButton) view.findViewById(R.id.action_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the toolbar stops the player only if playRunnable has ever got past
                // prepare. It then leaves like a back press, but without the drawer check.
                if (playerActive)
                    mediaPlayer.stop();
                useIntentExtras = true;
                SurahAyatActivity.super.onBackPressed();
            }
        });


        drawerButton = (ImageButton) view.findViewById(R.id.drawer);
        drawerButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });


        //region ------------------------------------plusButtonLayout-----------------------------
        plusButtonLayout.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                // The size stays from 15 to 50: plus works below 50 and minus above 15. The stored
                // value is the base; for example, stored 20 becomes 21 and progress 6, and the
                // seek bar listener then stores 21 again.
                if (fontSize < 50) {
                    fontSize = prefs.getInt("font", 20);
                    ++fontSize;
                    fontSizeText.setTextSize(fontSize);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("font", fontSize);
                    prefsEditor.apply();
                    prefsEditor.commit();
                    fontSeekBar.setProgress(fontSize - 15);
                }
            }
        });
        //endregion

        //region ------------------------------------minusButtonLayout-----------------------------
        minusButtonLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (fontSize > 15) {
                    fontSize = prefs.getInt("font", 20);
                    --fontSize;
                    fontSizeText.setTextSize(fontSize);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("font", fontSize);
                    prefsEditor.apply();
                    prefsEditor.commit();
                    fontSeekBar.setProgress(fontSize - 15);
                }
            }
        });
        //endregion


        //region ------------------------------------fontSeekBar-----------------------------

        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is the size's offset from 15, so progress 10 gives size 25 and is
                // stored under the font key.
                fontSize = progress + 15;
                fontSizeText.setTextSize(progress + 15);
                prefsEditor = prefs.edit();
                prefsEditor.putInt("font", progress + 15);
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


        //endregion

        //region ---------------------------------------------------------------translationSwitch--------------------------------------------
        translationSwitch.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                // The stored string decides, not the switch's own state: OFF becomes ON and ON
                // becomes OFF. Any other stored value returns without writing.
                translationSetting = prefs.getString("translation", "ON");
                if (translationSetting.equals("OFF")) {
                    translationSwitch.setChecked(true);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("translation", "ON");

                } else if (translationSetting.equals("ON")) {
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
        //endregion

        //region ---------------------------------------------------------------transliterationSwitch--------------------------------------------
        transliterationSwitch.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                // Uses the same toggle rule as the translation switch, applied to the
                // transliteration key.
                transliterationSetting = prefs.getString("transliteration", "ON");
                if (transliterationSetting.equals("OFF")) {
                    transliterationSwitch.setChecked(true);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("transliteration", "ON");
                } else if (transliterationSetting.equals("ON")) {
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
        //endregion
        surahIndex = useIntentExtras ? Integer.parseInt(surahId) : currentSurah;
        audioUrl = surahs.get(surahIndex - 1).getFileName();
        audioFileName = surahs.get(surahIndex - 1).getAudioFileName();


        //region ---------------------------------------------------------------playButton--------------------------------------------
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing file leads, once permissions are held, to the download dialog, and the
                // completion receiver then presses play again.
                if (!audioFile.exists()) //If File Not Present
                {
                    if (!hasPermissions(SurahAyatActivity.this, permissions)) {
                        ActivityCompat.requestPermissions(SurahAyatActivity.this, permissions, permissionRequestCode);
                    } else if (!isFinishing()) {
                        permitdownload(v);
                    }

                } else {  //If File Present

                    if (!hasPermissions(SurahAyatActivity.this, permissions)) {
                        ActivityCompat.requestPermissions(SurahAyatActivity.this, permissions, permissionRequestCode);
                    } else {

                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // getStreamVolume returns a whole index, so the <= 0.1 test warns only at
                        // volume 0.
                        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (volume <= 0.1) {
                            Toast.makeText(SurahAyatActivity.this, "The Volume is too low to listen", Toast.LENGTH_SHORT).show();
                        }


                        Handler handler;


                        // When not playing, a press is either a fresh start from ayat 0, allowed
                        // only when playerReady, or a resume from the saved pause point.
                        if (!playing) {
                            resumable = true;
                            playButton.setBackgroundResource(R.drawable.ic_pause);
                            autoPlayOnComplete = false;

                            if (!paused) {
                                if (playerReady) {
                                    if (playerActive) {
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();
                                    }
                                    // nextAyatTime is set after playRunnable.run. That is in time
                                    // because the timer's work is posted to the UI thread and runs
                                    // only after this click handler returns; with a first start
                                    // time of 0, the first tick highlights ayat 0.
                                    ayatCounter = -1;
                                    ayatIndex = 0;
                                    playing = true;
                                    playRunnable.run();
                                    nextAyatTime = Integer.parseInt(ayats.get(ayatIndex).getStartTime());

                                } else {
                                    return;
                                }
                            } else {

                                // Resume restarts counter and index one below the saved values and
                                // seeks the audio to the saved counter, so the next tick
                                // highlights the ayat shown at pause again. For example, a saved
                                // counter of 5000 and index of 3 give counter 4999, index 2 and
                                // nextAyatTime 5000.
                                playing = true;
                                paused = false;
                                ayatCounter = pausedCounter;
                                ayatCounter--;
                                playRunnable.run();
                                nextAyatTime = pausedCounter;
                                ayatIndex = pausedIndex;
                                ayatIndex--;
                                mediaPlayer.seekTo(nextAyatTime);
                            }
                        } else {

                            // Pause only stops the player, without a reset, and clears resumable
                            // so that gaining audio focus does not resume it.
                            playButton.setBackgroundResource(R.drawable.ic_play);
                            mediaPlayer.stop();
                            paused = true;
                            pausedCounter = ayatCounter;
                            pausedIndex = ayatIndex;
                            playing = false;
                            handler = new Handler();
                            handler.removeCallbacks(playRunnable);
                            resumable = false;
                        }
                    }
                }
            }
        });
        //endregion


        //region ---------------------------------------------------------------stopButton--------------------------------------------
        stopButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Stop acts only while audio is playing, so in the paused state, where the player
                // is already stopped, the button does nothing. Otherwise it clears the highlight
                // and returns to a fresh-start state.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    ayatIndex = 0;
                    playerReady = true;
                    ayatAdapter.highlightedPosition = ayats.size() + 1;
                    ayatAdapter.notifyDataSetChanged();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    paused = false;
                    playing = false;
                }
            }
        });
        //endregion


        //region ---------------------------------------------------------------goButton--------------------------------------------
        goButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ShowPopup(view);
            }
        });
        //endregion

        //region ---------------------------------------------------------------volumeButton--------------------------------------------
        volumeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                VolumePopup(view);
            }
        });
        //endregion

        audioFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/.nomedia" + reciterName + audioFileName);



        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                // Ducking lowers the volume to 15 percent. Losses save the resume point, and a gain
                // restores full volume.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    mediaPlayer.setVolume(0.15f, 0.15f);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    paused = true;
                    pausedCounter = ayatCounter;
                    pausedIndex = ayatIndex;
                    playing = false;
                    Handler handler = new Handler();
                    handler.removeCallbacks(playRunnable);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // A full loss is ignored when nothing is playing, so an existing pause point
                    // is not overwritten.
                    if (!mediaPlayer.isPlaying())
                        return;
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    paused = true;
                    pausedCounter = ayatCounter;
                    pausedIndex = ayatIndex;
                    playing = false;
                    Handler handler = new Handler();
                    handler.removeCallbacks(playRunnable);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // Resuming on gain needs all of these: a loaded source (playerReady false),
                    // not playing, a player prepared before, resumable, and paused.
                    if (!playerReady && !playing && playerActive && resumable) {
                        if (paused) {
                            playButton.callOnClick();
                        }
                    }
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
            }
        };

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once here for the music stream and abandoned in onDestroy.
        audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
    //endregion


    //region ---------------------------------------------------------------onDestroy--------------------------------------------

    protected void onDestroy() {
        // Cancels the single highlight timer so its ticks stop touching views, then releases the
        // player, which cannot be used after release.
        super.onDestroy();
        this.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        if (highlightTimer != null) {
            highlightTimer.cancel();
        }
        mediaPlayer.release();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(onAudioFocusChangeListener);
    }
//endregion

    //region ---------------------------------------------------------------onPause--------------------------------------------

    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback, which keeps the resume point, and drops the wake
        // lock taken in onResume.
        if (playing) {
            pausePlayback();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }


    }
    // endregion


    //region ---------------------------------------------------------------onRequestPermissionsResult--------------------------------------------
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result decides the message. Playback does not start here, so the
        // user presses play again.
        if (requestCode != permissionRequestCode) {
            return;
        }
        boolean isPermitted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        CharSequence text = isPermitted ? "Permission Allowed!!" : "Permissions Denied";
        Toast.makeText(SurahAyatActivity.this, text, Toast.LENGTH_SHORT).show();

    }

    //endregion


    //region ---------------------------------------------------------------onResume--------------------------------------------
    protected void onResume() {
        super.onResume();
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume icon: index 0 is mute, 1 to 10 is low, and above 10 is normal. Index 10 itself
        // gets low because that test runs first.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            volumeButton.setBackground(getResources().getDrawable(R.drawable.ic_volume_mute));
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= 0 && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 10) {
            volumeButton.setBackground(getResources().getDrawable(R.drawable.ic_volume_low));
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= 10) {
            volumeButton.setBackground(getResources().getDrawable(R.drawable.ic_volume));
        }
        // 60 * 60 * 1000 ms is one hour, after which the lock ends even if onPause has not run.
        wakeLock.acquire(60 * 60 * 1000L);

    }
    //endregion

    //region ---------------------------------------------------------------onStart--------------------------------------------
    protected void onStart() {
        super.onStart();
        // A new receiver and the observer are registered each time the activity becomes visible
        // and removed in onStop, so download completion is handled only while visible.
        registerDownloadReceiver();
        this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }
//endregion

    //region ---------------------------------------------------------------onStop--------------------------------------------
    protected void onStop() {
        super.onStop();

        this.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);

        if (downloadReceiver != null)
            unregisterReceiver(downloadReceiver);
    }

    //endregion

    //region ---------------------------------------------------------------Initialize_Reciters--------------------------------------------
    public ArrayList<Reciter> loadReciters() {
        // Returns all reciter rows in the database's order, and reciterIndex from preferences
        // indexes this list.
        Cursor cursor = database.rawQuery("SELECT * FROM quran_reciter", null);
        ArrayList<Reciter> reciters = new ArrayList<>();
        int count = cursor.getCount();
        if (count != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Reciter reciter = new Reciter();
                    reciter.setReciterId(cursor.getString(cursor.getColumnIndexOrThrow("reciter_id")));
                    reciter.setReciterName(cursor.getString(cursor.getColumnIndexOrThrow("reciter_name")));
                    reciters.add(reciter);
                } while (cursor.moveToNext());

            }
        }
        cursor.close();
        return reciters;
    }
    //endregion

    //region ---------------------------------------------------------------Permit_download--------------------------------------------
    public void permitdownload(View view) {

        // Shares popupDialog with the go and volume popups by swapping its content view.
        popupDialog.setContentView(R.layout.downloaddialogue);

        Button yesbtn = (Button) popupDialog.findViewById(R.id.yes);
        Button cancelbtn = (Button) popupDialog.findViewById(R.id.cancel);
        TextView memorysize = (TextView) popupDialog.findViewById(R.id.availablememory);
        TextView statusText = (TextView) popupDialog.findViewById(R.id.status);

        // Free external storage is shown in whole MB; for example, 262,144,000 bytes is 250 MB.
        // Above 300 MB the button reads Yes, below 100 it is hidden, and from 100 to 300 it reads
        // Continue Anyway with a warning.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }
        long megAvailable = (bytesAvailable / (1024 * 1024));
        Log.e("", "Available MB : " + megAvailable);
        memorysize.setText("Your Available Memory Size is " + megAvailable + " MB");
        if (megAvailable > 300) {
            yesbtn.setText("Yes");
            statusText.setVisibility(View.GONE);
        } else if (megAvailable < 100) {
            yesbtn.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Free Up Some Space to Download");
        } else {
            yesbtn.setText("Continue Anyway");
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Insufficient Storage may cause slow your mobile");
        }




        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
                popupDialog.dismiss();
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        // Without a network only a toast appears, and the dialog, though already set up, is not
        // shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Not Connected to Internet", Toast.LENGTH_SHORT).show();
        } else {
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupDialog.show();
        }
    }

    //endregion

    //region ---------------------------------------------------------------Initialize_Surah--------------------------------------------
    public ArrayList<Surah> loadSurahs() {
        // Returns only surahs that have a file row for the current reciterId, each carrying that
        // reciter's download URL as surah_file_name. On a fresh cursor, moveToNext lands on the
        // first row just like moveToFirst.
        Cursor cursor = database.rawQuery("SELECT quran_surah.*,quran_surah_reciter.surah_file_name FROM quran_surah Inner join quran_surah_reciter on quran_surah.surah_no = quran_surah_reciter.surah_id Where quran_surah_reciter.reciter_id= "
                + this.reciterId, null);
        ArrayList<Surah> surahs = new ArrayList<>();
        int count = cursor.getCount();
        if (count != 0) {
            if (cursor.moveToNext()) {
                do {
                    Surah surah = new Surah();
                    surah.setSurahNo(cursor.getString(cursor.getColumnIndexOrThrow("surah_no")));
                    surah.setSurahName(cursor.getString(cursor.getColumnIndexOrThrow("surah_name")));
                    surah.setSurahNameEnglish(cursor.getString(cursor.getColumnIndexOrThrow("surah_name_english")));
                    surah.setAudioFileName(cursor.getString(cursor.getColumnIndexOrThrow("surah_audiofile_name")));
                    surah.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("surah_file_name")));
                    surahs.add(surah);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return surahs;
    }
    //endregion

    //region ---------------------------------------------------------------Load_Ayat--------------------------------------------

    public ArrayList<Ayat> loadAyats() {
        String query;
        // Both queries join each ayat with its start time for reciterId and its translation text.
        // The surah filter is the intent's surahNumber or currentSurah, and the appended clause
        // keeps only translationId's rows, ordered by ayat id so list index follows ayat order.
        if (useIntentExtras) {
            query = "SELECT quran_ayat.*,quran_ayat_reciter.start_time,quran_ayat_translation.translation_id, quran_ayat_translation.translation_ayat as " + " translation" + " " + " FROM quran_ayat " +
                    " Inner join quran_ayat_reciter on " + " quran_ayat.id = quran_ayat_reciter.ayat_id " + " Inner join quran_ayat_translation on quran_ayat_translation.ayat_id= quran_ayat.id " +
                    " Where quran_ayat_reciter.reciter_id= "
                    + reciterId + " AND surah_number =" + surahNumber;
        } else {
            query = "SELECT quran_ayat.*,quran_ayat_reciter.start_time ," + " quran_ayat_translation.translation_ayat as " + " translation" + " " + " FROM quran_ayat " +
                    " Inner join quran_ayat_reciter on " + "quran_ayat.id = quran_ayat_reciter.ayat_id " + " Inner join quran_ayat_translation on quran_ayat_translation.ayat_id= quran_ayat.id " +
                    " Where quran_ayat_reciter.reciter_id="
                    + reciterId + " AND surah_number =" + currentSurah;
        }

        Cursor cursor = database.rawQuery(query + " and " + "quran_ayat_translation.translation_id =" + translationId + " order by quran_ayat.id", null);

        ArrayList<Ayat> ayats = new ArrayList<>();
        int count = cursor.getCount();
        if (count != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Ayat ayat = new Ayat();
                    ayat.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    // surahId comes from the intent field, not from the row.
                    ayat.setSurahId(surahId);
                    ayat.setSurahAyat(cursor.getString(cursor.getColumnIndexOrThrow("surah_ayat")));
                    ayat.setArabicAyat(cursor.getString(cursor.getColumnIndexOrThrow("arabic_ayat")));
                    ayat.setQuranTransliteration(cursor.getString(cursor.getColumnIndexOrThrow("quran_transliteration")));
                    ayat.setTranslation(cursor.getString(cursor.getColumnIndexOrThrow("translation")));
                    // start_time is later parsed as an integer and used as milliseconds for seekTo
                    // and the highlight counter.
                    ayat.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("start_time")));
                    ayat.setSurahNumber(cursor.getString(cursor.getColumnIndexOrThrow("surah_number")));
                    ayat.setJuzAyat(cursor.getString(cursor.getColumnIndexOrThrow("juz_ayat")));
                    ayat.setJuzName(cursor.getString(cursor.getColumnIndexOrThrow("juz_name")));
                    ayat.setSurahName(cursor.getString(cursor.getColumnIndexOrThrow("surah_name")));

                    ayats.add(ayat);
                } while (cursor.moveToNext());

            }
        }
        cursor.close();
        return ayats;
    }
    //endregion

    //region ---------------------------------------------------------------START_Download--------------------------------------------

    public void startDownload() {
        Toast.makeText(this, "Your File is Started Downloading...", Toast.LENGTH_SHORT).show();

        // mkdirs makes sure the Music directory exists before DownloadManager writes into it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).mkdirs();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(this.audioUrl);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.setMimeType("audio/MP3");
        req.setShowRunningNotification(true);
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Downloads run over mobile or Wi-Fi but not while roaming. The destination sub-path must
        // match audioFile so the play button finds the finished file.
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "/.nomedia" + this.reciterName + this.audioFileName);
        // The receiver and the polling thread query this id, and cancel removes it.
        this.downloadId = downloadManager.enqueue(req);

        if (!isFinishing()) {
            startDownloadProgress();
        }
    }

    //endregion

    //region ---------------------------------------------------------------Cancel_Download--------------------------------------------
    public void cancelDownload() {
        // Removes this activity's download and clears downloadInProgress, which ends the polling
        // loop. The dialog is dismissed only when the activity is not finishing.
        if (isFinishing()) {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.remove(downloadId);
            downloadInProgress = false;
        } else {
            downloadInProgress = false;
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.remove(downloadId);
            progressDialog.dismiss();
        }
    }
    //endregion

    //region ---------------------------------------------------------------Refresh_Lists--------------------------------------------
    public void refreshLists() {
        // Reloads ayats, surahs and reciters with the current reciterId and translationId and
        // replaces both adapters, so highlight state and the click listener start fresh.
        ayats = loadAyats();
        surahs = loadSurahs();
        reciters = loadReciters();
        ayatAdapter = new SurahAyatAdapter(SurahAyatActivity.this, ayats);
        ayatRecycler.setAdapter(ayatAdapter);
        ayatAdapter.setOnItemClickListener(SurahAyatActivity.this);

        reciterItems = dbHelper.getReciterList();
        reciterAdapter = new ReciterAdapter(SurahAyatActivity.this, reciterItems);
        reciterRecycler.setAdapter(reciterAdapter);
    }

    /**
     * Needs translationRecycler from the dialog. The adapter's constructor reads
     * translationPosition, so it must point to a valid row.
     */
    public void refreshTranslationList() {
        translations = loadTranslations();
        translationAdapter = new TranslationAdapter(SurahAyatActivity.this, translations);
        translationRecycler.setAdapter(translationAdapter);
    }


    //endregion

    public class VolumeObserver extends ContentObserver {

        Context context;

        public VolumeObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                volumeButton.setBackground(getResources().getDrawable(R.drawable.ic_volume_mute));
            } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= 0 && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 10) {
                volumeButton.setBackground(getResources().getDrawable(R.drawable.ic_volume_low));
            } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= 10) {
                volumeButton.setBackground(getResources().getDrawable(R.drawable.ic_volume));
            }
        }
    }


    //region ---------------------------------------------------------------Create_billing_listener--------------------------------------------
    public BillingManager.BillingListener createBillingListener() {
        // Setup completion queries in-app purchases. A premium purchase found by that query or by
        // a new purchase sets adsSetting to "no" and stores it under advertise, which the next
        // onCreate reads. A null list changes nothing.
        return new BillingManager.BillingListener() {
            @Override
            public void onSetupFinished(int responseCode) {
                billingManager.queryPurchases("inapp");
            }

            @Override
            public void onPurchasesQueried(List<Purchase> purchases) {
                if (purchases != null) {

                    for (Purchase purchase : purchases) {

                        if (purchase.getSku().equals("tmrahman_premium")) {
                            adsSetting = "no";

                            SharedPreferences prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("advertise", adsSetting + "");
                            editor.apply();
                            editor.commit();
                        }

                    }
                }
            }

            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

                if (purchases != null) {

                    for (Purchase purchase : purchases) {

                        if (purchase.getSku().equals("tmrahman_premium")) {
                            adsSetting = "no";

                            SharedPreferences prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("advertise", adsSetting + "");
                            editor.apply();
                            editor.commit();
                        }

                    }
                }
            }
        };
    }

    //endregion

    //region ---------------------------------------------------------------Load_Translations--------------------------------------------
    public ArrayList<Translation> loadTranslations() {
        // translationIds is spliced into the IN list unchanged, so it must be a comma-separated
        // list of ids. Rows come back in translation_order.
        Cursor cursor = database.rawQuery("select * from quran_translation" + " Where translation_id in ("
                + settings.getTranslationIds() + " ) ORDER BY translation_order asc", null);

        ArrayList<Translation> translations = new ArrayList<>();
        int count = cursor.getCount();
        if (count != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Translation translation = new Translation();
                    translation.setId(cursor.getString(cursor.getColumnIndexOrThrow("translation_id")));
                    translation.setName(cursor.getString(cursor.getColumnIndexOrThrow("translation_name")));
                    translations.add(translation);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return translations;
    }
    //endregion

    //region ---------------------------------------------------------------START_Download_Progress--------------------------------------------
    public void startDownloadProgress() {
        // A spinner dialog that only its Cancel button can close, and it keeps the screen on while
        // the download runs.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle(surahs.get(currentSurah - 1).getSurahName());
        this.progressDialog.setMessage("");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing downloadInProgress stops the polling thread before the download is
                // removed.
                downloadInProgress = false;
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.remove(downloadId);
                progressDialog.dismiss();
                Toast.makeText(SurahAyatActivity.this, "Download Cancelled", Toast.LENGTH_SHORT).show();
            }
        });

        this.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.progressDialog.show();
        // getButton returns the button only after show, so the colour is set afterwards.
        this.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));


        // Polls the download status and shows the progress until the download finishes or fails
        new Thread(() -> {
            // The loop polls without a pause. It ends when the download succeeds or fails, or when
            // downloadInProgress is cleared by cancel or by an error.
            SurahAyatActivity.this.downloadInProgress = true;
            while (downloadInProgress) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = SurahAyatActivity.this.downloadManager.query(query);
                try {
                    // If the download row is gone, the reads below throw
                    // CursorIndexOutOfBoundsException, which leads to cancelDownload.
                    cursor.moveToFirst();

                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        SurahAyatActivity.this.downloadInProgress = false;

                    }
                    // bytes_downloaded * 100L is a long product, so large files do not overflow.
                    // The whole-number quotient becomes a double; for example, 2,500,000 of
                    // 10,000,000 bytes gives 25.0. A total of 0 throws ArithmeticException and
                    // cancels the download.
                    double dl_progress = bytes_downloaded * 100L / bytes_total;
                    // Sizes here use 1,000,000 bytes per MB, unlike the 1024 * 1024 of the
                    // free-space check, so 2,500,000 bytes shows as 2.5.
                    final String message = SurahAyatActivity.this.reciterName + "\n\n" + (bytes_downloaded / 1000000.0d) + "/" + (bytes_total / 1000000.0d) + " MB" + "\n\n" + dl_progress + "%";
                    // This thread must not touch views, so the text reaches the UI thread through
                    // runOnUiThread with SurahAyatMessageRunnable.
                    SurahAyatActivity.this.runOnUiThread(new SurahAyatMessageRunnable(this, message));

                    // statusMessage is logged with a total of 0.
                    Log.d("Downloaded!", statusMessage(cursor, bytes_downloaded, 0));
                } catch (CursorIndexOutOfBoundsException | ArithmeticException e) {
                    SurahAyatActivity.this.cancelDownload();
                } finally {
                    // Each poll's cursor is closed, even after an exception.
                    cursor.close();
                }
            }
        }).start();
    }


    //endregion


}
