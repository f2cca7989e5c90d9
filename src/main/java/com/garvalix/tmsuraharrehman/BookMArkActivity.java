/*
 * Shows the stored bookmarks in a vertical list. onCreate sets up the toolbar, the
 * BookmarkDatabase and the RecyclerView. onResume runs after onCreate and again on each return to
 * the screen; it reloads the bookmarks and attaches a fresh FavouriteAdapter, so changes made
 * elsewhere appear.
 */
package com.garvalix.tmsuraharrehman;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.db.BookmarkDatabase;
import app.quran.core.model.Bookmark;
import app.quran.adapter.FavouriteAdapter;

public class BookMArkActivity extends AppCompatActivity {

    FavouriteAdapter adapter;
    BookmarkDatabase database;
    ArrayList<Bookmark> bookmarks;
    private RecyclerView recyclerView;

    /**
     * Replaces both the list and the adapter on each call. It relies on database and recyclerView
     * having been set in onCreate first.
     */
    public void loadBookmarks(){
        bookmarks=database.getBookmarks();
        adapter=new FavouriteAdapter(this,bookmarks);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bookmarks");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bookmarks=new ArrayList<>();
        database=new BookmarkDatabase(this);

        recyclerView=findViewById(R.id.bookmark_recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setMotionEventSplittingEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBookmarks();
        // refresh is called only when FavouriteAdapter.openedFromList is false, and it acts on the
        // adapter that loadBookmarks has just built.
        if(!FavouriteAdapter.openedFromList) {
            adapter.refresh();
        }
    }
}
