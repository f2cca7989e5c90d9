/*
 * Acts as the app's home screen: onCreate sets up notification handling, billing, settings and the
 * bundled SQLite database, then compares a remote version string with the one stored in
 * preferences and, when they differ, fetches SQL statements and runs them against the local
 * database. Cards open the reader activity, bookmarks, the privacy page, the store listing, a
 * share chooser or the purchase flow. When "advertise" is "yes", each online reading click
 * increments a shared counter, and when it equals the configured interval an interstitial may be
 * shown first; the ad's close callback then opens the reader. The billing listener writes
 * "advertise" as "no" once the premium item is found, and the next onCreate reads that back.
 * Static counters in AdConfig and AppConfig carry click, dismissal and exit state between screens
 * and callbacks.
 */
package com.garvalix.tmsuraharrehman;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.db.QuranDataSource;
import app.db.QuranDatabaseHelper;
import app.quran.core.model.Settings2;
import app.quran.core.model.Surah;
import app.quran.core.util.AppConfig;
import app.quran.core.util.BillingManager;
import app.quran.core.util.NetworkUtils;
import com.garvalix.app.util.AdConfig;

import com.android.billingclient.api.Purchase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScreen extends AppCompatActivity {

    /**
     * The helper copies or opens the bundled database; database is the handle that
     * DatabaseUpdateTask runs its statements on.
     */
    QuranDatabaseHelper databaseHelper;
    SQLiteDatabase database;
    /**
     * currentVersion comes from preferences (default "1"), latestVersion is filled by
     * VersionCheckTask and later saved by DatabaseUpdateTask, and query holds the last statement
     * run.
     */
    String query,currentVersion,latestVersion;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
     /**
      * One Dialog is shared by every show*Dialog method; each one replaces its content view, so a
      * newly shown dialog takes the place of any earlier content.
      */
     Dialog dialog;
    /**
     * Indexed by selectedSurahIndex to build the reader's extras, both on direct navigation and
     * after an ad closes.
     */
    ArrayList<Surah> surahList;
    QuranDataSource dataLoader;
    LinearLayout readSurahCard,bookmarkCard,privacyCard,rateCard,shareCard,purchaseCard;
    ImageView bannerImage;
    ScrollView scrollView;

    com.google.android.gms.ads.InterstitialAd admobAd;
    InterstitialAd facebookAd;
    /**
     * Set to true when the AdMob listener reports that the user left the app from an ad.
     */
    boolean adLeftApp;
    Settings2 settings;

    /**
     * Passed to requestPermissions and matched by case 1 in onRequestPermissionsResult.
     */
    int requestCode = 1;
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};
    /**
     * Stops at the first permission that is not granted and returns false; a null context, a null
     * array or an empty array all give true.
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
     * advertise holds "yes" or "no" as a string; appStatus is read from the tracker only when the
     * ad interval is reached.
     */
    String appStatus,advertise;
    tvg.com.technoandy.AdStatusTracker appStatusManager;
    /**
     * Picks which entry of surahList the reader opens.
     */
    public int selectedSurahIndex=0;

    /**
     * Fetches the version JSON on a background thread; onPostExecute runs on the UI thread and
     * reads "query_version" from the first element of the "QURANAPP" array. For example, with "1"
     * stored and "3" returned, it starts DatabaseUpdateTask with updateUrl followed by "1".
     */
    private class VersionCheckTask extends AsyncTask<String,Void,String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            return NetworkUtils.fetchUrl(strings[0]);
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty response skips parsing, so latestVersion keeps its earlier value
            // (null on a fresh instance) and no update starts.
            if (s!=null && s.length()!=0){
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONArray jsonArray=jsonObject.getJSONArray("QURANAPP");
                    JSONObject version=jsonArray.getJSONObject(0);
                    latestVersion=version.getString("query_version");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The check is string equality, not a numeric comparison, so any value other than the
            // stored one starts an update.
            if (latestVersion!=null && !currentVersion.equals(latestVersion)){
                if (NetworkUtils.isNetworkAvailable(MainScreen.this)){
                    // The stored version is appended to the URL, so the response can be the
                    // statements needed from that version onward.
                    new DatabaseUpdateTask().execute(AppConfig.updateUrl+currentVersion);
                }else{
                    Toast.makeText(MainScreen.this, "No Network Connection for Downloading Updates",Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    /**
     * Runs each returned statement in onPostExecute on the UI thread, in array order, and is only
     * started from VersionCheckTask after latestVersion has been set.
     */
    private class DatabaseUpdateTask extends AsyncTask<String,Void,String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            return NetworkUtils.fetchUrl(strings[0]);
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s!=null && s.length()!=0){
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONArray jsonArray=jsonObject.getJSONArray("QURANAPP");
                    // each entry carries one SQL statement to apply to the local database
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject version=jsonArray.getJSONObject(i);
                        query=version.getString("query");
                        database.execSQL(query);
                    }
                    // the version is saved only once its updates are applied, so a failed fetch is retried
                    prefsEditor=prefs.edit();
                    // latestVersion is the field filled by VersionCheckTask; this stored value
                    // becomes currentVersion on the next onCreate.
                    prefsEditor.putString("version",latestVersion);
                    prefsEditor.apply();
                    prefsEditor.commit();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Receives notification opens registered in onCreate and reads the payload's extra JSON data.
     */
    private class NotificationReceiver implements OneSignal.NotificationOpenedHandler{

        public NotificationReceiver(){
        }


        @Override
        public void notificationOpened(OSNotificationOpenResult notification) {
            JSONObject additionalData = notification.notification.payload.additionalData;

            if (additionalData != null) {
                // optString with a null fallback returns null when the key is absent, so the toast
                // only appears for payloads that carry "quran_id".
                String quranId= additionalData.optString("quran_id", null);
                String external_link=additionalData.optString("external_link",null);

                if (quranId!=null){
                    Toast.makeText(MainScreen.this, "Notification",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Builds the exit dialog on the shared Dialog; the exit button clears the static ad-click and
     * exit counters before closing the screen.
     */
    public void showExitDialog(){

        dialog.setContentView(R.layout.dialog_exit);
        TextView dialog_text=(TextView) dialog.findViewById(R.id.txt_dialog_main);
        Button exitDialog=(Button) dialog.findViewById(R.id.btn_dialog_exit);
        Button rateDialog=(Button) dialog.findViewById(R.id.btn_dialog_rate);
        exitDialog.setOnClickListener(view -> {
            AdConfig.surahAdClicks=0;
            AppConfig.exitCount=0;
            // Calls the superclass directly so the overridden onBackPressed, which would open this
            // dialog again, is bypassed.
            MainScreen.super.onBackPressed();
            dialog.dismiss();
        });
        rateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    int sessionCount=0;
    tvg.com.technoandy.SessionPreferences sessionStore;

    /**
     * With ads on and a stored session count of 5 or more, SESSION_NO is reset to 0 and the
     * premium exit dialog is shown; for example 5 gives the premium dialog and 4 gives the plain
     * one. Only the stored value is reset, so the field keeps the value read in onCreate.
     */
    @Override
    public void onBackPressed() {
        if (advertise.equals("yes")) {
            if (sessionCount >= 5) {

                sessionStore.putInt("SESSION_NO", 0);
                showPremiumExitDialog();
            }
            else {

                showExitDialog();
            }
        }else
        showExitDialog();
    }

    BillingManager billingManager;
    int versionCode;

    /**
     * The upgrade button acts only when advertise is "yes": it posts MainScreenPremiumRunnable to
     * run after 2000 ms, and for "no" it just closes the dialog.
     */
    public void showPremiumDialog() {
        dialog.setContentView(R.layout.dialog_premium);
        Button cancelPremium = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
        Button activatePremium = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);
        ImageView upgradeImage = (ImageView) dialog.findViewById(R.id.img_dialog_upgrade);
        activatePremium.setOnClickListener(view -> {
            if (advertise.equals("yes")){
                // A Handler created here, on the UI thread, posts to the main looper.
                new Handler().postDelayed(new MainScreenPremiumRunnable(MainScreen.this),2000);
            }else if (advertise.equals("no")){
            }
            dialog.dismiss();
        });
        cancelPremium.setOnClickListener(view -> {
            dialog.dismiss();

        });
        dialog.show();
    }
    /**
     * The exit button behaves like the one in showExitDialog; the upgrade button starts the in-app
     * purchase and leaves the dialog open.
     */
    public void showPremiumExitDialog() {
        dialog.setContentView(R.layout.dialog_premium_exit);
        TextView dialog_text = (TextView) dialog.findViewById(R.id.txt_dialog_main);
        Button exitDialog = (Button) dialog.findViewById(R.id.btn_dialog_exit);
        Button activatePremium = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);
        ImageView upgradeImage = (ImageView) dialog.findViewById(R.id.img_dialog_upgrade);
        exitDialog.setOnClickListener(view -> {
            AdConfig.surahAdClicks=0;
            AppConfig.exitCount=0;
            MainScreen.super.onBackPressed();
            dialog.dismiss();
        });

        activatePremium.setOnClickListener(view -> {
            billingManager.purchase("inapp","tmrahman_premium");
        });

        dialog.show();
    }

    /**
     * Shown from onCreate when online and AppConfig.latestVersionCode is greater than the
     * installed versionCode.
     */
    public void showUpdateDialog() {
        dialog.setContentView(R.layout.dialog_update);
        Button upgradeDialog = (Button) dialog.findViewById(R.id.btn_dialog_upgrade);
        Button laterDialog = (Button) dialog.findViewById(R.id.btn_dialog_later);
        laterDialog.setOnClickListener(view -> {
            dialog.dismiss();

        });
        upgradeDialog.setOnClickListener(view -> {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Once billing setup finishes, existing in-app purchases are queried so an earlier purchase
     * restores the ad-free state; both purchase callbacks look for the "tmrahman_premium" SKU.
     */
    public BillingManager.BillingListener createBillingListener(){
        return  new BillingManager.BillingListener() {
            @Override
            public void onSetupFinished(int response) {
                billingManager.queryPurchases("inapp");

            }

            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                if (purchases!=null) {

                    for(Purchase item:purchases){
                        if (item.getSku().equals("tmrahman_premium")){

                            // Changing the field stops the ad branch at once for this instance;
                            // purchaseCard is hidden only by the check in the next onCreate.
                            advertise="no";
                            SharedPreferences prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);
                            SharedPreferences.Editor e = prefs.edit();
                            //storing the state of user whether he purchased or not
                            e.putString("advertise","" + advertise);
                            e.apply();
                            e.commit();

                        }

                    }
                }
            }

            @Override
            public void onPurchasesQueried(List<Purchase> purchases) {
                if (purchases!=null) {

                    for(Purchase item:purchases){
                        if (item.getSku().equals("tmrahman_premium")){

                            advertise="no";
                            SharedPreferences prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);
                            SharedPreferences.Editor e = prefs.edit();
                            //storing the state of user whether he purchased or not
                            e.putString("advertise","" + advertise);
                            e.apply();
                            e.commit();
                        }

                    }
                }
            }
        };
    }
    /**
     * Blocks repeated taps from opening the reader or an ad twice; it is set after navigating or
     * showing an ad and cleared in onResume.
     */
    boolean navigating=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: settings, database, prefs and currentVersion are all assigned before
        // VersionCheckTask starts, and its result is delivered on the UI thread only after
        // onCreate returns, by which time advertise is also set.
        super.onCreate(savedInstanceState);
        OneSignal.Builder builder=OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new NotificationReceiver());
        builder.init();

        setContentView(R.layout.activity_main_screen);
        // The listener's onSetupFinished issues the purchase query, so billingManager must be
        // assigned before that callback runs.
        billingManager=new BillingManager(this,createBillingListener());
        dataLoader=new QuranDataSource(this);
        sessionStore=new tvg.com.technoandy.SessionPreferences(this,"surahrahman");
        // SESSION_NO is read once here, and onBackPressed uses this copy.
        sessionCount=sessionStore.getInt("SESSION_NO",0);

            // settings supplies the surah ids, ad interval, ad network, ad unit ids and the click
            // limit used below and in loadInterstitialAd.
            settings=dataLoader.getSettings();

        surahList=new ArrayList<>();
        final ProgressDialog progressDialog=new ProgressDialog(this);
        dialog=new Dialog(this);

        appStatusManager=new tvg.com.technoandy.AdStatusTracker(this,getString(R.string.app_name),"QURANAPP");


        try{
            // If the lookup fails, versionCode stays 0, so the update dialog appears whenever
            // latestVersionCode is above 0.
            versionCode=getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        if(NetworkUtils.isNetworkAvailable(this)){
            if (AppConfig.latestVersionCode>versionCode){
                showUpdateDialog();
            }
        }

        databaseHelper=new QuranDatabaseHelper(this);
        // createDatabase runs before openDatabase so the file exists when it is opened.
        databaseHelper.createDatabase();
        try {
            databaseHelper.openDatabase();
        }catch (SQLException e){
            e.printStackTrace();
        }
        database=databaseHelper.getReadableDatabase();


        prefs = getSharedPreferences("surahrahman", MODE_PRIVATE);
        currentVersion=prefs.getString("version","1");

        if (!hasPermissions(this,permissions)){
            // The user's answer arrives in onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(this,permissions,requestCode);
        }

        if(NetworkUtils.isNetworkAvailable(this)){
            new VersionCheckTask().execute(AppConfig.versionUrl);

        }

    // A missing "advertise" preference means ads are enabled.
    if(prefs.getString("advertise",null)!=null){
        advertise=prefs.getString("advertise",null);
        Log.d("advertise",""+advertise);
    }else
    {
        advertise="yes";
    }
    // mkdirs creates any missing parent folders and returns false if the folder already exists.
    File getDirectory= Environment.getExternalStoragePublicDirectory(Environment.getDataDirectory().getAbsolutePath()+"/.Quran");
    getDirectory.mkdirs();
    //=============================================All Card Views Area
        readSurahCard=(LinearLayout)findViewById(R.id.crd_read_surah);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        rateCard=(LinearLayout)findViewById(R.id.crd_rate_app);
        shareCard=(LinearLayout)findViewById(R.id.crd_share_app);
        privacyCard=(LinearLayout)findViewById(R.id.crd_privacy_policy);
        purchaseCard=(LinearLayout)findViewById(R.id.crd_purchase);
        bookmarkCard=(LinearLayout) findViewById(R.id.crd_bookmark);
        bannerImage=(ImageView)findViewById(R.id.image);
    // The purchase card is hidden only when the value is exactly "no".
    if(!advertise.equals("yes")){
        if (advertise.equals("no")){
            purchaseCard.setVisibility(View.GONE);

        }
    }
        scrollView.setSmoothScrollingEnabled(true);
        // The order of surahList is whatever getSurahsByIds returns, and selectedSurahIndex
        // indexes into it.
        surahList=dataLoader.getSurahsByIds(settings.getSurahIds());

        bookmarkCard.setOnClickListener(view -> {
            Intent i = new Intent(MainScreen.this,BookMArkActivity.class);
            startActivity(i);
        });
        // The banner and the read card run the same logic: go straight to the reader, or, on the
        // click that equals the ad interval, show a loaded interstitial first.
        bannerImage.setOnClickListener(view -> {
            if (!navigating) {
                Intent i;
            if (NetworkUtils.isNetworkAvailable(MainScreen.this)) {
             if (advertise.equals("yes")){

                // With an interval of 3, clicks 1 and 2 open the reader, and click 3 resets the
                // counter to 0 and tries an ad.
                AdConfig.clickCount++;
                int maxAd=settings.getAdInterval();

                if (AdConfig.clickCount == maxAd) {
                    AdConfig.clickCount = 0;

                        // On "ACTIVE" a loaded ad of the configured network is shown; on "BLOCKED"
                        // the reader opens directly; for any other status the click sets
                        // navigating and returns without opening anything until onResume clears
                        // the flag.
                        appStatus = appStatusManager.getStatus();
                        if (appStatus.equals("ACTIVE")) {
                            if (settings.getAdNetwork().equals("admob")) {
                                if (admobAd!=null && admobAd.isLoaded()) {
                                    // Returning here leaves opening the reader to the ad's
                                    // onAdClosed callback.
                                    admobAd.show();
                                    navigating=true;
                                    return;
                                } else {
                                    i = new Intent(MainScreen.this, SurahAyatActivity.class);
                                }
                            } else if (settings.getAdNetwork().equals("facebook")) {
                                if (facebookAd!=null && facebookAd.isAdLoaded()) {
                                    facebookAd.show();
                                    navigating=true;
                                    return;
                                } else {
                                    i = new Intent(MainScreen.this, SurahAyatActivity.class);
                                }
                            } else if (settings.getAdNetwork().equals("off")) {
                                i = new Intent(MainScreen.this, SurahAyatActivity.class);
                            } else {
                                i = new Intent(MainScreen.this, SurahAyatActivity.class);
                            }
                        } else if (appStatus.equals("BLOCKED")) {
                            i = new Intent(MainScreen.this, SurahAyatActivity.class);
                        }else{
                            navigating=true;
                            return;
                        }


                } else {
                    i = new Intent(MainScreen.this, SurahAyatActivity.class);
                }
             }else{
                 i = new Intent(MainScreen.this, SurahAyatActivity.class);
             }
        } else {
            i = new Intent(MainScreen.this, SurahAyatActivity.class);

        }

        // Both extras are passed as strings taken from the selected Surah.
        i.putExtra("surah",String.valueOf(surahList.get(selectedSurahIndex).getSurahId()));
                i.putExtra("surah_number",String.valueOf(surahList.get(selectedSurahIndex).getSurahNo()));


        startActivity(i);
                navigating=true;

            }
        });
        // Same flow as the banner click, using the same counter in AdConfig.
        readSurahCard.setOnClickListener(view -> {
            if (!navigating) {
            Intent i;
            if (NetworkUtils.isNetworkAvailable(MainScreen.this)) {
            if (advertise.equals("yes")){

               AdConfig.clickCount++;


                int maxAd=settings.getAdInterval();
                if (AdConfig.clickCount == maxAd) {
                    AdConfig.clickCount = 0;

                    appStatus = appStatusManager.getStatus();
                    if (appStatus.equals("ACTIVE")) {
                        if (settings.getAdNetwork().equals("admob")) {
                            if (admobAd!=null && admobAd.isLoaded()) {
                                admobAd.show();
                                navigating=true;
                                return;
                            } else {
                                i = new Intent(MainScreen.this, SurahAyatActivity.class);
                            }
                        } else if (settings.getAdNetwork().equals("facebook")) {
                            if (facebookAd!=null && facebookAd.isAdLoaded()) {
                                facebookAd.show();
                                navigating=true;
                                return;
                            } else {
                                i = new Intent(MainScreen.this, SurahAyatActivity.class);
                            }
                        } else if (settings.getAdNetwork().equals("off")) {
                            i = new Intent(MainScreen.this, SurahAyatActivity.class);
                        } else {
                            i = new Intent(MainScreen.this, SurahAyatActivity.class);
                        }
                    } else if (appStatus.equals("BLOCKED")) {
                        i = new Intent(MainScreen.this, SurahAyatActivity.class);
                    }else{
                        navigating=true;
                        return;
                    }



                } else {
                    i = new Intent(MainScreen.this, SurahAyatActivity.class);
                }
            }else{
                i = new Intent(MainScreen.this, SurahAyatActivity.class);
            }
        } else {
            i = new Intent(MainScreen.this, SurahAyatActivity.class);

        }

        i.putExtra("surah",String.valueOf(surahList.get(selectedSurahIndex).getSurahId()));
        i.putExtra("surah_number",String.valueOf(surahList.get(selectedSurahIndex).getSurahNo()));

        startActivity(i);
                navigating=true;

        }
        });

        rateCard.setOnClickListener(view -> {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        });
        // FLAG_ACTIVITY_NEW_TASK is set on the chooser intent that wraps the plain-text share.
        shareCard.setOnClickListener(view -> {
            String applink = "Download The Application: https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, applink);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Send Using").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        privacyCard.setOnClickListener(view -> {
            Intent privacy=new Intent(MainScreen.this, Privacy.class);
            startActivity(privacy);

        });
        // Starts the same purchase as the premium exit dialog; the listener handles the result.
        purchaseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingManager.purchase("inapp","tmrahman_premium");
            }
        });

    //======================================End of All Card Views Event
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // request code used for the startup permission request
            case 1:
                String message;
                // Only the first result is checked, so the message reflects READ_EXTERNAL_STORAGE,
                // the first entry in the permissions array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    message = "Permission Allowed!!";
                } else {
                    message = "Permissions Denied";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }




    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onDestroy()
    {
        super.onDestroy();
    }
    /**
     * A premium dialog flagged by the dismissal counter is shown once and the flag is cleared; a
     * fresh interstitial loads on each online resume; navigating is cleared so the cards work
     * again after returning.
     */
    public void onResume ()
    {
        super.onResume();
        if (AdConfig.dismissLimitReached){
            showPremiumDialog();
            AdConfig.dismissLimitReached=false;
        }
        if (NetworkUtils.isNetworkAvailable(MainScreen.this)){
            loadInterstitialAd();
        }
navigating=false;

    }
    public void onPause ()
    {
        super.onPause();
    }


    /**
     * Creates a new ad object for the configured network on each call; any value other than
     * "admob" or "facebook" leaves both ad fields as they were.
     */
    public void loadInterstitialAd(){

        if (settings.getAdNetwork().equals("admob")){

            admobAd =new com.google.android.gms.ads.InterstitialAd(this);
            admobAd.setAdUnitId(settings.getAdmobInterstitialId());
            final AdRequest adRequest=new AdRequest.Builder().build();
            admobAd.loadAd(adRequest);
            admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // The reader opens only after the ad closes, using the same extras as direct
                    // navigation.
                    Intent i=new Intent(MainScreen.this,SurahAyatActivity.class);
                    i.putExtra("surah",String.valueOf(surahList.get(selectedSurahIndex).getSurahId()));
                    i.putExtra("surah_number",String.valueOf(surahList.get(selectedSurahIndex).getSurahNo()));


                    startActivity(i);
                    // With a dismissLimit of 3, the third dismissal sets dismissLimitReached and
                    // resets the count, and the next onResume shows the premium dialog.
                    AdConfig.dismissCount++;
                    if (AdConfig.dismissCount>=AdConfig.dismissLimit){
                        AdConfig.dismissLimitReached=true;
                        AdConfig.dismissCount=0;
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    adLeftApp=true;
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Each click is logged and counted; once the total reaches getMaxAdClicks the
                    // status is set to "BLOCKED", so later interval hits open the reader without
                    // an ad. The exit dialogs reset this count.
                    appStatusManager.logEvent(AdConfig.clickEventKey,"SURAH_INTERSTITAL_ADMOB");
                    AdConfig.surahAdClicks++;
                    if (AdConfig.surahAdClicks>=settings.getMaxAdClicks()){
                        appStatusManager.setStatus(AdConfig.adStatusKey,"BLOCKED");
                    }
                }

            });
        }else if(settings.getAdNetwork().equals("facebook")){
            // The Facebook ad takes its placement id from settings and follows the same close and
            // click rules as the AdMob branch.
            facebookAd=new InterstitialAd(this,settings.getFacebookInterstitialId());
            facebookAd.loadAd();



            facebookAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent i=new Intent(MainScreen.this,SurahAyatActivity.class);
                    i.putExtra("surah",String.valueOf(surahList.get(selectedSurahIndex).getSurahId()));
                    i.putExtra("surah_number",String.valueOf(surahList.get(selectedSurahIndex).getSurahNo()));


                    startActivity(i);
                    // Same rule as the AdMob branch: reaching dismissLimit sets the flag that
                    // onResume turns into the premium dialog.
                    AdConfig.dismissCount++;
                    if (AdConfig.dismissCount>=AdConfig.dismissLimit){
                        AdConfig.dismissLimitReached=true;
                        AdConfig.dismissCount=0;
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Counts toward the same limit as AdMob clicks, since both use
                    // AdConfig.surahAdClicks.
                    appStatusManager.logEvent(AdConfig.clickEventKey,"SURAH_INTERSTITAL_FACEBOOK");
                    AdConfig.surahAdClicks++;
                    if (AdConfig.surahAdClicks>=settings.getMaxAdClicks()){
                        appStatusManager.setStatus(AdConfig.adStatusKey,"BLOCKED");
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }
    }
}
