/*
 * On create, it sets the layout's toolbar as the action bar titled "Sajdah" with an up arrow, then
 * fills the list from QuranDataSource.getSajdahList through SajdahAdapter, which handles the taps.
 * onOptionsItemSelected treats the up arrow as a back press and passes any other item to the
 * superclass.
 */
package com.garvalix.tmsuraharrehman;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.QuranDataSource;
import app.quran.adapter.SajdahAdapter;

/**
 * Lists the verses of prostration; a tap opens the reader at that verse.
 */
public class SajdahActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same toolbar-and-list layout as the bookmarks screen.
        setContentView(R.layout.activity_book_mark);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sajdah");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.bookmark_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is read once at creation, so it stays as loaded while the screen is open.
        recyclerView.setAdapter(new SajdahAdapter(this, new QuranDataSource(this).getSajdahList()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves as back and finishes this screen instead of navigating to a declared
            // parent.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
