/*
 * Shows WordReview entries as RecyclerView rows, each with the word, a level badge, meaning,
 * phonetic, kind, note, favorite and remember status. On bind, a row whose meaning, phonetic, note
 * and kind are all present is filled from the list. Otherwise the holder and word go to
 * mHandlerThreadWord. ViewHolder.setData fills such a row and writes the parsed values back
 * through setDataForWord, so a later bind needs no lookup. Row buttons report to the two
 * callbacks. In editing mode the delete button removes the word from its category in WordReviewDB
 * and fires the empty callback when the list runs out.
 */
package com.belmevex.easyfrench.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.listener.WordReviewCallback;
import com.belmevex.easyfrench.listener.WordsReviewCallback;
import com.belmevex.easyfrench.model.news.WordReview;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.language.StringHelper;
import com.belmevex.easyfrench.util.word.HandlerThreadWord;

import java.util.Collections;
import java.util.List;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.ViewHolder> {
    private final Context context;
    /**
     * Background word loader. onBindViewHolder hands it every row whose details are not yet
     * loaded.
     */
    private final HandlerThreadWord<WordAdapter.ViewHolder> mHandlerThreadWord;
    /**
     * The caller's list is stored without copying. setNewData and deletions change this same list
     * instead of replacing it.
     */
    private List<WordReview> words;
    private final WordsReviewCallback listener;
    private final WordReviewCallback favoriteListener;
    private final PreferenceHelper preferenceHelper;
    /**
     * Run with no arguments after a deletion leaves the list empty. It may be null.
     */
    private VoidCallback emptryCallback;

    /**
     * Category used by delete mode, set by toggleEditing. The default id of 0 is one toggleEditing
     * never accepts.
     */
    private String categoryName = "";
    private boolean editing = false;
    private int categoryId = 0;

    public WordAdapter(Context context, List<WordReview> words, HandlerThreadWord<WordAdapter.ViewHolder> mHandlerThreadWord, WordsReviewCallback listener, WordReviewCallback favoriteListener, VoidCallback emptyListener) {
        this.context = context;
        this.words = words;
        this.mHandlerThreadWord = mHandlerThreadWord;
        this.listener = listener;
        this.favoriteListener = favoriteListener;
        this.emptryCallback = emptyListener;
        // Provides the user's font size, which scales the word text on every bind and the other
        // texts when each holder is created.
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout params resolve against it.
        View view = inflater.inflate(R.layout.item_word, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions past the list end leave the holder untouched.
        if (position < this.words.size()){
            // Holders are recycled, so meaning, phonetic, kind and note are first reset to
            // placeholders. Otherwise a row could show the previous word's details until its own
            // arrive.
            holder.mean_tv.setText(holder.three_dot);
            holder.phonetic_tv.setText("");
            holder.kind_tv.setVisibility(View.GONE);

            SpannableString ss = new SpannableString(holder.add_note);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // The underline spans the whole add-note label, from index 0 to its length.
            ss.setSpan(underlineSpan, 0, ss.length(), 0);
            holder.tv_add_note.setText(ss);

            WordReview word = this.words.get(position);
            holder.word_tv.setText(StringHelper.Companion.upperFirstCase(word.getWord()));
            holder.word_tv.setTextSize(preferenceHelper.getFontSize());

            // Levels 1 to 6 get a numbered badge with a matching background. Any other level, such
            // as 0 or 7, hides the badge with INVISIBLE, so its space is kept.
            int level_res = -1;
            switch (word.getLevel()) {
                case 1:
                    level_res = R.drawable.bg_round_level_1;
                    holder.jlpt_view.setText("1");
                    holder.jlpt_view.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    level_res = R.drawable.bg_round_level2;
                    holder.jlpt_view.setText("2");
                    holder.jlpt_view.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    level_res = R.drawable.bg_round_level3;
                    holder.jlpt_view.setText("3");
                    holder.jlpt_view.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    level_res = R.drawable.bg_round_level4;
                    holder.jlpt_view.setText("4");
                    holder.jlpt_view.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    level_res = R.drawable.bg_round_level5;
                    holder.jlpt_view.setText("5");
                    holder.jlpt_view.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    level_res = R.drawable.bg_round_level6;
                    holder.jlpt_view.setText("6");
                    holder.jlpt_view.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.jlpt_view.setVisibility(View.INVISIBLE);
                    break;
            }
            // -1 means the default branch ran, so no background is set for a hidden badge.
            if (level_res != -1) {
                holder.jlpt_view.setBackground(context.getResources().getDrawable(level_res));
            }

            // Status starts as the bordered circle (value 0) and changes only when the word's
            // details are already loaded.
            holder.setRemember(0);

            // A meaning equal to the three-dot placeholder counts as not loaded, just like a null
            // field. All four of mean, phonetic, note and kind must be present for the row to be
            // filled from the list.
            if (word.getMean() != null && !word.getMean().equals(holder.three_dot) && word.getPhonetic() != null && word.getNote() != null && word.getKind() != null) {
                holder.setRemember(word.getRemember());
                holder.setNote(word.getNote());
                holder.setFavorite(word.getFavorite());
                // A blank phonetic such as "  " clears the text instead of showing empty brackets.
                if (!word.getPhonetic().trim().isEmpty()) {
                    holder.phonetic_tv.setText("「" + word.getPhonetic() + "」");
                } else {
                    holder.phonetic_tv.setText("");
                }
                holder.mean_tv.setText(StringHelper.Companion.upperFirstCase(word.getMean()));

                // When kind is empty, kind_tv stays GONE from the reset above.
                if (word.getKind() != null && !word.getKind().isEmpty()) {
                    holder.kind_tv.setText(word.getKind());
                    holder.kind_tv.setVisibility(View.VISIBLE);
                }
            } else {
                // No other field is filled here. The row keeps its placeholders until setData on
                // this holder receives text for this word.
                mHandlerThreadWord.queueGetMean(holder, word.getWord());
            }

            // Listeners are set again on each bind so they capture this row's word and position,
            // replacing those of the word the holder showed before.
            holder.btn_speak.setOnClickListener(view -> this.listener.audioClick(view, word.getWord(), position));

            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            holder.btn_speak.setOnLongClickListener(view -> {
                listener.audioLongClick(word.getWord());
                return true;
            });

            holder.layout_note.setOnClickListener(view -> this.listener.addNoteCallback(view, word.getWord(), word.getLevel(), position));

            holder.itemView.setOnClickListener(view -> this.listener.onItemClick(view, word.getWord(), position));

            holder.btnFavorite.setOnClickListener(view -> {
                // favoriteListener may be null, in which case the tap does nothing.
                if (this.favoriteListener != null) this.favoriteListener.execute(word, position);
            });
            holder.btn_speak.setImageResource(R.drawable.speaker);

            holder.setFavorite(word.getFavorite());
            // INVISIBLE rather than GONE keeps the row layout from shifting when editing is
            // toggled.
            holder.btnDelete.setVisibility(this.editing ? View.VISIBLE : View.INVISIBLE);
            holder.btnDelete.setOnClickListener((View view) -> handleRemoveEntryFromCategory(word));
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(List<WordReview> words) {
        this.words.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(words, (obj1, obj2) -> obj1.getWord().compareToIgnoreCase(obj2.getWord()));
        }
        this.words.addAll(words);
        this.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void toggleEditing(int categoryId, String categoryName) {
        // Each accepted call flips editing mode. A categoryId of 0 or less is ignored, so delete
        // mode needs a real category. All rows are redrawn so every delete button changes
        // visibility.
        if (categoryId <= 0) return;

        this.editing = !this.editing;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.notifyDataSetChanged();
    }

    private void handleRemoveEntryFromCategory(WordReview word) {
        // The list changes only if the database removal returns true, so a failed delete leaves
        // the row in place.
        if (!WordReviewDB.removeEntryFromCategory(this.categoryId, this.categoryName, new WordReviewItem(word)))
            return;

        this.words.remove(word);
        this.notifyDataSetChanged();
        // The empty callback runs only when this deletion removed the last word.
        if (this.words.isEmpty() && this.emptryCallback != null) {
            this.emptryCallback.execute();
        }
    }

    public void updateRememberPosition(int remember, int position) {
        // Out-of-range positions are ignored. Otherwise only that row is redrawn with its new
        // status color.
        if (position >= this.words.size())
            return;

        this.words.get(position).setRemember(remember);
        this.notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return this.words.size();
    }

    public String getWordByPosition(int position) {
        // Returns null for a position past the end, a null entry, or a null or empty word. Callers
        // get either a usable word or null.
        if (position >= this.words.size()) return null;
        WordReview word = this.words.get(position);
        return word == null || word.getWord() == null || word.getWord().isEmpty() ? null : word.getWord();
    }

    public void setFavorite(int position, boolean bool) {
        // No redraw is requested here, so the row shows the new state at its next bind.
        if (position < this.words.size()) {
            this.words.get(position).setFavorite(bool);
        }
    }

    public void setFavorite(String words, boolean bool) {
        // Matching is exact and case-sensitive. Only the first matching entry is updated and
        // redrawn.
        for (int i = 0; i < this.words.size(); i++) {
            if (this.words.get(i).getWord() != null && this.words.get(i).getWord().equals(words)) {
                this.words.get(i).setFavorite(bool);
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    public void setDataForWord(String word, String mean, String kinds, String phonetic, String note, boolean favorite) {
        // Stores looked-up details on the first entry with the same word, so later binds fill from
        // the list. No redraw is requested, because the calling holder has already set its views.
        for (int i = 0; i < this.words.size(); i++) {
            if (this.words.get(i).getWord() != null && this.words.get(i).getWord().equals(word)) {
                this.words.get(i).setFavorite(favorite);
                this.words.get(i).setMean(mean);
                this.words.get(i).setKind(kinds);
                this.words.get(i).setNote(note);
                this.words.get(i).setPhonetic(phonetic);
                break;
            }
        }
    }

    public void setNote(int position, String note) {
        // Out-of-range positions are ignored. Otherwise the note is stored and that row is
        // redrawn.
        if (position < this.words.size()) {
            this.words.get(position).setNote(note);
            this.notifyItemChanged(position);
        }
    }

    /**
     * An inner class, so setupTheme can read the adapter's preferenceHelper and setData can call
     * the adapter's setDataForWord.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.word_tv)
        TextView word_tv;
        @BindView(R.id.phonetic_tv)
        TextView phonetic_tv;
        @BindView(R.id.kind_tv)
        TextView kind_tv;
        @BindView(R.id.mean_tv)
        TextView mean_tv;
        @BindView(R.id.jlpt_tv)
        TextView jlpt_view;
        @BindView(R.id.w_view)
        View w_view;
        @BindView(R.id.btn_speak)
        ImageButton btn_speak;
        @BindView(R.id.layout_note)
        LinearLayout layout_note;
        @BindView(R.id.tv_add_note)
        TextView tv_add_note;
        @BindView(R.id.iv_notes)
        ImageView iv_notes;
        @BindView(R.id.btn_favorite)
        ImageButton btnFavorite;
        @BindView(R.id.btn_delete)
        ImageButton btnDelete;
        @BindView(R.id.status_view)
        View statusView;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;
        @BindColor(R.color.colorTextDefault)
        int colorTextDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorTextDefaultNight;

        @BindDrawable(R.drawable.notes)
        Drawable notes;
        @BindDrawable(R.drawable.notes_white)
        Drawable notes_white;

        @BindString(R.string.add_note)
        String add_note;
        @BindString(R.string.three_dot)
        String three_dot;

        /**
         * ButterKnife.bind must run before setupTheme, which reads the bound views and colors.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        /**
         * These colors and sizes are applied once per holder, not on every bind, so a font-size
         * change reaches only holders created after it.
         */
        private void setupTheme() {
            phonetic_tv.setTextColor(colorTextGray);
            mean_tv.setTextColor(colorTextGray);
            w_view.setBackgroundColor(colorTextGray);
            iv_notes.setImageDrawable(notes);

            tv_add_note.setTextColor(colorTextGray);
            btn_speak.setImageResource(R.drawable.speaker);
            btnFavorite.setImageResource(R.drawable.ic_favorite_gray);

            // Sizes scale from the saved font size with 16 as the base. For a font size of 20,
            // mean gets 20, phonetic 20*12/16 = 15, and kind 20*14/16 = 17, because integer
            // division drops the .5.
            int mean_size = preferenceHelper.getFontSize() * 16 / 16;
            mean_tv.setTextSize(mean_size);

            int phonetic_size = preferenceHelper.getFontSize() * 12 / 16;
            phonetic_tv.setTextSize(phonetic_size);

            int kind_size = preferenceHelper.getFontSize() * 14 / 16;
            kind_tv.setTextSize(kind_size);
        }

        public void setData(String word, String items, String note, boolean favorite, int remember){
            // The row shows upperFirstCase of the word, so the comparison trims and ignores case.
            // A result for a word the recycled holder no longer shows is dropped.
            if (!word.trim().equalsIgnoreCase(this.word_tv.getText().toString().trim())) return;

            if(!items.trim().isEmpty()){
                // items is "word_mean[_pronounce[_kind]]"
                String[] tmp = items.split("_");
                // For "chat_cat" the split gives two parts: mean shows "cat", phonetic is cleared
                // and kind is left as bound. With fewer than two parts the method returns before
                // note, favorite and remember are set.
                if(tmp.length < 2) return;

                String kind_txt = "", phonetice_txt = "";
                String pronunc = "";
                mean_tv.setText(tmp[1]);
                if(tmp.length > 2){
                    // The third part may be JSON, in which case StringHelper extracts the
                    // pronunciation. Otherwise the part is used as plain text.
                    if(StringHelper.Companion.isJSONValid(tmp[2].trim())){
                        pronunc = StringHelper.Companion.getPronounce(tmp[2].trim());
                    }else{
                        pronunc = tmp[2].trim();
                    }
                    if(!pronunc.isEmpty()){
                        phonetice_txt = "「" + pronunc + "」";
                    }
                }
                if(tmp.length > 3){
                    kind_txt = tmp[3];
                    kind_tv.setText(kind_txt);
                    kind_tv.setVisibility(View.VISIBLE);
                }
                // Set even when empty, so an earlier phonetic is cleared.
                phonetic_tv.setText(phonetice_txt);

                // Caches the parsed parts in the adapter list. kind_txt stays empty when there is
                // no fourth part.
                setDataForWord(tmp[0], tmp[1], kind_txt, pronunc, note, favorite);
            }
            // These run even when items is blank, so note, favorite and remember can update
            // without new text.
            setNote(note);
            setFavorite(favorite);
            setRemember(remember);
        }

        public void setNote(String note) {
            // A null or empty note shows the same underlined add-note prompt as a fresh bind.
            if (note == null || note.isEmpty()) {
                SpannableString ss = new SpannableString(add_note);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                ss.setSpan(underlineSpan, 0, ss.length(), 0);
                tv_add_note.setText(ss);
            } else {
                tv_add_note.setText(note);
            }
        }

        public void setFavorite(boolean favorite) {
            if (favorite) {
                btnFavorite.setImageResource(R.drawable.ic_favorite_gray_filled);
            } else {
                btnFavorite.setImageResource(R.drawable.ic_favorite_gray);
            }
        }

        public void setRemember(int remember) {
            // Remember values 1, 2 and 3 pick red, orange and green circles. Any other value shows
            // the bordered circle.
            switch (remember) {
                case 1:
                    statusView.setBackgroundResource(R.drawable.circle_shape_red);
                    break;
                case 2:
                    statusView.setBackgroundResource(R.drawable.circle_shape_orange);
                    break;
                case 3:
                    statusView.setBackgroundResource(R.drawable.circle_shape_green1);
                    break;
                default:
                    statusView.setBackgroundResource(R.drawable.circle_shape_border);
                    break;
            }
        }
    }
}
