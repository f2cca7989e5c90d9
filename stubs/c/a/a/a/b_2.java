// Stand-in for the page transformer that MainActivity's ViewPager uses, known here only by its shortened
// name (no served package matches it): a plain fade between pages.
package c.a.a.a;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class b_2 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.abs(position) >= 1f ? 0f : 1f - Math.abs(position));
    }
}
