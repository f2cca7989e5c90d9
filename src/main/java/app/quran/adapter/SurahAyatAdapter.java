/*
 * Binds ayat rows to a RecyclerView. Each row shows the Arabic text, transliteration, translation
 * and ayat number, plus a tools strip with share and bookmark buttons that appears on a long
 * press. Display settings (font face, font size, and whether translation and transliteration show)
 * are read from the "surahrahman" preferences on every bind, so a change shows up as rows are
 * rebound. Bookmark state is kept in BookmarkDatabase and checked for each row. Row shading
 * follows highlightedPosition together with SurahAyatActivity.playbackCompleted, and row taps go
 * to the listener given to setOnItemClickListener.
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

import app.quran.core.model.Ayat;
import app.quran.listener.OnItemClickListener;

import com.garvalix.tmsuraharrehman.R;
import com.garvalix.tmsuraharrehman.SurahAyatActivity;

import java.util.ArrayList;

public class SurahAyatAdapter extends RecyclerView.Adapter<SurahAyatAdapter.AyatViewHolder> {
    /**
     * Index of the row drawn with a grey background. It is public so the owner can move it; its
     * start value matches a row only in lists longer than 1000.
     */
    public int highlightedPosition = 1000;
    private Context context;
    private int fontSize;
    BookmarkDatabase bookmarkDb;
    private ArrayList<Ayat> ayats;
    private OnItemClickListener listener;
    private String lastBookmarkId;
    private SharedPreferences sp;
    private String fontStyle;
    private String transliterationMode;
    private String translationMode;
    private int selectedPosition;
    public SurahAyatAdapter(Context context, ArrayList<Ayat> ayats) {
        this.context = context;
        this.ayats = ayats;
        sp = context.getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
        // The data source is not kept. Constructing it runs the helper's asset copy and open, so
        // the content database is ready.
        new QuranDataSource(context);
    }


    @Override
    public int getItemCount() {
        return ayats.size();
    }

    @Override
    public void onBindViewHolder(AyatViewHolder holder, final int position) {
        // The listeners set below capture this ayat and position, so each acts on the ayat from
        // the latest bind of this holder.
        Ayat ayat = ayats.get(position);
        holder.ayatName.setText(ayat.getAyatName());
        holder.ayatNameEnglish.setText(ayat.getAyatNameEnglish());
        holder.ayatTranslation.setText(ayat.getTranslation());
        holder.ayatNo.setText(ayat.getAyatNo());
        holder.juzName.setText(ayat.getJuzName());


        // The juz name and tools strip are hidden on every bind, so a strip opened by a long press
        // does not carry over when the view is reused for another ayat.
        holder.juzName.setVisibility(View.GONE);
        holder.toolsLayout.setVisibility(View.GONE);




        // A long press shows this row's tools strip and records selectedPosition; returning true
        // marks the long press as handled.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selectedPosition = position;
                holder.toolsLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // A new BookmarkDatabase is made on every bind and stored in the field, so each click
        // listener uses the instance from the latest bind; every query opens and closes its own
        // connection.
        bookmarkDb = new BookmarkDatabase(context);
        if (bookmarkDb.isBookmarked(ayat.getId())) {
            holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark);
        } else {
            holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border);
        }

        holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastBookmarkId = ayat.getId();
                ContentValues values = new ContentValues();
                // The click re-checks the database, so the toggle follows the stored state even if
                // it changed after binding. Removal deletes by ayat id. Insertion stores the
                // Arabic text in the quran_transliteration column, and getBookmarks reads it back
                // as the transliteration.
                if (bookmarkDb.isBookmarked(ayat.getId())) {
                    bookmarkDb.removeBookmark(ayat.getId());
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border);
                    Toast.makeText(context, "Bookmark Removed", Toast.LENGTH_SHORT).show();
                } else {
                    values.put("id", ayat.getId());
                    values.put("surah_id", ayat.getSurahId());
                    values.put("ayat_no", ayat.getAyatNo());
                    values.put("surah_no", ayat.getSurahNo());
                    values.put("quran_transliteration", ayat.getAyatName());
                    values.put("surah_name", ayat.getSurahName());
                    bookmarkDb.insertRecord("favourite", values, null);
                    holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, "Bookmarked!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shares plain text made of the Arabic, the translation, a reference line with surah name
        // and ayat number, and a store link built from the package name, all through a chooser.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stringToShare = ayat.getAyatName()
                        + "\n" + ayat.getTranslation()
                        + "\n"
                        + "\n(Quran: Surah Name: " + ayat.getSurahName() + " Verse: " + ayat.getAyatNo() + ")"
                        + "\n"
                        + "\nDownload The Application: https://play.google.com/store/apps/details?id="
                        + context.getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, stringToShare);
                intent.setType("text/plain");
                Intent sharingIntent = Intent.createChooser(intent, "Send Using").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sharingIntent);
            }
        });
        if (ayat.getAyatNo().equals("0")) {
            holder.firstLayout.setVisibility(View.GONE);
        } else {
            holder.firstLayout.setVisibility(View.GONE);
        }
        // Defaults when a key is absent: translation and transliteration ON, size 20, face
        // "arabic".
        translationMode = sp.getString("translation", "ON");
        transliterationMode = sp.getString("transliteration", "ON");
        fontSize = sp.getInt("font", 20);
        fontStyle = sp.getString("fontstyle", "arabic");
        // Each fontstyle name picks an asset font for the Arabic text, with "arabic",
        // "arabic_nice" and "khatesulas" sharing one file. An unknown name leaves the current
        // typeface, which may have been set on an earlier bind of the reused view. A new Typeface
        // is loaded from assets on every bind.
        if (fontStyle.equals("arabic_daminah")) {
            Typeface arabic = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/naskh.ttf");
            holder.ayatName.setTypeface(arabic);
        } else if (fontStyle.equals("arabic_tholoth")) {
            Typeface arabic = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/khatesulas.ttf");
            holder.ayatName.setTypeface(arabic);
        } else if (fontStyle.equals("arabic")) {
            Typeface arabic = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/PDMS_Saleem_QuranFont-signed.ttf");
            holder.ayatName.setTypeface(arabic);
        } else if (fontStyle.equals("diwanltr")) {
            Typeface arabic = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/aseer.ttf");
            holder.ayatName.setTypeface(arabic);
        } else if (fontStyle.equals("arabic_nice") || fontStyle.equals("khatesulas")) {
            Typeface arabic = Typeface.createFromAsset(holder.ayatNameEnglish.getContext().getAssets(), "fonts/PDMS_Saleem_QuranFont-signed.ttf");
            holder.ayatName.setTypeface(arabic);
        }

        // After playback completes, this bind paints its row white and clears the static flag, so
        // only the first row bound afterwards skips the highlight check. For example, with
        // highlightedPosition 3 and the flag set, whichever row binds first is white, and row 3
        // turns grey the next time it binds.
        if (SurahAyatActivity.playbackCompleted) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            SurahAyatActivity.playbackCompleted = false;
        } else {
            if (position == highlightedPosition) {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
            } else {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        if (translationMode.equals("OFF")) holder.ayatTranslation.setVisibility(View.GONE);
        else holder.ayatTranslation.setVisibility(View.VISIBLE);
        if (transliterationMode.equals("OFF"))
            holder.ayatNameEnglish.setVisibility(View.GONE);
        else holder.ayatNameEnglish.setVisibility(View.VISIBLE);
        // Sizes of 15 and up are applied, with the Arabic 16 sp larger: a stored 20 gives 36 for
        // the Arabic and 20 for the other two. At 14 or below, the sizes stay as they were and a
        // toast appears on every bind.
        if (fontSize > 14) {
            holder.ayatName.setTextSize(fontSize + 16);
            holder.ayatNameEnglish.setTextSize(fontSize);
            holder.ayatTranslation.setTextSize(fontSize);
        } else Toast.makeText(context, "Invalid Font Value", Toast.LENGTH_SHORT).show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AyatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(c);
        View view = inflater.inflate(R.layout.row_surah_ayat, parent, false);
        AyatViewHolder viewHolder = new AyatViewHolder(view);
        return viewHolder;
    }

    public class AyatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ayatName, ayatNameEnglish, ayatNo, ayatTranslation, juzName;
        LinearLayout itemLayout, toolsLayout;
        LinearLayout firstLayout;
        ImageView shareButton, bookmarkButton;


        public AyatViewHolder(View itemView) {
            super(itemView);
            ayatName = (TextView) itemView.findViewById(R.id.ayat_name);
            ayatNameEnglish = (TextView) itemView.findViewById(R.id.ayat_name_english);
            ayatTranslation = (TextView) itemView.findViewById(R.id.ayat_name_translation);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            toolsLayout = (LinearLayout) itemView.findViewById(R.id.toolslayout);
            ayatNo = (TextView) itemView.findViewById(R.id.ayat_no);
            shareButton = (ImageView) itemView.findViewById(R.id.share);
            bookmarkButton = (ImageView) itemView.findViewById(R.id.bookmark);
            juzName = (TextView) itemView.findViewById(R.id.juz_name);
            firstLayout = (LinearLayout) itemView.findViewById(R.id.first);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or
            // before a layout has placed it.
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }


}
