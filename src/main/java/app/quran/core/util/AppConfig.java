package app.quran.core.util;

/**
 * Version and update settings of the home screens. The URLs are the app's own update server's; a run on
 * another host points them there.
 */
public class AppConfig {
    /** Version code of the newest release: above the installed one, the home screens offer the update. */
    public static int latestVersionCode = 1;
    /** Answers {"QURANAPP":[{"app_version":..,"query_version":..}]}. */
    public static String versionUrl = "https://quranapp.example/api/version";
    /** With a version appended, answers {"QURANAPP":[{"query":..},..]}: the SQL updates after that version. */
    public static String updateUrl = "https://quranapp.example/api/updates/";
    /**
     * A mutable static shared by every screen. It starts again at 0 in each new process.
     */
    public static int exitCount = 0;
}
