/*
 * Shows a choosable list of reciters, each with a name, an image loaded by Picasso and a radio
 * button. The chosen reciter's numeric id is stored under "reciter" (default 1) and its list index
 * under "reciterindex". Tapping a row writes both, requests a redraw of every row, and sets
 * SurahAyatActivity.drawerStopPending. Each bind compares the stored id with the row's id to
 * decide which row is checked and dimmed to 0.4 alpha.
 */
package app.quran.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quran.core.model.Reciter;
import com.garvalix.tmsuraharrehman.R;
import com.garvalix.tmsuraharrehman.SurahAyatActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReciterAdapter extends RecyclerView.Adapter<ReciterAdapter.ReciterViewHolder> {


    private ArrayList<Reciter> reciters;

    private SharedPreferences prefs;
    private int selectedIndex;
    private int savedIndex;
    /**
     * Reloaded from preferences on each bind, so it always holds the last stored reciter id.
     */
    private int selectedReciter;

    public ReciterAdapter(Context context, ArrayList<Reciter> reciters) {
        this.reciters = reciters;
        prefs = context.getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return reciters.size();
    }

    @Override
    public void onBindViewHolder(final ReciterViewHolder holder, final int position) {

        final Reciter reciter = reciters.get(position);

        holder.reciterName.setText(reciter.getReciterName());
        // Picasso loads the image asynchronously into the row's ImageView.
        Picasso.get().load(reciter.getImageUrl()).into(holder.reciterImage);

        selectedReciter = prefs.getInt("reciter", 1);

        holder.reciterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("reciterindex", position);
                selectedIndex = position;
                // notifyDataSetChanged only schedules the rebind. By the time rows are bound
                // again, apply has already put the new "reciter" value into the in-memory
                // preferences, so the new choice is checked.
                notifyDataSetChanged();
                // Reciter ids are strings; a non-numeric id makes parseInt throw
                // NumberFormatException.
                editor.putInt("reciter", Integer.parseInt(reciter.getReciterId()));
                editor.apply();
                editor.commit();
                SurahAyatActivity.drawerStopPending = true;
                // Dims the tapped row at once, without waiting for the rebind.
                holder.reciterImage.setAlpha(0.4f);
                holder.textLayout.setAlpha(0.4f);
            }
        });

        savedIndex = prefs.getInt("reciterindex", 0);

        // Fall back to the first reciter when the saved index is past the list
        if (savedIndex >= reciters.size()) {
            // Example: with 5 reciters and a stored index of 7, this resets the choice to id 1 and
            // index 0. The row being bound still uses the id read before the reset.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("reciter", 1);
            editor.putInt("reciterindex", 0);
            editor.apply();
            editor.commit();
        }

        // Matching is by id, not by position. The else branch restores full alpha and unchecks the
        // radio, because recycled holders may still carry a previous row's dimming.
        if (selectedReciter == Integer.parseInt(reciter.getReciterId())) {
            holder.radioButton.setChecked(true);
            holder.reciterImage.setAlpha(0.4f);
            holder.textLayout.setAlpha(0.4f);
        } else {
            holder.radioButton.setChecked(false);
            holder.reciterImage.setAlpha(1f);
            holder.textLayout.setAlpha(1f);
        }

    }

    @Override
    public ReciterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params; RecyclerView attaches the view
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reciter, parent, false);

        ReciterViewHolder mh = new ReciterViewHolder(v);

        return mh;
    }


    public class ReciterViewHolder extends RecyclerView.ViewHolder {

        TextView reciterName;
        RadioButton radioButton;
        LinearLayout reciterLayout;
        ImageView reciterImage;
        LinearLayout textLayout;

        public ReciterViewHolder(View itemView) {
            super(itemView);

            reciterName = (TextView) itemView.findViewById(R.id.reciter);
            radioButton = (RadioButton) itemView.findViewById(R.id.recitercheck);
            reciterLayout = (LinearLayout) itemView.findViewById(R.id.reciterslayout);
            reciterImage = (ImageView) itemView.findViewById(R.id.reciter_image);
            textLayout = (LinearLayout) itemView.findViewById(R.id.textlayout);

        }
    }
}
