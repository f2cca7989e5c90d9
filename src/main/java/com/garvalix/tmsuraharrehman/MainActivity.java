/*
 * Runs the app's main screen. onCreate sets up push-notification handling, billing, the bundled
 * database, permissions, a three-tab pager and a navigation drawer of action cards. Two chained
 * background tasks first fetch a remote content version, then fetch SQL statements and apply them
 * to the local database. The string advertise ("yes" by default, "no" once the premium purchase is
 * seen) is shared state that decides whether the purchase card and premium dialogs appear. All
 * four dialogs reuse the one dialog field by swapping its content view, so at most one of them
 * shows at a time.
 */
package com.garvalix.tmsuraharrehman;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.db.QuranDatabaseHelper;
import app.quran.common.utils.AdChecker;
import app.quran.core.util.AppConfig;
import app.quran.core.util.BillingManager;
import app.quran.core.util.NetworkUtils;
import com.garvalix.app.util.AdConfig;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tvg.com.technoandy.SessionPreferences;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Returns false as soon as any listed permission is not granted. A null context, a null array
     * or an empty array all return true, because the loop is skipped.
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

    InterstitialAd interstitialAd;
    Dialog dialog;
    private ViewPager pager;
    private TabsPagerAdapter pagerAdapter;
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Version string for the applied database updates, read in onCreate with "1" as the default.
     * It is compared with latestVersion and appended to the update URL.
     */
    String savedVersion;
    /**
     * Set by VersionCheckTask from the server response, and written to preferences by
     * QueryUpdateTask only after the statements run. It stays null when the fetch or parse fails.
     */
    String latestVersion;
    /**
     * Stays 0 if the package lookup fails, so any positive AppConfig.latestVersionCode then shows
     * the update dialog.
     */
    int currentVersion;
    QuranDatabaseHelper dbHelper;
    /**
     * Handle used by QueryUpdateTask to run the fetched statements.
     */
    SQLiteDatabase database;
    //CARDVIEW BUTTONS
    CardView sajdahCard;
    CardView notificationCard;
    CardView stopSignsCard;
    CardView rateCard;
    CardView disclaimerCard;
    CardView shareCard;
    CardView contactCard;
    CardView privacyCard;
    CardView purchaseCard;
    BillingManager billing;
    //ads
    private AdChecker adChecker;
    //premium
    String advertise;
    SessionPreferences prefs;
    /**
     * Loaded once in onCreate from SESSION_NO. This class only reads it and resets the stored
     * copy.
     */
    int sessionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Notification setup is registered before the layout is inflated, so a notification opened
        // at launch reaches NotificationHandler.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new NotificationHandler());
        builder.init();
        setContentView(R.layout.activity_main);

        //init billing
        billing = new BillingManager(this, createBillingListener());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Uses the same store name as sharedPrefs below and the billing listener's writes, so all
        // three read and write one file.
        prefs = new SessionPreferences(MainActivity.this, "surahrahman");
        sessionCount = prefs.getInt("SESSION_NO", 0);
        try {
            currentVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Must be created before showUpdateDialog on the next lines, because that method calls
        // dialog.setContentView.
        dialog = new Dialog(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Example: with AppConfig.latestVersionCode 12 and an installed versionCode of 10, the
            // update dialog opens, but only while a network is available.
            if (AppConfig.latestVersionCode > currentVersion) {
                showUpdateDialog();
            }
        }
        dbHelper = new QuranDatabaseHelper(MainActivity.this);
        // The database is created before it is opened. An SQLException from opening is only
        // logged, and getReadableDatabase is still called afterwards.
        dbHelper.createDatabase();
        try {
            dbHelper.openDatabase();

        } catch (SQLException s) {
            s.printStackTrace();
        }
        database = dbHelper.getReadableDatabase();
        sharedPrefs = getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
        savedVersion = sharedPrefs.getString("version", "1");
        // permissions and requestCode are declared further down, but field initializers run before
        // onCreate, so both are set here. The answer arrives in onRequestPermissionsResult with
        // code 1.
        if (!MainActivity.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }

        // Starts the chain: VersionCheckTask starts QueryUpdateTask when the versions differ.
        if (NetworkUtils.isNetworkAvailable(this)) {
            VersionCheckTask task = new VersionCheckTask();
            task.execute(AppConfig.versionUrl);
        }
        // A missing key means no purchase has been recorded, so ads stay on ("yes").
        if (sharedPrefs.getString("advertise", null) != null) {
            advertise = sharedPrefs.getString("advertise", null);
            Log.d("advertise", "" + advertise);
        } else {
            advertise = "yes";
        }

        File file = Environment.getExternalStoragePublicDirectory(
                Environment.getDataDirectory().getAbsolutePath() + "/.Quran");
        // The boolean result of mkdirs is ignored, so an existing or uncreatable folder goes
        // unreported.
        file.mkdirs();

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(pagerAdapter);
        // The true argument makes the pager draw its pages in reverse order.
        pager.setPageTransformer(true, new c.a.a.a.b_2());
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // These two listeners keep the tabs and pages in step in both directions: swiping selects
        // a tab, and tapping a tab moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        // getTabAt returns null for an index with no tab, so the layout must already hold three
        // tabs matching the adapter's three pages.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_surah);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_juz);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_favorite);

        DrawerLayout drawer = (AdvanceDrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener replaces only a listener set the same way, so the toggle added here
        // keeps receiving drawer events alongside the anonymous listener.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            // Runs on every opening of the drawer. notificationCard is read at that time, after
            // onCreate has assigned it further down.
            @Override
            public void onDrawerOpened(View drawerView) {
                // Setup the new prompt
                i.a.a.a.f_2.d_2 prompt = new i.a.a.a.f_2.d_2(MainActivity.this);

                // Set the target
                prompt.a(notificationCard);

                prompt.b("GOT IT");
                prompt.b(R.color.colorPrimary);

                prompt.a((CharSequence) "This is Notification for daily reminder of quran reading or listening.");

                // Set a delay to show up
                prompt.a(500);

                // Set an unique Id
                prompt.a("1");

                // Display the prompt
                prompt.b();

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        //CARDVIEW DECLARATION
        sajdahCard = (CardView) findViewById(R.id.sajdahbtn);
        notificationCard = (CardView) findViewById(R.id.notificationbtn);
        stopSignsCard = (CardView) findViewById(R.id.stopsignsbtn);
        rateCard = (CardView) findViewById(R.id.ratebtn);
        disclaimerCard = (CardView) findViewById(R.id.disclaimerbtn);
        shareCard = (CardView) findViewById(R.id.sharebtn);
        contactCard = (CardView) findViewById(R.id.contactbtn);
        privacyCard = (CardView) findViewById(R.id.privacybtn);
        purchaseCard = (CardView) findViewById(R.id.purchasebtn);

        // Checked once per creation: a purchase made later in this session does not hide the card
        // until the activity is recreated.
        if (advertise.equals("yes")) {

        } else if (advertise.equals("no")) {
            purchaseCard.setVisibility(View.GONE);
        }
        //CARDVIEW CLICK LISTENER
        sajdahCard.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, SajdahActivity.class)));

        notificationCard.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, DailyNotification.class)));

        stopSignsCard.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, StopSignsActivity.class)));

        // Opens the store page for this package. If no app handles the market scheme, a toast is
        // shown instead of crashing.
        rateCard.setOnClickListener(v -> {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        });

        disclaimerCard.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Disclaimer.class)));

        // Shares a plain-text store link through a chooser. The chooser intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        shareCard.setOnClickListener(v -> {
            String shareBody = "Download The Application: https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, "Send Using").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        // Opens a chooser to send feedback mail with a preset recipient and subject.
        contactCard.setOnClickListener(v -> {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@quranapp.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            emailIntent.setType("text/html");
            startActivity(Intent.createChooser(emailIntent, "Send mail"));
        });
        privacyCard.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, Privacy.class)));

        purchaseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts an in-app purchase of the premium item. The outcome arrives in
                // onPurchasesUpdated of createBillingListener.
                billing.purchase("inapp", "tmrahman_premium");
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void showExitDialog() {
        // Replaces whatever layout the shared dialog held before, so listeners are re-bound on
        // every call.
        dialog.setContentView(R.layout.dialog_exit);

        TextView exitText = (TextView) dialog.findViewById(R.id.txt_dialog_main);
        Button dialogExit = (Button) dialog.findViewById(R.id.btn_dialog_exit);
        Button dialogRate = (Button) dialog.findViewById(R.id.btn_dialog_rate);

        dialogExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity. The dismiss afterwards closes the dialog window.
                finishAffinity();
                dialog.dismiss();
            }
        });

        dialogRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate button dismisses the dialog whether or not the store opened.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (pager.getCurrentItem() == 0) {
                // Example: with advertise "yes" and a stored count of 5, the stored SESSION_NO
                // becomes 0 and the premium exit dialog opens. Only the stored value is reset;
                // sessionCount keeps 5 for this instance.
                if (advertise.equals("yes") && sessionCount >= 5) {
                    prefs.putInt("SESSION_NO", 0);
                    showPremiumExitDialog();
                } else {
                    showExitDialog();
                }
            } else {
                pager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // create ads
    private void initAds() {
        adChecker = new AdChecker(this);
        if (!adChecker.canShowAds()) {
            return;
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
        // Loading starts before the listener is attached. loadAdRequest needs interstitialAd to be
        // non-null, which holds here.
        loadAdRequest();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
    }

    private void loadAdRequest() {
        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading the interstitial ad
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Must equal the case label in onRequestPermissionsResult for the result to be handled.
     */
    int requestCode = 1;
    String[] permissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Allowed!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permissions Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ADS

        String ads_visibility
                = getResources().getString(R.string.ADS_VISIBILITY);

        if (ads_visibility.equals("YES")) {
            initAds();
        }

        // AdConfig.dismissLimitReached is a static flag. Clearing it after showing the dialog
        // makes the dialog appear once per time the flag is set.
        if (AdConfig.dismissLimitReached){
            showPremiumDialog();
            AdConfig.dismissLimitReached = false;
        }
    }

    public void showPremiumDialog() {
        dialog.setContentView(R.layout.dialog_premium);
        Button dialogLater = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
        ImageView module_img = (ImageView) dialog.findViewById(R.id.img_dialog_upgrade);
        Button dialogUpgrade = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);
        // With advertise "yes", MainPremiumRunnable is posted to run two seconds later on the
        // thread that created the Handler. The dialog itself is dismissed at once in either case.
        dialogUpgrade.setOnClickListener(v -> {
            if (advertise.equals("yes")) {
                Handler handler = new Handler();
                handler.postDelayed(new MainPremiumRunnable(MainActivity.this), 2000);

            } else if (advertise.equals("no")) {

            }
            dialog.dismiss();
        });
        dialogLater.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void showPremiumExitDialog() {
        dialog.setContentView(R.layout.dialog_premium_exit);
        TextView exitText = (TextView) dialog.findViewById(R.id.txt_dialog_main);
        Button dialogExit = (Button) dialog.findViewById(R.id.btn_dialog_exit);
        Button dialogUpgrade = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);
        ImageView module_img = (ImageView) dialog.findViewById(R.id.img_dialog_upgrade);
        dialogExit.setOnClickListener(v -> {
            finishAffinity();
            dialog.dismiss();
        });
        // The upgrade button starts the purchase without dismissing the dialog, so the dialog
        // stays up until exit or back.
        dialogUpgrade.setOnClickListener(v -> billing.purchase("inapp", "tmrahman_premium"));
        dialog.show();
    }

    /**
     * Supplies the three pages shown by the pager: surah list, juz list and bookmarks.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            Fragment fragment = null;
            switch (index) {
                case 0:
                    fragment = new SurahTabFragment();
                    break;
                case 1:
                    fragment = new JuzTabFragment();
                    break;
                case 2:
                    fragment = new BookmarkFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Surah";
                case 1:
                    return "Juz";
                case 2:
                    return "Bookmarks";
            }
            return null;
        }
    }

    /**
     * Holds the statement most recently run by QueryUpdateTask.
     */
    String pendingQuery;

    /**
     * Shown from onCreate when the installed versionCode is below AppConfig.latestVersionCode.
     */
    public void showUpdateDialog() {
        dialog.setContentView(R.layout.dialog_update);
        Button dialogUpgrade = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);
        Button dialogLater = (Button) dialog.findViewById(R.id.btn_dialog_later);
        dialogLater.setOnClickListener(v -> dialog.dismiss());
        dialogUpgrade.setOnClickListener(v -> {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Fetches the version document off the main thread; onPostExecute then runs on the main
     * thread.
     */
    private class VersionCheckTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return NetworkUtils.fetchUrl(params[0]);

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null && response.length() != 0) {
                try {
                    JSONObject _object = new JSONObject(response);
                    // Expects an object whose QURANAPP array holds at least one object; only the
                    // first element's app_version is read. A JSONException leaves latestVersion
                    // null, so no update fetch follows.
                    JSONArray _quran_array = _object.getJSONArray("QURANAPP");
                    JSONObject _quran_object = _quran_array.getJSONObject(0);
                    latestVersion = _quran_object.getString("app_version");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The versions are compared as strings, not numbers. Example: with savedVersion "1"
            // and latestVersion "3", the URL becomes AppConfig.updateUrl followed by "1", so the
            // server sees which version the device holds.
            if (latestVersion != null && !savedVersion.equals(latestVersion)) {
                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    QueryUpdateTask task = new QueryUpdateTask();
                    task.execute(AppConfig.updateUrl + savedVersion);

                } else {
                    Toast.makeText(MainActivity.this, "No Network Connection for Downloading Updates", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Downloads SQL for the gap between the saved and latest versions and runs it against the
     * local database.
     */
    private class QueryUpdateTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return NetworkUtils.fetchUrl(params[0]);

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null && response.length() != 0) {
                try {
                    JSONObject _object = new JSONObject(response);
                    JSONArray _quran_array = _object.getJSONArray("QURANAPP");
                    // Statements run in array order. If an element lacks "query", the ones before
                    // it stay applied and the version is not saved.
                    for (int i = 0; i < _quran_array.length(); i++) {
                        JSONObject _quran_object = _quran_array.getJSONObject(i);
                        pendingQuery = _quran_object.getString("query");
                        database.execSQL(pendingQuery);
                    }
                    // the version is saved only once its updates are applied, so a failed fetch is retried
                    prefsEditor = sharedPrefs.edit();
                    // The saved value is the outer latestVersion from VersionCheckTask, so the
                    // next launch compares with it.
                    prefsEditor.putString("version", latestVersion);
                    prefsEditor.apply();
                    prefsEditor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult notification) {
            // optString with a null fallback yields null for a missing key, so the toast appears
            // only when the payload carries quran_id.
            JSONObject data = notification.notification.payload.additionalData;
            if (data != null) {
                String quran_id = data.optString("quran_id", null);
                String external_link = data.optString("external_link", null);
                if (quran_id != null) {
                    Toast.makeText(MainActivity.this, "Notification", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Builds the listener passed to BillingManager in onCreate; its callbacks read the billing
     * field and the activity's preferences.
     */
    public BillingManager.BillingListener createBillingListener() {
        return new BillingManager.BillingListener() {

            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSku().equals("tmrahman_premium")) {
                            advertise = "no";
                            SharedPreferences.Editor prefsEditor = getSharedPreferences("surahrahman", MODE_PRIVATE).edit();
                            prefsEditor.putString("advertise", "" + advertise);
                            prefsEditor.apply();
                            prefsEditor.commit();
                        }
                    }
                }

            }

            @Override
            public void onPurchasesQueried(List<Purchase> purchases) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSku().equals("tmrahman_premium")) {
                            advertise = "no";
                            SharedPreferences.Editor prefsEditor = getSharedPreferences("surahrahman", MODE_PRIVATE).edit();
                            prefsEditor.putString("advertise", "" + advertise);
                            prefsEditor.apply();
                            prefsEditor.commit();
                        }
                    }
                }

            }

            @Override
            public void onSetupFinished(int responseCode) {
                // Runs after the billing connection is ready, which makes it the point where owned
                // in-app purchases are queried.
                billing.queryPurchases("inapp");
            }
        };
    }
}
