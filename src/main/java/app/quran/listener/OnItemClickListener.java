package app.quran.listener;

import android.view.View;

/**
 * Receives a tap on a list row, with the row's adapter position.
 */
public interface OnItemClickListener {
    /**
     * position is the tapped row's adapter position, starting at 0.
     */
    void onItemClick(View view, int position);
}
