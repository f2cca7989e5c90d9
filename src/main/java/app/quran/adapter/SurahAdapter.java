/*
 * Shows surahs (number, Arabic name, English name and type) and filters them by English name.
 * displayedItems is the caller's own list, which filter clears and refills. allItems is a copy
 * taken at construction that every filter draws from. The constructor also reads the "advertise"
 * preference, defaulting to "yes". Row taps reach the OnItemClickListener with the position in the
 * currently displayed list.
 */
package app.quran.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quran.listener.OnItemClickListener;
import app.quran.core.model.Surah;
import com.garvalix.tmsuraharrehman.R;

import java.util.ArrayList;
import java.util.Locale;

public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> {


    /**
     * The caller's list itself, so a filter also changes what the caller holds.
     */
    private ArrayList<Surah> displayedItems;
    private ArrayList<Surah> allItems;

    private OnItemClickListener listener;
    private SharedPreferences prefs;
    String advertise;

    public SurahAdapter(Context context, ArrayList<Surah> surahs) {
        this.displayedItems = surahs;

        // A snapshot taken once; surahs the caller adds afterwards never appear in filter results.
        allItems = new ArrayList<>();
        allItems.addAll(displayedItems);

        prefs = context.getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
        // A null result means the key has no stored value, which selects the "yes" fallback.
        if (prefs.getString("advertise", null) != null) {
            advertise = prefs.getString("advertise", null);
            Log.d("advertise", "" + advertise);
        } else {
            advertise = "yes";
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public void onBindViewHolder(SurahViewHolder holder, int position) {
        // Binds from displayedItems, so after a filter only the matching surahs are drawn.
        final Surah surah = displayedItems.get(position);
        holder.surahNo.setText(surah.getSurahNo());
        holder.surahName.setText(surah.getSurahName());
        holder.surahNameEnglish.setText(surah.getSurahNameEnglish());
        holder.surahType.setText(surah.getSurahType());

    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Lower-cases the query and each English name with the default locale and keeps names that
     * contain the query anywhere. For example, "RAH" becomes "rah" and matches any English name
     * containing those letters in any case. An empty query restores the full list, and a null
     * query throws NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        displayedItems.clear();
        if (charText.length() == 0) {
            displayedItems.addAll(allItems);
        } else {
            for (Surah surah : allItems) {
                if (surah.getSurahNameEnglish().toLowerCase(Locale.getDefault()).contains(charText)) {
                    displayedItems.add(surah);
                }
            }
        }
        // Redraws every row, since any subset may now be shown.
        notifyDataSetChanged();
    }

    @Override
    public SurahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_surah, parent, false);

        SurahViewHolder mh = new SurahViewHolder(v);

        return mh;
    }


    public class SurahViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView surahNo;
        TextView surahName;
        TextView surahNameEnglish;
        TextView surahType;
        RelativeLayout rowLayout;

        public SurahViewHolder(View itemView) {
            super(itemView);

            surahNo = (TextView) itemView.findViewById(R.id.surah_no);
            surahName = (TextView) itemView.findViewById(R.id.surah_name);
            surahNameEnglish = (TextView) itemView.findViewById(R.id.surah_name_english);
            surahType = (TextView) itemView.findViewById(R.id.surah_type);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The forwarded position indexes displayedItems, so listeners must look it up in
                // the filtered list, not the original order.
                listener.onItemClick(view, getAdapterPosition());

            }
        }
    }
}
