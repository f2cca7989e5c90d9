/*
 * Binds a list of Ayat objects to rows inflated from row_juz_ayat in a RecyclerView. Each bind
 * fills the row's text, sets the bookmark icon from BookmarkDatabase, and reads display settings
 * from the "surahrahman" preferences: translation, transliteration, font size and font style. It
 * also attaches a long-press handler that shows the tools row, plus bookmark-toggle and share
 * handlers. A tap on the whole row goes through the view holder to the OnItemClickListener set
 * with setOnItemClickListener. Settings are read on each bind, so changed preferences take effect
 * once rows are rebound, for example after notifyDataSetChanged.
 */
package app.quran.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.db.BookmarkDatabase;
import app.db.QuranDataSource;
import app.quran.listener.OnItemClickListener;
import app.quran.core.model.Ayat;
import com.garvalix.tmsuraharrehman.R;

import java.util.ArrayList;

public class AyatListAdapter extends RecyclerView.Adapter<AyatListAdapter.AyatViewHolder> {


    /**
     * The caller's list is kept as passed, not copied, so getItemCount and onBindViewHolder see
     * any later changes the caller makes to it.
     */
    private ArrayList<Ayat> items;

    /**
     * May stay null; AyatViewHolder.onClick checks it before forwarding a tap.
     */
    private OnItemClickListener listener;

    // The row at this position is drawn with the highlight background
    public int highlightedPosition = 1000;
    private int selectedPosition;
    private String selectedAyatId;

    private Context context;

    /**
     * Replaced with a new BookmarkDatabase on each bind; the bookmark click handler reads this
     * field when the click happens, not when the row was bound.
     */
    BookmarkDatabase database;

    /**
     * These settings are overwritten on each bind, so they only ever hold the values read during
     * the latest bind.
     */
    private SharedPreferences prefs;
    private String fontStyle;
    private String translationEnabled,transliterationEnabled;
    private int fontSize;

    public AyatListAdapter(Context context, ArrayList<Ayat> ayats) {
        this.items = ayats;
        this.context = context;
        // Same preferences file the other adapters read, so settings written there apply here.
        prefs = context.getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
        new QuranDataSource(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final AyatViewHolder holder, final int position) {

        final Ayat ayat = items.get(position);
        holder.ayatName.setText(ayat.getAyatName());
        holder.ayatNameEnglish.setText(ayat.getAyatNameEnglish());
        holder.ayatNameTranslation.setText(ayat.getTranslation());
        holder.ayatNo.setText(ayat.getAyatNo());
        holder.surahName.setText(ayat.getSurahName());

        // Each bind hides the tools row, so a recycled holder does not keep tools that a
        // long-press opened on an earlier item.
        holder.toolsLayout.setVisibility(View.GONE);

        // Returning true marks the long press as consumed, so the framework does not treat it as
        // an ordinary click as well.
        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selectedPosition = position;
                holder.toolsLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });

        database = new BookmarkDatabase(context);

