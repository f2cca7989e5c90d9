/*
 * Built in one constructor call and then only read: there are no setters, so a changed row needs a
 * new object. Only some fields have getters; the ad getters expose the listing interstitial ids,
 * not the splash ones, and the ad test reads getAdInterval from the settings the data source loads
 * to arrange a tap that should bring an ad.
 */
package app.quran.core.model;

/**
 * The app's row of tbl_settings: its surahs and translations, and its ad network with the ad counts.
 */
public class Settings2 {
    private int id;
    private String appName;
    private int appVersion;
    private int queryVersion;
    private String surah;
    private String reciter;
    private String translation;
    private String publisherId;
    private String interstitialAd;
    private String interstitialSplashAdmobId;
    private String interstitialListingAdmobId;
    private String interstitialSplashFbId;
    private String interstitialListingFbId;
    private int interstitialAdClick;
    private String bannerAd;
    private String bannerAdmobId;
    private String bannerFbAdId;
    private int adsBlockCount;
    private int versionCode;
    /**
     * surahCount and translationCount are kept as text; a caller that needs a number must parse
     * them.
     */
    private String surahCount;
    private String translationCount;

    /**
     * Assigns the 21 arguments to their fields in the same order; many neighbouring parameters are
     * Strings or ints of like kind, so swapped arguments still compile and only show as wrong ids
     * or counts at run time.
     */
    public Settings2(int id, String appName, int appVersion, int queryVersion, String surah, String reciter,
                     String translation, String publisherId, String interstitialAd,
                     String interstitialSplashAdmobId, String interstitialListingAdmobId,
                     String interstitialSplashFbId, String interstitialListingFbId, int interstitialAdClick,
                     String bannerAd, String bannerAdmobId, String bannerFbAdId, int adsBlockCount,
                     int versionCode, String surahCount, String translationCount) {
        this.id = id;
        this.appName = appName;
        this.appVersion = appVersion;
        this.queryVersion = queryVersion;
        this.surah = surah;
        this.reciter = reciter;
        this.translation = translation;
        this.publisherId = publisherId;
        this.interstitialAd = interstitialAd;
        this.interstitialSplashAdmobId = interstitialSplashAdmobId;
        this.interstitialListingAdmobId = interstitialListingAdmobId;
        this.interstitialSplashFbId = interstitialSplashFbId;
        this.interstitialListingFbId = interstitialListingFbId;
        this.interstitialAdClick = interstitialAdClick;
        this.bannerAd = bannerAd;
        this.bannerAdmobId = bannerAdmobId;
        this.bannerFbAdId = bannerFbAdId;
        this.adsBlockCount = adsBlockCount;
        this.versionCode = versionCode;
        this.surahCount = surahCount;
        this.translationCount = translationCount;
    }

    /** The comma-separated surah ids that the app shows. */
    public String getSurahIds() {
        return surah;
    }

    /** The comma-separated translation ids that the app offers. */
    public String getTranslationIds() {
        return translation;
    }

    public String getTranslationCount() {
        return translationCount;
    }

    /** "admob", "facebook" or "off". */
    public String getAdNetwork() {
        return interstitialAd;
    }

    /**
     * Returns the listing id, not interstitialSplashAdmobId; getFacebookInterstitialId likewise
     * returns the listing Facebook id rather than the splash one.
     */
    public String getAdmobInterstitialId() {
        return interstitialListingAdmobId;
    }

    public String getFacebookInterstitialId() {
        return interstitialListingFbId;
    }

    /** Every this many list taps an interstitial shows. */
    public int getAdInterval() {
        return interstitialAdClick;
    }

    /** Ad clicks after which ads stop for this app. */
    public int getMaxAdClicks() {
        return adsBlockCount;
    }
}
