/*
 * Shows a list of surahs from the local Quran database and opens the chosen one in
 * SurahAyatActivity, sometimes showing an interstitial ad first. onCreate sets up notifications,
 * billing, the database, permissions and version checks, then loads the list. onResume preloads an
 * interstitial for the configured network and re-enables taps. When an ad is shown, the tapped
 * position waits in pendingSurahPosition until the ad's close callback opens that surah. The
 * advertise preference gates ads, and a premium purchase found by billing switches it to "no". Two
 * chained background tasks fetch the server data version and apply downloaded SQL to the database.
 */
package com.garvalix.tmsuraharrehman;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.adapter.MultipleSurahAdapter;
import app.db.QuranDatabaseHelper;
import app.db.QuranDataSource;
import app.quran.core.model.Settings2;
import app.quran.core.model.Surah;
import app.quran.core.util.AppConfig;
import app.quran.core.util.BillingManager;
import app.quran.core.util.NetworkUtils;
import app.quran.listener.OnItemClickListener;
import com.garvalix.app.util.AdConfig;

import com.android.billingclient.api.Purchase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tvg.com.technoandy.AdStatusTracker;
import tvg.com.technoandy.SessionPreferences;

/**
 * Acts as its own list click listener; loadSurahList registers this instance with the adapter.
 */
public class MultiSurahActivity extends AppCompatActivity implements OnItemClickListener
{
    QuranDatabaseHelper dbHelper;
    /**
     * Obtained from dbHelper in onCreate; UpdateDatabaseTask runs the downloaded SQL statements
     * through this handle.
     */
    SQLiteDatabase database;

    /**
     * Loaded once in onCreate and read afterwards for the surah ids, ad network name, ad interval,
     * AdMob unit id and maximum ad clicks.
     */
    Settings2 settings;
    BillingManager billingHelper;
    AdStatusTracker tracker;
    SessionPreferences sessionPrefs;

    RecyclerView recyclerView;
    MultipleSurahAdapter surahAdapter;
    ArrayList<Surah> surahList;
    QuranDataSource dataLoader;

    Dialog dialog;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    LinearLayout rateCard;
    LinearLayout shareCard;
    LinearLayout purchaseCard;
    LinearLayout privacyCard;

    /**
     * Holds the stored advertise value, or "yes" when none is stored. Only "yes" lets taps show
     * ads and lets back-press offer the premium exit dialog, while "no" hides the purchase card in
     * onCreate. The billing callbacks set it to "no".
     */
    String advertiseStatus;
    TextView surahNameView;

    InterstitialAd facebookInterstitial;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Status read from the tracker at each ad slot; "ACTIVE" allows an ad and "BLOCKED" opens the
     * surah directly.
     */
    String adStatus;
    /**
     * Read from the stored SESSION_NO value. onBackPressed compares it against 5 and writes the
     * stored value back to 0, leaving this field as it was read.
     */
    int sessionCount = 0;

    /**
     * currentVersion is the stored data version, "1" when none is saved, and latestVersion is the
     * version reported by the server. They are compared as plain strings.
     */
    String currentVersion, latestVersion;
    /**
     * Installed package version code, compared with AppConfig.latestVersionCode; it stays 0 if the
     * package lookup fails.
     */
    int  appVersionCode;

    String sqlQuery;

