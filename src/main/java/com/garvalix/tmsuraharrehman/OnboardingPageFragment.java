/*
 * Shows one onboarding page whose only content is a background image. The drawable id goes into
 * the arguments through newInstance, and onActivityCreated applies it once the layout exists.
 */
package com.garvalix.tmsuraharrehman;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class OnboardingPageFragment extends Fragment {
    private View rootView;

    // Widgets
    private LinearLayout backgroundLayout;

    /**
     * The id is kept in the arguments Bundle under "img", so it survives when the system recreates
     * the fragment.
     */
    public static OnboardingPageFragment newInstance(int img) {

        Bundle bundle = new Bundle();
        bundle.putInt("img", img);
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);
         backgroundLayout= rootView.findViewById(R.id.onboardbg);
        return rootView;
    }

    //this method gets called
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            final String title = bundle.getString("title", "title");
            final String desc = bundle.getString("desc", "description");
            final int img = bundle.getInt("img", 0);
            backgroundLayout.setBackgroundResource(img);
        }
    }

}
