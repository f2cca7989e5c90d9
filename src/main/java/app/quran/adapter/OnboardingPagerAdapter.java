/*
 * Serves a caller-supplied list of onboarding fragments to a view pager. The page count is the
 * list size, and page i is the i-th fragment, returned as is rather than newly created.
 */
package app.quran.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garvalix.tmsuraharrehman.OnboardingPageFragment;

import java.util.List;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {
    private final List<OnboardingPageFragment> pages;

    public OnboardingPagerAdapter(FragmentManager fm, List<OnboardingPageFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        return pages.get(i);
    }
}
