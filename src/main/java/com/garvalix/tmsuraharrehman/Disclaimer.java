/*
 * Shows a static text screen titled "Disclaimer" whose body is the ABOUT_US string resource, with
 * a toolbar up arrow that acts as the back button.
 */
package com.garvalix.tmsuraharrehman;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Disclaimer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Disclaimer");

        TextView aboutUsText = (TextView) findViewById(R.id.txtAboutUs);

        String text = getString(R.string.ABOUT_US);
        aboutUsText.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home. It is handled as back and consumed,
        // and other items go to the default handling.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
