/*
 * Lists every juz from QuranDataSource in a searchable RecyclerView and opens JuzAyatActivity with
 * the tapped juz number as the "juz_no" extra. onCreateView builds the list, adapter and search
 * filter, and onResume requests a fresh interstitial for the network named in AdConfig.adNetwork.
 * A tap either opens the reader at once or, on the tap that brings the shared count to
 * clicksPerInterstitial, shows a loaded ad and saves the position in clickedPosition. In that case
 * the ad's close or dismiss callback opens the reader. The tap, dismiss and ad-click counters are
 * static AdConfig fields that outlive this fragment.
 */
package com.garvalix.tmsuraharrehman;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.adapter.JuzAdapter;
import app.db.QuranDataSource;
import app.quran.core.model.Juz;
import com.garvalix.app.util.AdConfig;
import app.quran.core.util.NetworkUtils;
import app.quran.listener.OnItemClickListener;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import tvg.com.technoandy.AdStatusTracker;

public class JuzTabFragment extends Fragment implements OnItemClickListener {

    JuzAdapter juzAdapter;
    EditText searchBox;
    ArrayList<Juz> juzList;
    QuranDataSource juzDataSource;
    /**
     * loadJuzList relies on it being set by onCreateView first.
     */
    private RecyclerView juzRecycler;
    private SharedPreferences prefs;
    /**
     * Holds the "advertise" preference, or "yes" when it is unset. Only the exact string "yes"
     * lets onItemClick consider an ad.
     */
    String advertiseSetting;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    InterstitialAd facebookInterstitial;

    /**
     * Holds the adapter position of the tap that led to a shown ad. The ad's close or dismiss
     * callback reads it later to pick which juz to open.
     */
    public int clickedPosition;
    AdStatusTracker analytics;
    /**
     * Holds the latest status read from the tracker. onItemClick handles "ACTIVE" and "BLOCKED";
     * for any other value the tap does nothing.
     */
    String  adStatus;

    @Override
    public void onResume() {
        super.onResume();
        // Ads are only loaded when connected; offline, admobInterstitial and facebookInterstitial
        // stay null, and onItemClick then opens the juz without an ad.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // This runs on every resume, so each return to this screen drops the previous ad
            // objects and requests new ones.
            loadInterstitialAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.juz_tab, container, false);

        // The tracker is created before anything else, since onItemClick and the ad click
        // callbacks read and update the ad status through it.
        analytics = new AdStatusTracker(getActivity(),getString(R.string.app_name),"QURANAPP");

        searchBox = rootView.findViewById(R.id.search);
        juzList = new ArrayList<>();
        juzDataSource = new QuranDataSource(getContext());
        // This is the same preferences file SurahTabFragment reads, so one "advertise" value
        // governs both tabs.
        prefs = getActivity().getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
        juzRecycler = rootView.findViewById(R.id.juz_recycler);
        juzRecycler.setHasFixedSize(false);
        juzRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With motion-event splitting off, two rows cannot take separate fingers at once, so a
        // multi-touch cannot start two clicks together.
        juzRecycler.setMotionEventSplittingEnabled(false);

        if (prefs.getString("advertise", null) != null) {
            advertiseSetting = prefs.getString("advertise", null);
            Log.d("advertise", "" + advertiseSetting);
        }
        else {
            advertiseSetting = "yes";
        }

