/*
 * Runs a three-page onboarding pager with a row of dot indicators and a done button that appears
 * only on the last page. onCreate builds the page fragments, attaches them to the pager with this
 * activity as page listener, then adds the dots. onPageSelected greys every dot, highlights the
 * selected one and shows or hides the button. Done reports RESULT_OK, opens MainScreen and
 * finishes.
 */
package com.garvalix.tmsuraharrehman;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.quran.adapter.OnboardingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private List<OnboardingPageFragment> pages;
    private LinearLayout indicatorLayout;
    private List<ImageView> indicators;
    private Button doneButton;

    private String logTag;
    /**
     * Creates indicatorCount dots, the first drawn as active and the rest as disabled, each with
     * 8-pixel left and right margins. The count must be at least 1, because index 0 is marked
     * selected afterwards.
     */
    private void addPageIndicators(int indicatorCount) {
        for (int i = 0; i < indicatorCount; i++) {
                    indicators.add(new ImageView(this));
                    indicators.get(i).setImageDrawable(ContextCompat.getDrawable(this,
                            (i == 0 ? R.drawable.dot_indicator : R.drawable.dot_indicator_disable)));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);
                    indicatorLayout.addView(indicators.get(i), params);
                }

        indicators.get(0).setSelected(true);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The loop resets exactly three dots, so the indicators list must hold at least three. For
     * example, position 2 lights the third dot and shows the done button, while positions 0 and 1
     * hide it.
     */
    @Override
    public void onPageSelected(int position) {
        for (int j=0; j<3; j++) {
            indicators.get(j).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_indicator_disable));
        }

        indicators.get(position).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_indicator));

        doneButton.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        //Data
        pages = new ArrayList<>();
        pages.add(OnboardingPageFragment.newInstance(R.drawable.screen1));
        pages.add(OnboardingPageFragment.newInstance(R.drawable.screen2));
        pages.add(OnboardingPageFragment.newInstance(R.drawable.screen3));

        // Capacity 3 only sizes the list; it stays empty until addPageIndicators fills it.
        indicators = new ArrayList<>(3);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);

        doneButton = (Button) findViewById(R.id.btn_selesai);
        doneButton.setVisibility(View.GONE);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The result is set before finish so any caller that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                startActivity(new Intent(OnBoardingActivity.this, MainScreen.class));
                finish();
            }
        });

        //Set Viewpager, indicator, and button
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // Logs the indicator count, which is 0 at this point because the dots are added on the
        // next line.
        Log.e(logTag, "onCreate: "+indicators.size() );

        // Three dots, one for each page added to the pager above.
        addPageIndicators(3);

    }

}
