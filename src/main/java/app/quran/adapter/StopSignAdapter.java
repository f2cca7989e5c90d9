/*
 * Displays stop signs from the list given to the constructor, filling each row with the sign's id,
 * title and symbol from its StopSign. The rows show no other state.
 */
package app.quran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quran.core.model.StopSign;
import com.garvalix.tmsuraharrehman.R;

import java.util.ArrayList;

public class StopSignAdapter extends RecyclerView.Adapter<StopSignAdapter.StopSignViewHolder> {


    /**
     * Kept as passed, not copied; getItemCount and onBindViewHolder both read it.
     */
    private ArrayList<StopSign> items;


    /**
     * The context parameter is not stored, so this adapter holds no reference to it.
     */
    public StopSignAdapter(Context context, ArrayList<StopSign> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StopSignViewHolder holder, int position) {
        // Each row draws straight from the StopSign at its position.
        final StopSign stopSign = items.get(position);
        holder.stopId.setText(stopSign.getStopId());
        holder.title.setText(stopSign.getTitle());
        holder.symbol.setText(stopSign.getSymbol());

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public StopSignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params; RecyclerView attaches the view
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_stopsigns, parent, false);

        StopSignViewHolder mh = new StopSignViewHolder(v);

        return mh;
    }


    public class StopSignViewHolder extends RecyclerView.ViewHolder {

        TextView stopId;
        TextView symbol;
        TextView title;
        RelativeLayout rowLayout;

        public StopSignViewHolder(View itemView) {
            super(itemView);

            // The id text view uses the resource id R.id.id from row_stopsigns.
            stopId = (TextView) itemView.findViewById(R.id.id);
            symbol = (TextView) itemView.findViewById(R.id.symbol);
            title = (TextView) itemView.findViewById(R.id.title);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout);
        }
    }
}
