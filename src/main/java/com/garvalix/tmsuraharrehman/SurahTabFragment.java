/*
 * Shows the surahs whose ids are in AdConfig.surahIds in a searchable RecyclerView and opens a
 * reader for the tapped row. onCreateView loads the list and wires the search box, and onResume
 * requests a new interstitial. onItemClick either opens SurahAyatActivity at once or shows an ad
 * and leaves the opening to the ad's close or dismiss callback, which reads clickedPosition. Tap
 * and dismiss counts live in static AdConfig fields, while ad clicks are counted in surahAdClicks,
 * a separate AdConfig counter.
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

import app.quran.adapter.SurahAdapter;
import app.db.QuranDataSource;
import app.quran.core.model.Surah;
import com.garvalix.app.util.AdConfig;
import app.quran.core.util.NetworkUtils;
import app.quran.listener.OnItemClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import tvg.com.technoandy.AdStatusTracker;

public class SurahTabFragment extends Fragment implements OnItemClickListener {

    SurahAdapter surahAdapter;
    EditText searchBox;
    ArrayList<Surah> surahList;
    QuranDataSource surahDataSource;
    /**
     * loadSurahList must run after onCreateView assigns it.
     */
    private RecyclerView surahRecycler;
    private SharedPreferences prefs;
    /**
     * Holds the "advertise" preference, or "yes" when it is unset. Only the exact string "yes"
     * lets onItemClick consider an ad.
     */
    String advertiseSetting;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    InterstitialAd facebookInterstitial;
    /**
     * Holds the position of the tap that led to a shown ad. The ad's close or dismiss callback
     * opens the surah at this position.
     */
    public int clickedPosition;
    AdStatusTracker analytics;
    /**
     * Holds the status last read from the tracker. "ACTIVE" allows an ad, "BLOCKED" opens the
     * reader directly, and any other value ignores the tap.
     */
    String  adStatus;

    /**
     * Fetches only the surahs listed in AdConfig.surahIds and replaces surahList. onItemClick and
     * the ad callbacks index surahList by adapter position.
     */
    private void loadSurahList() {
        surahList = surahDataSource.getSurahsByIds(AdConfig.surahIds);
        surahAdapter = new SurahAdapter(getContext(), surahList);
        surahRecycler.setAdapter(surahAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, no ad objects are created; onItemClick then opens the surah without an ad, even
        // when the network has come back since.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // This runs on every resume, so each return replaces the earlier ad objects with newly
            // requested ones.
            loadInterstitialAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.surah_tab, container, false);

        // The tracker is created first, because onItemClick reads the ad status through it and the
        // ad click callbacks update it.
        analytics = new AdStatusTracker(getActivity(),getString(R.string.app_name),"QURANAPP");

        searchBox = rootView.findViewById(R.id.search);
        surahList = new ArrayList<>();
        surahDataSource = new QuranDataSource(getContext());
        surahRecycler = rootView.findViewById(R.id.surah_recycler);
        surahRecycler.setHasFixedSize(false);
        // This is the same "surahrahman" preferences file the juz tab reads, so one "advertise"
        // setting covers both.
        prefs = getActivity().getSharedPreferences("surahrahman", Context.MODE_PRIVATE);

        surahRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With splitting off, two rows cannot receive separate simultaneous touches, which keeps
        // one tap from starting two clicks.
        surahRecycler.setMotionEventSplittingEnabled(false);

        // Any stored value, such as "no", is kept as is. Only a missing preference falls back to
        // "yes".
        if (prefs.getString("advertise", null) != null) {
            advertiseSetting = prefs.getString("advertise", null);
            Log.d("advertise", "" + advertiseSetting);
        }
        else {
            advertiseSetting = "yes";
        }

        // This must follow the assignment of surahRecycler and surahDataSource and precede the
        // listeners below, which use surahAdapter.
        loadSurahList();

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The surahAdapter field is read on each edit, and the filter gets the full
                // current text.
                surahAdapter.filter(s.toString());
            }
        });

        // The cursor is shown only while the search box has focus.
        searchBox.setOnFocusChangeListener((v, hasFocus) ->
                searchBox.setCursorVisible(hasFocus));
        surahAdapter.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * Example with clicksPerInterstitial at 4, online and with advertiseSetting "yes": taps one to
     * three open the reader directly. The fourth tap resets clickCount to 0 and reads the status.
     * Under ACTIVE, a loaded ad is shown and the method returns early; otherwise the reader opens
     * now. Offline or with ads turned off, clickCount is not touched.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent=null;
        String post_type="surah";
        // Most branches keep these defaults, which send the surah number under the "surah" key.
        String post_content=String.valueOf(surahList.get(position).getSurahNo());
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            if (advertiseSetting.equals("yes")) {
                AdConfig.clickCount++;
                if (AdConfig.clickCount == AdConfig.clicksPerInterstitial) {
                    AdConfig.clickCount = 0;
                    adStatus=analytics.getStatus();
                    if(adStatus.equals("ACTIVE")){
                        if (AdConfig.adNetwork.equals("admob")) {
                            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                                clickedPosition = position;
                                return;
                            } else
                                intent = new Intent(getActivity(), SurahAyatActivity.class);
                        } else {
                            if (AdConfig.adNetwork.equals("facebook")) {
                                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                    facebookInterstitial.show();
                                    // The ad's dismiss callback opens the reader later from this
                                    // saved position.
                                    clickedPosition = position;
                                    return;
                                } else
                                    intent = new Intent(getActivity(), SurahAyatActivity.class);
                            } else {
                                // Only a network name other than "admob", "facebook" or "off"
                                // reaches the else branch. It opens JuzAyatActivity with the
                                // surah's juz number under "juz_no", and "surah_number" is still
                                // added below.
                                if (AdConfig.adNetwork.equals("off")) {
                                    intent = new Intent(getActivity(), SurahAyatActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), JuzAyatActivity.class);
                                    post_type = "juz_no";
                                    post_content = String.valueOf(surahList.get(position).getJuzNo());
                                }
                            }
                        }
                    }
                    else{
                        if(adStatus.equals("BLOCKED")){
                            intent = new Intent(getActivity(), SurahAyatActivity.class);
                        }else{
                            // For an unknown status nothing opens, and clickCount has already gone
                            // back to 0, so the next ad attempt needs a full cycle of taps.
                            return;
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), SurahAyatActivity.class);
                }
            } else {
                intent = new Intent(getActivity(), SurahAyatActivity.class);
            }
        }else{
            intent = new Intent(getActivity(), SurahAyatActivity.class);
        }
            // post_type and post_content must match the target activity, "surah" or "juz_no"; the reader
            // also needs "surah_number" for its verse query.
            intent.putExtra(post_type,post_content);
            intent.putExtra("surah_number", String.valueOf(surahList.get(position).getSurahNo()));
        startActivity(intent);
    }

    /**
     * Creates and starts loading an ad only for "admob" or "facebook". For other network names the
     * ad fields stay as they were, null on the first call, so taps open the reader without an ad.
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
                    Intent intent = new Intent(SurahTabFragment.this.getActivity(), SurahAyatActivity.class);
                    // Sends the same two extras as the direct path, "surah" and "surah_number",
                    // both taken from the saved clickedPosition.
                    intent.putExtra("surah", String.valueOf(surahList.get(clickedPosition).getSurahNo()));
                    intent.putExtra("surah_number", String.valueOf(surahList.get(clickedPosition).getSurahNo()));
                    startActivity(intent);
                    AdConfig.dismissCount++;
                    // Example with dismissLimit at 3: the third close sets dismissLimitReached and
                    // restarts dismissCount at 0. The count is shared with every screen that
                    // closes ads.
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
                    analytics.logEvent(AdConfig.clickEventKey,"SURAH_INTERSTITAL_ADMOB");
                    AdConfig.surahAdClicks++;
                    // surahAdClicks is not reset here, so after it reaches maxAdClicks each
                    // further ad click stores "BLOCKED" again. onItemClick treats a "BLOCKED"
                    // status as opening the reader without an ad.
                    if (AdConfig.surahAdClicks >= AdConfig.maxAdClicks) {
                        analytics.setStatus(AdConfig.adStatusKey,"BLOCKED");
                    }
                }
            });
        } else if (AdConfig.adNetwork.equals("facebook")) {
            facebookInterstitial = new InterstitialAd(getActivity(), AdConfig.facebookInterstitialId);
            com.facebook.ads.InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Handles a dismissal the same way as the AdMob close: opens the saved surah
                    // and counts the dismissal toward dismissLimit.
                    Intent intent = new Intent(getActivity(), SurahAyatActivity.class);
                    intent.putExtra("surah", String.valueOf(surahList.get(clickedPosition).getSurahNo()));
                    intent.putExtra("surah_number", String.valueOf(surahList.get(clickedPosition).getSurahNo()));
                    startActivity(intent);
                    AdConfig.dismissCount++;
                    if (AdConfig.dismissCount >= AdConfig.dismissLimit) {
                        AdConfig.dismissLimitReached = true;
                        AdConfig.dismissCount = 0;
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
                    // Facebook clicks add to the same surahAdClicks total as AdMob clicks, so
                    // clicks on both networks count toward maxAdClicks.
                    analytics.logEvent(AdConfig.clickEventKey,"SURAH_INTERSTITAL_FACEBOOK");
                    AdConfig.surahAdClicks++;
                    if (AdConfig.surahAdClicks >= AdConfig.maxAdClicks) {
                        analytics.setStatus(AdConfig.adStatusKey,"BLOCKED");
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            facebookInterstitial.loadAd();
            facebookInterstitial.setAdListener(interstitialAdListener);
        }
    }

}
