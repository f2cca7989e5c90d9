/*
 * Shows Juz entries (number, name and English name) and filters them by English name.
 * displayedItems is the caller's own list and is cleared and refilled by filter. allItems is a
 * copy taken in the constructor and serves as the source for every filter. Row taps are forwarded
 * through the view holder to the listener with the position in the current, possibly filtered,
 * list.
 */
package app.quran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quran.listener.OnItemClickListener;
import app.quran.core.model.Juz;
import com.garvalix.tmsuraharrehman.R;

import java.util.ArrayList;
import java.util.Locale;

public class JuzAdapter extends RecyclerView.Adapter<JuzAdapter.JuzViewHolder> {


    /**
     * The caller's list itself, so filtering also changes what the caller holds.
     */
    private ArrayList<Juz> displayedItems;
    private ArrayList<Juz> allItems;

    private OnItemClickListener listener;



    public JuzAdapter(Context context, ArrayList<Juz> juz) {
        this.displayedItems = juz;

        // A copy taken once, so entries the caller adds later never take part in filtering.
        allItems = new ArrayList<>();
        allItems.addAll(displayedItems);

    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public void onBindViewHolder(JuzViewHolder holder, int position) {
        Juz juz = displayedItems.get(position);
        holder.juzNo.setText(juz.getJuzNo());
        holder.juzName.setText(juz.getJuzName());
        holder.juzNameEnglish.setText(juz.getJuzNameEnglish());

    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Lower-cases the query and each English name with the default locale, then keeps entries
     * whose name contains the query. For example, "ALIF" becomes "alif" and matches any name
     * containing it in any case. An empty query restores the full list, and a null query throws
     * NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        displayedItems.clear();
        if (charText.length() == 0) {
            displayedItems.addAll(allItems);
        } else {
            for (Juz juz : allItems) {
                if (juz.getJuzNameEnglish().toLowerCase(Locale.getDefault()).contains(charText)) {
                    displayedItems.add(juz);
                }
            }
        }
        // Redraws all rows, since the kept set can change in any way.
        notifyDataSetChanged();
    }

    @Override
    public JuzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_juz, parent, false);

        JuzViewHolder mh = new JuzViewHolder(v);

        return mh;
    }


    public class JuzViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView juzNo;
        TextView juzName;
        TextView juzNameEnglish;
        RelativeLayout rowLayout;

        public JuzViewHolder(View itemView) {
            super(itemView);

            juzNo = (TextView) itemView.findViewById(R.id.juz_no);
            juzName = (TextView) itemView.findViewById(R.id.juz_name);
            juzNameEnglish = (TextView) itemView.findViewById(R.id.juz_name_english);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position indexes displayedItems, so after a filter it refers to the filtered
                // list, not the original order.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