    /**
     * Value 1, matched by case 1 in onRequestPermissionsResult.
     */
    int permissionRequestCode = 1;
    String[] requiredPermissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};

    /**
     * Set after each handled tap and cleared only in onResume, so further taps are ignored until
     * the activity resumes.
     */
    boolean clickInProgress = false;

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array skips the loop and returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if(context != null && permissions != null) {
            for(String permission : permissions) {
                if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The opened-notification handler is attached to the builder before init() so it is
        // registered when OneSignal starts.
        OneSignal.NotificationOpenedHandler notificationOpenedHandler = new NotificationOpenedListener();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(notificationOpenedHandler);
        builder.init();

        setContentView(R.layout.activity_multi_surah);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dataLoader = new QuranDataSource(this);

        recyclerView = (RecyclerView)findViewById(R.id.multiple_surah_recycler);
        shareCard = (LinearLayout) findViewById(R.id.crd_share_app);
        rateCard = (LinearLayout) findViewById(R.id.crd_rate_app);
        privacyCard = (LinearLayout) findViewById(R.id.crd_privacy_policy);
        purchaseCard = (LinearLayout) findViewById(R.id.crd_purchase);

        surahNameView = (TextView) findViewById(R.id.multi_surah_name);

        surahNameView.setText("\u0671\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646");

        // The listener built here queries in-app purchases once setup finishes, and may switch
        // advertiseStatus to "no" through those callbacks.
        billingHelper = new BillingManager(this, createBillingListener());

        sessionPrefs = new SessionPreferences(this, "surahrahman");

        // Must be set before loadSurahList and before any ad logic, since both read from it.
        settings = dataLoader.getSettings();

        sessionCount = sessionPrefs.getInt("SESSION_NO", 0);

        tracker = new AdStatusTracker(this, getString(R.string.app_name), "QURANAPP");

        try
        {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // With a network, prompts for an update when the configured code is higher, e.g. latest 12
        // against installed 11; equal or lower codes show nothing.
        if(NetworkUtils.isNetworkAvailable(this))
        {
            if(AppConfig.latestVersionCode > appVersionCode)
            {
                showUpdateDialog();
            }
        }

        dbHelper = new QuranDatabaseHelper(this);
        // The database is created, then opened, and the handle taken afterwards. An SQLException
        // from opening is only printed, and execution continues to getReadableDatabase.
        dbHelper.createDatabase();

        try
        {
            dbHelper.openDatabase();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        database = dbHelper.getReadableDatabase();

        dialog = new Dialog(this);

        surahList = new ArrayList<Surah>();

        //Read the app-preferences to get the version info
        prefs = getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
        // This stored version is what VersionCheckTask compares with the server and what
        // UpdateDatabaseTask appends to the update URL.
        currentVersion = prefs.getString("version", "1");

        if(!hasPermissions(this, requiredPermissions))
        {
            // Requests all five permissions if any one is missing; the answer arrives in
            // onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        if(NetworkUtils.isNetworkAvailable(this))
        {
            // Runs only with a network; on a version mismatch its result starts
            // UpdateDatabaseTask.
            VersionCheckTask task = new VersionCheckTask();
            task.execute(AppConfig.versionUrl);
        }

        // A missing advertise preference means ads are on ("yes"); any stored value is used
        // exactly as saved.
        if(prefs.getString("advertise", null) != null)
        {
            advertiseStatus = prefs.getString("advertise", null);
            Log.d("advertise",""+advertiseStatus);
        }
        else
        {
            advertiseStatus = "yes";
        }

        String myAppChacheDirectoryName = ".Quran";

        // The path is built by passing the data directory path plus "/.Quran" as the type to the
        // external public directory lookup. mkdirs creates any missing parents, and its boolean
        // result is not checked.
        File myAppChacheDirectory = Environment.getExternalStoragePublicDirectory(Environment.getDataDirectory().getAbsolutePath() + "/" + myAppChacheDirectoryName);

        myAppChacheDirectory.mkdirs();

        // Only "no" changes the screen, so "yes" or any other stored value leaves the purchase
        // card visible.
        if(advertiseStatus.equals("yes"))
        {
            // do nothing
        }
        else if(advertiseStatus.equals("no"))
        {
            purchaseCard.setVisibility(View.GONE);
        }

        privacyCard.setOnClickListener(view ->
        {
            Intent intent = new Intent(MultiSurahActivity.this, Privacy.class);
            startActivity(intent);
        });

        rateCard.setOnClickListener(view -> {
            // A market: URI opens the store listing for this package; if no app can handle it,
            // ActivityNotFoundException becomes a toast.
            Uri uri = Uri.parse("market://details?id="+getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try
            {
                startActivity(goToMarket);
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        });

        shareCard.setOnClickListener(view ->
        {
            String appURL = "Download The Application: https://play.google.com/store/apps/details?id="+getPackageName();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, appURL);
            intent.setType("text/plain");
            // The chooser intent carries FLAG_ACTIVITY_NEW_TASK, and the shared text is the store
            // link built from the package name.
            startActivity(Intent.createChooser(intent,"Send Using").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });

        purchaseCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The product id "tmrahman_premium" is the same one the billing callbacks look for
                // to turn ads off.
                billingHelper.purchase("inapp", "tmrahman_premium");

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This second call replaces the first layout manager; the one in effect lays items out
        // vertically, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Relies on dataLoader and settings, both assigned earlier in onCreate.
        loadSurahList();
    }

    /**
     * Replaces the empty list made in onCreate with the surahs for the ids in settings, in the
     * order the data source returns them. A new adapter is then bound; onItemClick and both ad
     * close callbacks index into this list by position.
     */
    private void loadSurahList()
    {
        surahList = dataLoader.getSurahsByIds(settings.getSurahIds());

        surahAdapter = new MultipleSurahAdapter(this, surahList);

        recyclerView.setAdapter(surahAdapter);

        surahAdapter.setOnItemClickListener(this);

    }

    /**
     * Position of the surah tapped while an interstitial is on screen; the close callbacks read it
     * to open that surah.
     */
    public int pendingSurahPosition;

    /**
     * Ads are considered only when there is a network, advertiseStatus is "yes" and the shared
     * click counter equals the ad interval. For example, with interval 3, taps 1 and 2 open the
     * surah directly, and tap 3 resets the counter to 0 and tries an ad. Every other case opens
     * SurahAyatActivity with the surah id and number as strings.
     */
    @Override
    public void onItemClick(View view, int position)
    {
        if (!clickInProgress)
        {
            Intent intent;
            if (NetworkUtils.isNetworkAvailable(this))
            {
                if (advertiseStatus.equals("yes"))
                {
                    // AdConfig.clickCount is static, so the count is shared by everything that
                    // uses AdConfig and survives this activity being recreated.
                    AdConfig.clickCount += 1;
                    if (AdConfig.clickCount == settings.getAdInterval())
                    {
                        AdConfig.clickCount = 0;

                        // "ACTIVE" goes on to the network choice and "BLOCKED" opens the surah
                        // directly. For any other status, nothing opens on this tap.
                        adStatus = tracker.getStatus();
                        if (adStatus.equals("ACTIVE"))
                        {
                            if (settings.getAdNetwork().equals("admob"))
                            {
                                // If no AdMob ad has loaded yet, the surah opens directly; the
                                // counter was already reset, so this round shows no ad.
                                if (admobInterstitial != null && admobInterstitial.isLoaded())
                                {
                                    admobInterstitial.show();
                                    // The surah is not opened here; onAdClosed opens the one at
                                    // this position after the ad is dismissed.
                                    pendingSurahPosition = position;
                                } else
                                {
                                    intent = new Intent(this, SurahAyatActivity.class);

                                    intent.putExtra("surah", String.valueOf(surahList.get(position).getSurahId()));
                                    intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));
                                    startActivity(intent);
                                }
                            } else if (settings.getAdNetwork().equals("facebook"))
                            {
                                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                                {
                                    facebookInterstitial.show();
                                    pendingSurahPosition = position;
                                } else
                                {
                                    intent = new Intent(this, SurahAyatActivity.class);

                                    intent.putExtra("surah", String.valueOf(surahList.get(position).getSurahId()));
                                    intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));
                                    startActivity(intent);
                                }
                            } else if (settings.getAdNetwork().equals("off"))
                            {
                                intent = new Intent(this, SurahAyatActivity.class);

                                intent.putExtra("surah", String.valueOf(surahList.get(position).getSurahId()));
                                intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));
                                startActivity(intent);
                            } else
                            {
                                // Any other network name opens JuzAyatActivity, passing the surah
                                // id under "juz_no".
                                intent = new Intent(this, JuzAyatActivity.class);

                                intent.putExtra("juz_no", String.valueOf(surahList.get(position).getSurahId()));
                                intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));
                                startActivity(intent);
                            }
                        } else if (adStatus.equals("BLOCKED"))
                        {
                            intent = new Intent(this, SurahAyatActivity.class);

                            intent.putExtra("surah", String.valueOf(surahList.get(position).getSurahId()));
                            intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));

                            startActivity(intent);
                        }
                    } else
                    {
                        intent = new Intent(this, SurahAyatActivity.class);

                        intent.putExtra("surah", String.valueOf(surahList.get(position).getSurahId()));
                        intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));

                        startActivity(intent);
                    }
                } else
                {
                    intent = new Intent(this, SurahAyatActivity.class);

                    intent.putExtra("surah", String.valueOf(surahList.get(position).getSurahId()));
                    intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));

                    startActivity(intent);
                }
            } else
            {
                intent = new Intent(this, SurahAyatActivity.class);
                intent.putExtra("surah", String.valueOf(surahList.get(position).getSurahId()));
                intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));

                startActivity(intent);
            }
            // Set on every path, including after show(), so only one tap is handled until onResume
            // clears it.
            clickInProgress = true;
        }

    }

    /**
     * Reads the custom data of an opened notification and shows a toast only when it contains a
     * quran_id value.
     */
    private class NotificationOpenedListener implements OneSignal.NotificationOpenedHandler
    {

        @Override
        public void notificationOpened(OSNotificationOpenResult result)
        {
            JSONObject data = result.notification.payload.additionalData;
            if (data != null)
            {
                // optString with a null fallback returns null when the key is absent, which is
                // what the check below tests.
                String quranId = data.optString("quran_id", null);
                String externalLink = data.optString("external_link", null);

                if (quranId != null)
                {
                    Toast.makeText(MultiSurahActivity.this, "Notification",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reuses the single dialog field, swapping in the exit layout each time it is shown. Exit
     * resets the ad-click and exit counters before leaving, and Rate tries the store and then
     * closes the dialog.
     */
    public void showExitDialog()
    {
        dialog.setContentView(R.layout.dialog_exit);

        TextView txt_dialog_main = (TextView) dialog.findViewById(R.id.txt_dialog_main);

        Button btn_dialog_exit = (Button) dialog.findViewById(R.id.btn_dialog_exit);
        Button btn_dialog_rate = (Button) dialog.findViewById(R.id.btn_dialog_rate);

        btn_dialog_exit.setOnClickListener(view ->
        {

            AdConfig.surahAdClicks = 0;
            AppConfig.exitCount = 0;

            // Calls the superclass directly, because this class's onBackPressed would only show a
            // dialog again.
            MultiSurahActivity.super.onBackPressed();
            dialog.dismiss();

        });

        btn_dialog_rate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Uri uri = Uri.parse("market://details?id="+getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try
                {
                    startActivity(goToMarket);
                }
                catch(ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }

                // Dismissed whether or not the store app was found.
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * With ads on and sessionCount at 5 or more, shows the premium exit dialog and writes the
     * stored SESSION_NO back to 0; otherwise shows the plain exit dialog. For example, a read
     * value of 5 gives the premium dialog, and 4 gives the plain one.
     */
    @Override
    public void onBackPressed()
    {
        if(advertiseStatus.equals("yes"))
        {
            if(sessionCount >= 5)
            {
                sessionPrefs.putInt("SESSION_NO", 0);
                showPremiumExitDialog();
            }
            else
            {
                showExitDialog();
            }
        }
        else
        {
            showExitDialog();
        }
    }

    /**
     * Shown from onResume after the ad-dismiss limit is reached. Upgrade with ads on runs
     * MultiSurahPremiumRunnable after 2000 ms; with "no" it does nothing. Both cases close the
     * dialog.
     */
    public void showPremiumDialog()
    {
        dialog.setContentView(R.layout.dialog_premium);

        Button btn_dialog_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);

        final ImageView upgrade_image = (ImageView) dialog.findViewById(R.id.img_dialog_upgrade);
        Button btn_dialog_upgrade = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);

        btn_dialog_upgrade.setOnClickListener(v ->
        {
            if (advertiseStatus.equals("yes"))
            {
                // The Handler is tied to the looper of the thread running this click handler, so
                // the runnable runs on that thread 2 seconds later.
                new Handler().postDelayed(new MultiSurahPremiumRunnable(MultiSurahActivity.this), 2000);
            } else if (advertiseStatus.equals("no"))
            {

            }

            dialog.dismiss();
        });

        btn_dialog_cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Exit behaves as in showExitDialog; Upgrade starts the premium purchase and leaves the dialog
     * open.
     */
    public void showPremiumExitDialog()
    {
        dialog.setContentView(R.layout.dialog_premium_exit);

        TextView txt_dialog_main = (TextView) dialog.findViewById(R.id.txt_dialog_main);

        Button btn_dialog_exit = (Button) dialog.findViewById(R.id.btn_dialog_exit);
        Button btn_dialog_upgrade = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);
        ImageView upgrade_image = (ImageView) dialog.findViewById(R.id.img_dialog_upgrade);

        btn_dialog_exit.setOnClickListener(v ->
        {
            AdConfig.surahAdClicks = 0;
            AppConfig.exitCount = 0;

            MultiSurahActivity.super.onBackPressed();
            dialog.dismiss();
        });

        btn_dialog_upgrade.setOnClickListener(v ->
        {
            billingHelper.purchase("inapp", "tmrahman_premium");
        });

        dialog.show();
    }

    /**
     * Builds its own AlertDialog, separate from the shared dialog field; inside the Update lambda,
     * the parameter named dialog hides that field.
     */
    public void showUpdateDialog()
    {
        AlertDialog d = new AlertDialog.Builder(MultiSurahActivity.this).create();
        d.setTitle("Update Available");
        d.setMessage("Latest version is available on Play Store! Please Update");
        d.setButton(DialogInterface.BUTTON_POSITIVE, "Update", (dialog, which) ->
        {

            Uri uri = Uri.parse("market://details?id="+getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try
            {
                startActivity(goToMarket);
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
            d.dismiss();
        });

        d.setButton(DialogInterface.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                d.dismiss();

            }
        });
        d.show();
    }

    /**
     * The premium dialog appears once per flag raised by the ad close callbacks, because the flag
     * is cleared right after. With a network, a new interstitial is loaded on each resume,
     * replacing the previous one. Taps are re-enabled last.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if(AdConfig.dismissLimitReached)
        {
            showPremiumDialog();
            AdConfig.dismissLimitReached = false;
        }

        if(NetworkUtils.isNetworkAvailable(this))
        {
            loadInterstitialAd();
        }

        clickInProgress = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 1 is handled, and only the first result is checked. That result
        // belongs to the first requested permission, READ_EXTERNAL_STORAGE; an empty result counts
        // as denied.
        switch (requestCode)
        {
            case 1:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    Toast.makeText(this, "Permission Allowed!!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(this, "Permissions Denied", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Fetches the version document off the main thread and reads app_version from the first
     * element of its "QURANAPP" array. On a mismatch with the stored version, it starts
     * UpdateDatabaseTask. If parsing fails, latestVersion keeps its earlier value, null at first,
     * and no update starts.
     */
    private class VersionCheckTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            return NetworkUtils.fetchUrl(params[0]);
        }

        @Override
        protected void onPostExecute(String serverResponse)
        {
            super.onPostExecute(serverResponse);

            if (serverResponse != null && serverResponse.length() != 0)
            {
                try
                {
                    JSONObject object = new JSONObject(serverResponse);
                    JSONArray jsonArray = object.getJSONArray("QURANAPP");
                    JSONObject jObj = jsonArray.getJSONObject(0);
                    latestVersion = jObj.getString("app_version");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Any string difference triggers an update, whether higher or lower. For example, "2"
            // against "2.0" counts as different, while a null latestVersion is skipped.
            if (latestVersion != null && !currentVersion.equals(latestVersion))
            {
                if (NetworkUtils.isNetworkAvailable(MultiSurahActivity.this))
                {
                    UpdateDatabaseTask task = new UpdateDatabaseTask();
                    // The update URL ends with the stored version, so the server can choose the
                    // statements that apply from that version on.
                    task.execute(AppConfig.updateUrl + currentVersion);
                }
                else
                {
                    Toast.makeText(MultiSurahActivity.this, "No Network Connection for Downloading Updates",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the update document off the main thread. onPostExecute then runs each "query" entry
     * of its "QURANAPP" array against the database on the main thread, and saves latestVersion as
     * the stored version.
     */
    private class UpdateDatabaseTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            return NetworkUtils.fetchUrl(params[0]);
        }

        @Override
        protected void onPostExecute(String serverResponse)
        {
            super.onPostExecute(serverResponse);

            if (serverResponse != null && serverResponse.length() != 0)
            {
                try
                {
                    // Statements run one at a time without a transaction. If a later entry fails
                    // to parse, the earlier ones stay applied and the stored version is left as it
                    // was.
                    JSONObject object = new JSONObject(serverResponse);
                    JSONArray jsonArray = object.getJSONArray("QURANAPP");


                    // each entry carries one SQL statement to apply to the local database
                    for (int j = 0; j < jsonArray.length(); j++)
                    {
                        JSONObject jObj = jsonArray.getJSONObject(j);
                        sqlQuery = jObj.getString("query");
                        database.execSQL(sqlQuery);
                    }
                    // the version is saved only once its updates are applied, so a failed fetch is retried
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("version", latestVersion);
                    prefsEditor.apply();
                    prefsEditor.commit();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Once setup finishes, in-app purchases are queried. Both purchase callbacks look for
     * "tmrahman_premium"; on a match they set advertiseStatus to "no" and save it under
     * "advertise". The purchase card's visibility was decided in onCreate, so the saved value
     * hides it from the next launch.
     */
    public BillingManager.BillingListener createBillingListener() {
        return new BillingManager.BillingListener()
        {
            @Override
            public void onSetupFinished(int resultCode)
            {
                // Reads the billingHelper field, which holds the BillingManager built with this
                // listener in onCreate.
                billingHelper.queryPurchases("inapp");
            }

            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
            {
                // The response code is not examined; any non-null list is scanned for the premium
                // product.
                if (purchases != null)
                {
                    for (Purchase purchase : purchases)
                    {
                        if (purchase.getSku().equals("tmrahman_premium"))
                        {
                            advertiseStatus = "no";

                            SharedPreferences pfs = getSharedPreferences("surahrahman", MODE_PRIVATE);
                            SharedPreferences.Editor peditor = pfs.edit();
                            peditor.putString("advertise", "" + advertiseStatus);
                            peditor.apply();
                            peditor.commit();
                        }
                    }
                }
            }

            @Override
            public void onPurchasesQueried(List<Purchase> purchases)
            {
                if (purchases != null)
                {
                    for (Purchase purchase : purchases)
                    {
                        if (purchase.getSku().equals("tmrahman_premium"))
                        {
                            advertiseStatus = "no";

                            SharedPreferences pfs = getSharedPreferences("surahrahman", MODE_PRIVATE);
                            SharedPreferences.Editor peditor = pfs.edit();
                            peditor.putString("advertise", "" + advertiseStatus);
                            peditor.apply();
                            peditor.commit();
                        }
                    }
                }
            }
        };
    }

    /**
     * Creates a new interstitial on each call. "admob" uses the unit id from settings and
     * "facebook" uses AdConfig.facebookInterstitialId; any other network name loads nothing. Close
     * callbacks open the pending surah and count dismissals toward the premium dialog. Click
     * callbacks log the click and set the tracker status to BLOCKED once the click limit is
     * reached, which onItemClick reads later.
     */
    public void loadInterstitialAd()
    {
        if(settings.getAdNetwork().equals("admob"))
        {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitial.setAdUnitId(settings.getAdmobInterstitialId());

            AdRequest adRequest = new AdRequest.Builder().build();

            // The listener is attached right after loadAd on the same instance.
            admobInterstitial.loadAd(adRequest);


            admobInterstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {

                }

                @Override
                public void onAdClosed()
                {
                    Intent intent = new Intent(MultiSurahActivity.this, SurahAyatActivity.class);
                    // Opens the surah saved as pendingSurahPosition in onItemClick, using
                    // surahList as it is now.
                    intent.putExtra("surah", String.valueOf(surahList.get(pendingSurahPosition).getSurahId()));
                    intent.putExtra("surah_number", String.valueOf(surahList.get(pendingSurahPosition).getSurahNo()));
                    startActivity(intent);

                    AdConfig.dismissCount += 1;
                    // For example, with dismissLimit 3, the third closed ad raises
                    // dismissLimitReached and resets the count to 0; onResume then shows the
                    // premium dialog.
                    if(AdConfig.dismissCount >=AdConfig.dismissLimit)
                    {
                        AdConfig.dismissLimitReached = true;
                        AdConfig.dismissCount = 0;
                    }
                }

                @Override
                public void onAdLoaded()
                {

                }

                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();
                    tracker.logEvent(AdConfig.clickEventKey, "SURAH_INTERSTITAL_ADMOB");

                    // stop showing ads once the click limit is reached
                    AdConfig.surahAdClicks += 1;
                    // For example, with a maximum of 2, the second click blocks ads. The counter
                    // is static and is reset only by the exit buttons.
                    if(AdConfig.surahAdClicks >= settings.getMaxAdClicks())
                    {
                        tracker.setStatus(AdConfig.adStatusKey, "BLOCKED");
                    }
                }
            });
        }
        else if(settings.getAdNetwork().equals("facebook"))
        {
            facebookInterstitial = new InterstitialAd(this, AdConfig.facebookInterstitialId);

            facebookInterstitial.loadAd();

            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad)
                {
                    // Same hand-off as the AdMob close callback: the pending surah opens after the
                    // ad is dismissed.
                    Intent intent = new Intent(MultiSurahActivity.this, SurahAyatActivity.class);
                    intent.putExtra("surah", String.valueOf(surahList.get(pendingSurahPosition).getSurahId()));
                    intent.putExtra("surah_number", String.valueOf(surahList.get(pendingSurahPosition).getSurahNo()));
                    startActivity(intent);

                    AdConfig.dismissCount += 1;
                    // Shares dismissCount and dismissLimitReached with the AdMob path, so
                    // dismissals on both networks add up.
                    if(AdConfig.dismissCount >=AdConfig.dismissLimit)
                    {
                        AdConfig.dismissLimitReached = true;
                        AdConfig.dismissCount = 0;
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad)
                {
                    tracker.logEvent(AdConfig.clickEventKey, "SURAH_INTERSTITAL_FACEBOOK");

                    // stop showing ads once the click limit is reached
                    AdConfig.surahAdClicks += 1;
                    // Clicks on either network add to the same static surahAdClicks counter before
                    // it is compared with the maximum from settings.
                    if(AdConfig.surahAdClicks >= settings.getMaxAdClicks())
                    {
                        tracker.setStatus(AdConfig.adStatusKey, "BLOCKED");
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
    }
}
