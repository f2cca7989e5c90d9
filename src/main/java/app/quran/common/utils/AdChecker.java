package app.quran.common.utils;

import android.content.Context;

/**
 * Tells whether ads may show: not once the premium purchase is recorded ("advertise" is "no").
 */
public class AdChecker {
    private final Context context;

    public AdChecker(Context context) {
        this.context = context;
    }

    /**
     * True unless the stored value is exactly "no". A missing key reads as "yes", so ads show by
     * default.
     */
    public boolean canShowAds() {
        return !"no".equals(context.getSharedPreferences("surahrahman", Context.MODE_PRIVATE)
                .getString("advertise", "yes"));
    }
}
