// Stand-in for a library that the app starts in MyApplication.onCreate and that is known here only by its
// shortened name (no served package matches it): starting it keeps the application context.
package c.e;

import android.content.Context;

public class b_2 {
    private static Context applicationContext;

    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
