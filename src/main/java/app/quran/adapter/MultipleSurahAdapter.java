/*
 * Shows surahs as cards with English and Arabic names, forwarding card taps to the
 * OnItemClickListener with the tapped position. The constructor also reads the "advertise"
 * preference into a field, falling back to "yes" when the key holds no value.
 */
package app.quran.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.listener.OnItemClickListener;
import app.quran.core.model.Surah;
import com.garvalix.tmsuraharrehman.R;

import java.util.ArrayList;

public class MultipleSurahAdapter extends RecyclerView.Adapter<MultipleSurahAdapter.MultipleSurahViewHolder> {


    /**
     * Kept as passed, not copied.
     */
    private ArrayList<Surah> items;

    /**
     * Package-private and possibly null; onClick checks it before use.
     */
    OnItemClickListener listener;
    private SharedPreferences prefs;
    String advertise;

    public MultipleSurahAdapter(Context context, ArrayList<Surah> surahs) {
        this.items = surahs;
        prefs = context.getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
        // getString returns null when the key is absent, which selects the "yes" fallback.
        if (prefs.getString("advertise", null) != null ) {
            advertise = prefs.getString("advertise", null);
            // Prefixing "" turns the value into a string for the log call.
            Log.d("advertise", "" + advertise);
        } else {
            advertise = "yes";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MultipleSurahViewHolder holder, int position) {
        final Surah surah = items.get(position);
        holder.surahNameEnglish.setText(surah.getSurahNameEnglish());
        holder.surahName.setText(surah.getSurahName());
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MultipleSurahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params; RecyclerView attaches the view
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_multiple_surah, parent, false);

        MultipleSurahViewHolder mh = new MultipleSurahViewHolder(v);

        return mh;
    }


    public class MultipleSurahViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView surahNameEnglish;
        TextView surahName;
        CardView cardView;

        public MultipleSurahViewHolder(View itemView) {
            super(itemView);

            surahNameEnglish = (TextView) itemView.findViewById(R.id.txt_surah_name_english);
            surahName = (TextView) itemView.findViewById(R.id.txt_surah_name);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the holder's current adapter position, which is RecyclerView.NO_POSITION if
            // the item has been removed.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