        // The icon is chosen from the stored bookmark state each time the row is bound, not from
        // the previous holder state.
        if (database.isBookmarked(ayat.getId())) {
            holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark);
        } else {
            holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border);
        }

        holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedAyatId = ayat.getId();

                ContentValues content = new ContentValues();

                // The state is checked again at click time, so the toggle follows the database
                // even if the icon is stale. Only the insert branch uses the ContentValues.
                if (database.isBookmarked(ayat.getId())) {
                    database.removeBookmark(ayat.getId());
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border);
                    Toast.makeText(context, "Bookmark Removed", Toast.LENGTH_SHORT).show();
                } else {
                    // The bookmark row stores the verse id, surah id, verse number, surah number and
                    // surah name in the "favourite" table.
                    content.put("id", ayat.getId());
                    content.put("surah_id", ayat.getSurahId());
                    content.put("ayat_no", ayat.getAyatNo());
                    content.put("surah_no", ayat.getSurahNo());
                    content.put("surah_name", ayat.getSurahName());
                    database.insertRecord("favourite", content, null);
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, "Bookmarked!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share text is the Arabic verse, its translation, a reference line built from
                // the surah and verse numbers, and a store link built from this app's package
                // name.
                String shareBody = ayat.getAyatName() + "\n" + ayat.getTranslation()
                        + "\n\n" + "(Quran: Surah no: " + ayat.getSurahNo() + " Verse: "
                        + ayat.getAyatNo() + ")" + "\n\nDownload The Application: "
                        + "https://play.google.com/store/apps/details?id="
                        + context.getPackageName();

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                Intent chooserIntent = Intent.createChooser(sharingIntent, "Send Using");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not
                // an Activity.
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);

            }
        });


        // Verse numbers are strings, so only a row whose number is exactly "0" shows firstLayout.
        // The else branch hides it again on recycled holders.
        if(ayat.getAyatNo().equals("0")) {
            holder.firstLayout.setVisibility(View.VISIBLE);
        } else {
            holder.firstLayout.setVisibility(View.GONE);
        }

        // Both settings default to "ON" when unset, and only the exact value "OFF" hides a view
        // further down.
        translationEnabled = prefs.getString("translation", "ON");
        transliterationEnabled = prefs.getString("transliteration", "ON");

        fontSize = prefs.getInt("font", 15);

        // Each branch loads its typeface from the assets on every bind. "arabic", "arabic_nice"
        // and "khatesulas" all use the same Saleem font file. A style matching no branch leaves
        // whatever typeface the holder already had.
        fontStyle = prefs.getString("fontstyle", "arabic");
        if (fontStyle.equals("arabic_daminah")) {
            Typeface naskh = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/naskh.ttf");
            holder.ayatName.setTypeface(naskh);
        } else if (fontStyle.equals("arabic_tholoth")) {
            Typeface khateSulas = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/khatesulas.ttf");
            holder.ayatName.setTypeface(khateSulas);
        } else if (fontStyle.equals("arabic")) {
            Typeface quranFont = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/PDMS_Saleem_QuranFont-signed.ttf");
            holder.ayatName.setTypeface(quranFont);
        } else if (fontStyle.equals("diwanltr")) {
            Typeface aseer = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/aseer.ttf");
            holder.ayatName.setTypeface(aseer);
        } else if (fontStyle.equals("arabic_nice")||fontStyle.equals("khatesulas")) {
            Typeface naskh = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/PDMS_Saleem_QuranFont-signed.ttf");
            holder.ayatName.setTypeface(naskh);
        }

        // The row gets the grey background only at highlightedPosition; every other
        // row is reset to white.
        if (position == highlightedPosition) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        if (translationEnabled.equals("OFF")){
            holder.ayatNameTranslation.setVisibility(View.GONE);
        } else {
            holder.ayatNameTranslation.setVisibility(View.VISIBLE);
        }

        if (transliterationEnabled.equals("OFF")){
            holder.ayatNameEnglish.setVisibility(View.GONE);
        } else {
            holder.ayatNameEnglish.setVisibility(View.VISIBLE);
        }

        // setTextSize takes sp. For the default of 15, the Arabic text gets 31sp and the
        // transliteration and translation get 15sp. A stored value of 14 or less leaves all sizes
        // as they were and shows the toast on each bind.
        if (fontSize > 14) {
            holder.ayatName.setTextSize(fontSize + 16);
            holder.ayatNameEnglish.setTextSize(fontSize);
            holder.ayatNameTranslation.setTextSize(fontSize);
        } else {
            Toast.makeText(context, "Invalid Font Value", Toast.LENGTH_SHORT).show();
        }

    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AyatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated against the parent so the parent's layout params apply, but
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_juz_ayat, parent, false);

        AyatViewHolder mh = new AyatViewHolder(v);

        return mh;
    }


    /**
     * An inner, non-static class, so onClick can reach the adapter's listener field.
     */
    public class AyatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView ayatName;
        TextView ayatNameEnglish;
        TextView ayatNameTranslation;
        TextView ayatNo;
        LinearLayout rowLayout;
        LinearLayout toolsLayout;
        LinearLayout firstLayout;
        ImageView bookmarkButton;
        ImageView shareButton;
        TextView surahName;

        public AyatViewHolder(View itemView) {
            super(itemView);

            ayatName = (TextView) itemView.findViewById(R.id.ayat_name);
            ayatNameEnglish = (TextView) itemView.findViewById(R.id.ayat_name_english);
            ayatNameTranslation = (TextView) itemView.findViewById(R.id.ayat_name_translation);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            toolsLayout = (LinearLayout) itemView.findViewById(R.id.toolslayout);
            ayatNo = (TextView) itemView.findViewById(R.id.ayat_no);
            shareButton = (ImageView) itemView.findViewById(R.id.share);
            bookmarkButton = (ImageView) itemView.findViewById(R.id.bookmark);
            firstLayout = (LinearLayout) itemView.findViewById(R.id.first);
            surahName = (TextView) itemView.findViewById(R.id.surah_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition gives the holder's current index in items, which can differ
                // from the position it was bound with after the data changes. It is
                // RecyclerView.NO_POSITION when the item is gone.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
