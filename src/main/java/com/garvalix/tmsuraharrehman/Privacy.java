package com.garvalix.tmsuraharrehman;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The disclaimer screen with the PRIVACY_POLICY text under a "Privacy Policy" toolbar title.
 */
public class Privacy extends Disclaimer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after Disclaimer's onCreate, so the action bar and txtAboutUs already exist. Both
        // the title and the text are overridden here.
        getSupportActionBar().setTitle("Privacy Policy");
        ((TextView) findViewById(R.id.txtAboutUs)).setText(getString(R.string.PRIVACY_POLICY));
    }
}
