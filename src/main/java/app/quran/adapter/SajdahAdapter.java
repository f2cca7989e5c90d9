/*
 * Lists sajdah entries by number and name. Tapping a row sets FavouriteAdapter.openedFromList,
 * just as bookmark rows do, then opens SurahAyatActivity at that entry's surah and verse.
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

import app.quran.core.model.Sajdah;
import com.garvalix.tmsuraharrehman.R;
import com.garvalix.tmsuraharrehman.SurahAyatActivity;

import java.util.ArrayList;

public class SajdahAdapter extends RecyclerView.Adapter<SajdahAdapter.SajdahViewHolder> {


    /**
     * Kept as passed, not copied.
     */
    private ArrayList<Sajdah> items;
    private Context context;

    public SajdahAdapter(Context context, ArrayList<Sajdah> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SajdahViewHolder holder, int position) {
        final Sajdah sajdah = items.get(position);
        // The number and name come straight from each Sajdah, with no formatting.
        holder.sajdahNo.setText(sajdah.getSajdahNo());
        holder.sajdahName.setText(sajdah.getSajdahName());

        // Attached again on each bind, capturing that position's entry.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the flag that FavouriteAdapter owns, so SurahAyatActivity sees the same
                // marker whichever list launched it.
                FavouriteAdapter.openedFromList = true;
                Intent intent = new Intent(context, SurahAyatActivity.class);
                // surah_id equals surah_no, so "surah" and "surah_number" both carry the surah number.
                intent.putExtra("surah", sajdah.getSurahNo());
                intent.putExtra("surah_number", sajdah.getSurahNo());
                // The verse number travels under "ayatno", the same key the bookmark list uses.
                intent.putExtra("ayatno", sajdah.getAyatNo());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public SajdahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params; RecyclerView attaches the view
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sajdah, parent, false);

        SajdahViewHolder mh = new SajdahViewHolder(v);

        return mh;
    }


    public class SajdahViewHolder extends RecyclerView.ViewHolder {

        TextView sajdahNo;
        TextView sajdahName;
        RelativeLayout rowLayout;

        public SajdahViewHolder(View itemView) {
            super(itemView);

            sajdahNo = (TextView) itemView.findViewById(R.id.sajdah_no);
            sajdahName = (TextView) itemView.findViewById(R.id.sajdah_name);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout);
        }
    }
}
