/*
 * Robolectric test of the onboarding pager. It has three pages and a row of dots in which the
 * active dot follows the current page. A done button appears only on the last page and starts
 * MainScreen. The two helpers read which drawable resource a view was built from, so pages and
 * dots are checked by resource id rather than by pixels.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.quran.adapter.OnboardingPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest extends Host {

    /**
     * Images are checked through their drawable and other views through their background.
     * Robolectric's shadow records the resource id each drawable was created from.
     */
    private static int drawn(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private static View page(ViewPager pager, int position) {
        // Reaches the page's fragment through the adapter, so the fragment's view must already
        // exist; page 2 is read only after the pager has moved there.
        return ((OnboardingPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.onboardbg);
    }

    @Test
    public void threePagesWithDotsThatFollowAndDoneOnTheLastOpeningMainScreen() {
        OnBoardingActivity activity = start(OnBoardingActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        LinearLayout dots = activity.findViewById(R.id.layout_indicator);
        View done = activity.findViewById(R.id.btn_selesai);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.screen1, drawn(page(pager, 0)));
        assertEquals(R.drawable.dot_indicator, drawn(dots.getChildAt(0)));
        assertEquals(View.GONE, done.getVisibility());

        pager.setCurrentItem(1);
        // idle lets the page-change callbacks run before the dots and the button are checked.
        idle();
        assertEquals(R.drawable.dot_indicator_disable, drawn(dots.getChildAt(0)));
        assertEquals(R.drawable.dot_indicator, drawn(dots.getChildAt(1)));
        assertEquals(View.GONE, done.getVisibility());

        pager.setCurrentItem(2);
        idle();
        assertEquals(R.drawable.screen3, drawn(page(pager, 2)));
        assertEquals(R.drawable.dot_indicator, drawn(dots.getChildAt(2)));
        assertEquals(View.VISIBLE, done.getVisibility());
        click(done);
        assertEquals(MainScreen.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
