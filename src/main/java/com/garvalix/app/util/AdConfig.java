package com.garvalix.app.util;

/**
 * Interstitial settings of the list screens and the counters they share while the app runs.
 */
public class AdConfig {
    /** The comma-separated ids of the surahs that the Surah tab lists. */
    public static String surahIds = "55";
    /** "admob", "facebook" or "off". */
    public static String adNetwork = "admob";
    public static String admobInterstitialId = "listing-interstitial";
    public static String facebookInterstitialId = "listing-interstitial";
    /** Every this many list taps an interstitial shows; clickCount counts the taps. */
    public static int clicksPerInterstitial = 3;
    /**
     * Static, so taps on every list screen add to this one count, which lives as long as the
     * process.
     */
    public static int clickCount = 0;
    /** After this many interstitials closed (dismissCount), dismissLimitReached asks for the premium dialog. */
    public static int dismissLimit = 3;
    /**
     * Counts closed interstitials against dismissLimit. With the defaults, the third close reaches
     * it.
     */
    public static int dismissCount = 0;
    public static boolean dismissLimitReached = false;
    /** Ad clicks (on the surah lists and on the juz list) after which the ad status turns BLOCKED. */
    public static int maxAdClicks = 3;
    public static int surahAdClicks = 0;
    public static int juzAdClicks = 0;
    /** The keys the ad status tracker logs clicks and the status under. */
    public static String clickEventKey = "AD_CLICK";
    public static String adStatusKey = "AD_STATUS";
}
