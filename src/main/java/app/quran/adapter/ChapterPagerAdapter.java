package app.quran.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garvalix.tmsuraharrehman.OnboardingPageFragment;

import java.util.List;

/**
 * Serves a fixed list of onboarding page fragments, one per page.
 */
public class ChapterPagerAdapter extends FragmentPagerAdapter {
    private final List<OnboardingPageFragment> chapters;

    public ChapterPagerAdapter(FragmentManager fm, List<OnboardingPageFragment> chapters) {
        super(fm);
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the same fragment instance each time for index i. Out-of-range values throw
        // IndexOutOfBoundsException.
        return chapters.get(i);
    }
}
