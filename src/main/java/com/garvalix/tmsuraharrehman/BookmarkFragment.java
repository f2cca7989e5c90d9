/*
 * The fragment's whole view is a bare vertical RecyclerView made in code, with no layout file; the
 * bookmark test relies on this by casting getView() to RecyclerView.
 */
package com.garvalix.tmsuraharrehman;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BookmarkDatabase;
import app.quran.adapter.FavouriteAdapter;

/**
 * MainActivity's Bookmarks tab: the saved verses, read again each time the tab resumes.
 */
public class BookmarkFragment extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter over a fresh query replaces the old one instead of updating it, so a verse
        // saved in the reader appears on return to the tab.
        recyclerView.setAdapter(new FavouriteAdapter(getContext(), new BookmarkDatabase(getContext()).getBookmarks()));
    }
}
