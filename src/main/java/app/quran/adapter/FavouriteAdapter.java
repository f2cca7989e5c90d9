/*
 * Lists bookmarks with verse number, Arabic surah name and transliteration. Tapping a row sets the
 * static openedFromList flag and opens SurahAyatActivity with the bookmark's surah id, surah
 * number and verse number as extras. refresh only redraws, so the caller must change the shared
 * list before calling it.
 */
package app.quran.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quran.core.model.Bookmark;
import com.garvalix.tmsuraharrehman.R;
import com.garvalix.tmsuraharrehman.SurahAyatActivity;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder> {

    /**
     * Static, so one value is shared by every instance; SajdahAdapter sets it as well. It is set
     * to true before SurahAyatActivity starts, and nothing here resets it.
     */
    public static boolean openedFromList;

    private Context context;
    private ArrayList<Bookmark> items;

    public FavouriteAdapter(Context context, ArrayList<Bookmark> items) {

        this.context = context;
        // Kept by reference, so changes the caller makes to this list become visible after
        // refresh.
        this.items = items;
    }

    /**
     * Redraws every row from the bookmarks this adapter holds.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder holder, int position) {

        final Bookmark bookmark = items.get(position);
        holder.ayatNo.setText(bookmark.getAyatNo());
        holder.surahName.setText(bookmark.getSurahNameArabic());
        holder.transliteration.setText(bookmark.getTransliteration());

        // Attached again on each bind, capturing that position's bookmark, so a recycled holder
        // opens the bookmark it currently shows.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openedFromList = true;
                Intent intent = new Intent(context, SurahAyatActivity.class);
                // The extras carry the surah id under "surah", the surah number under
                // "surah_number" and the verse number under "ayatno".
                intent.putExtra("surah", bookmark.getSurahId());
                intent.putExtra("surah_number", bookmark.getSurahNo());
                intent.putExtra("ayatno", bookmark.getAyatNo());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_favourite, parent, false);

        FavouriteViewHolder mh = new FavouriteViewHolder(v);

        return mh;
    }


    public class FavouriteViewHolder extends RecyclerView.ViewHolder {

        TextView surahName;
        TextView ayatNo;
        TextView transliteration;
        RelativeLayout rowLayout;

        public FavouriteViewHolder(View itemView) {
            super(itemView);

            surahName = (TextView) itemView.findViewById(R.id.surah_name);
            ayatNo = (TextView) itemView.findViewById(R.id.ayat_no);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout);
            transliteration = (TextView) itemView.findViewById(R.id.txt_transliteration);

        }
    }
}