        // This must run after juzRecycler and juzDataSource are assigned and before the listeners
        // below, which use juzAdapter.
        loadJuzList();

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the juzAdapter field on every edit and filters with the whole current
                // text, not just the change.
                juzAdapter.filter(s.toString());
            }
        });

        // The cursor is shown only while the box has focus.
        searchBox.setOnFocusChangeListener((v, hasFocus) ->
                searchBox.setCursorVisible(hasFocus));
        juzAdapter.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * Example with clicksPerInterstitial at 3 and a zero count: taps one and two open the reader
     * directly. Tap three resets the count to 0 and reads the status. If the status is ACTIVE and
     * the ad for the configured network is loaded, the ad is shown and the method returns early.
     * An unloaded ad, "off", or any other network name opens the reader at once. Offline, or when
     * advertiseSetting is not "yes", the count is left untouched.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent=null;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (advertiseSetting.equals("yes")) {
                AdConfig.clickCount++;
                if (AdConfig.clickCount == AdConfig.clicksPerInterstitial) {
                    AdConfig.clickCount = 0;
                    adStatus=analytics.getStatus();
                    if(adStatus.equals("ACTIVE")){
                        if (AdConfig.adNetwork.equals("admob")) {
                            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                                // The reader is opened later by the ad callback, which looks up
                                // juzList at this saved position.
                                clickedPosition = position;
                                return;
                            } else {
                                intent = new Intent(getActivity(), JuzAyatActivity.class);
                            }
                        } else {
                            if (AdConfig.adNetwork.equals("facebook")) {
                                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                    facebookInterstitial.show();
                                    clickedPosition = position;
                                    return;
                                } else {
                                    intent = new Intent(getActivity(), JuzAyatActivity.class);
                                }
                            } else {
                                if (AdConfig.adNetwork.equals("off")) {
                                    intent = new Intent(getActivity(), JuzAyatActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), JuzAyatActivity.class);
                                }
                            }
                        }
                    }
                    else{
                        if(adStatus.equals("BLOCKED")){
                            intent = new Intent(getActivity(), JuzAyatActivity.class);
                        }else{
                            // With a status other than ACTIVE or BLOCKED the tap opens nothing.
                            // clickCount has already been reset, so the next ad attempt comes a
                            // full cycle later.
                            return;
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), JuzAyatActivity.class);
                }
            } else {
                intent = new Intent(getActivity(), JuzAyatActivity.class);
            }
        } else {
            intent = new Intent(getActivity(), JuzAyatActivity.class);
        }
        // Every branch that does not return assigns intent, so it is non-null here. The juz number
        // is passed as a String.
        intent.putExtra("juz_no", String.valueOf(juzList.get(position).getJuzNo()));
        startActivity(intent);
    }

    /**
     * Replaces both juzList and juzAdapter. onItemClick and the ad callbacks index the new juzList
     * by position.
     */
    public void loadJuzList() {
        juzList = juzDataSource.getJuzList();
        juzAdapter = new JuzAdapter(getContext(), juzList);
        juzRecycler.setAdapter(juzAdapter);
    }

    /**
     * Builds a new ad object for "admob" or "facebook" and starts loading it. For any other
     * network the ad fields keep their earlier values, which are null on the first call, so
     * onItemClick opens the reader without an ad.
     */
    public void loadInterstitialAd(){
        if (AdConfig.adNetwork.equals("admob")) {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
            admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(JuzTabFragment.this.getActivity(), JuzAyatActivity.class);
                    intent.putExtra("juz_no", String.valueOf(juzList.get(clickedPosition).getJuzNo()));
                    startActivity(intent);
                    AdConfig.dismissCount++;
                    // Example with dismissLimit at 2: the second close sets dismissLimitReached
                    // and restarts dismissCount at 0. This fragment only writes the flag and never
                    // reads it.
                    if (AdConfig.dismissCount >= AdConfig.dismissLimit) {
                        AdConfig.dismissLimitReached = true;
                        AdConfig.dismissCount = 0;
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    analytics.logEvent(AdConfig.clickEventKey,"JUZ_INTERSTITAL_ADMOB");
                    AdConfig.juzAdClicks++;
                    // juzAdClicks is not reset here, so once it reaches maxAdClicks every further
                    // ad click stores "BLOCKED" under adStatusKey again. When onItemClick reads
                    // "BLOCKED", it opens the reader without an ad.
                    if (AdConfig.juzAdClicks >= AdConfig.maxAdClicks) {
                        analytics.setStatus(AdConfig.adStatusKey,"BLOCKED");
                    }
                }
            });
        } else if (AdConfig.adNetwork.equals("facebook")) {
            facebookInterstitial = new InterstitialAd(getActivity(), AdConfig.facebookInterstitialId);
            com.facebook.ads.InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Does the same follow-up as the AdMob close: opens the juz at clickedPosition
                    // and counts the dismissal toward dismissLimit.
                    Intent intent = new Intent(getActivity(), JuzAyatActivity.class);
                    intent.putExtra("juz_no", String.valueOf(juzList.get(clickedPosition).getJuzNo()));
                    startActivity(intent);
                    AdConfig.dismissCount++;
                    if (AdConfig.dismissCount >= AdConfig.dismissLimit) {
                        AdConfig.dismissLimitReached = true;
                        AdConfig.dismissCount = 0;
                    }

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Facebook clicks add to the same juzAdClicks total as AdMob clicks.
                    analytics.logEvent(AdConfig.clickEventKey,"JUZ_INTERSTITAL_FACEBOOK");
                    AdConfig.juzAdClicks++;
                    if (AdConfig.juzAdClicks >= AdConfig.maxAdClicks) {
                        analytics.setStatus(AdConfig.adStatusKey,"BLOCKED");
                    }
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            };
            facebookInterstitial.loadAd();
            facebookInterstitial.setAdListener(interstitialAdListener);
        }
    }

}
