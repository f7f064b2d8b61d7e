/*
 * Offers a fixed row of seven tag colors for the currently selected word and saves the chosen one.
 * A caller first sets the word with setSelectedText, which loads the word's review record, or
 * builds a default one, and reads its stored tag index. Each bound cell shows "✓" when its
 * position matches that index and "+" otherwise. A tap goes through the animation helper to the
 * shared integer callback, which toggles the index, writes it into the record and saves it through
 * WordReviewDB. The callback then redraws every cell and notifies the optional listener.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

public class TagColorAdapter extends RecyclerView.Adapter<TagColorAdapter.ViewHolder> {
    /**
     * An entry's position in this array is the tag index stored on a word, so reordering or
     * removing entries changes which color already-saved indexes show.
     */
    public static final String[] tagHexColors =
            new String[]{
                "#F9726B",
                "#FBBA44",
                "#FDE545",
                "#63FD79",
                "#44A4FF",
                "#D684FF",
                "#B4B4B8"
            };
    private final Context context;
    private final VoidCallback tagColorCallback;
    private String selectedText;
    /**
     * -1 means no tag; any other value is an index into tagHexColors.
     */
    private int tagColor = -1;
    private WordReviewItem wordReviewItem;

    /**
     * Does nothing until setSelectedText or setWordReviewItem has supplied a record. With index 2
     * selected, tapping 2 stores "-1" and tapping 4 stores "4". The index is saved as a decimal
     * string so that setSelectedText can parse it back.
     */
    private final IntegerCallback integerCallback = tagColor -> {
        if (this.wordReviewItem == null) return;

        // Tapping the already selected color clears the tag
        if (TagColorAdapter.this.tagColor == tagColor) {
            TagColorAdapter.this.tagColor = -1;
        } else {
            TagColorAdapter.this.tagColor = tagColor;
        }
        wordReviewItem.setTagColor(String.valueOf(TagColorAdapter.this.tagColor));
        WordReviewDB.saveWordReview(wordReviewItem);
        // A full refresh is used because both the previously selected cell and the newly selected
        // cell must change their mark.
        notifyDataSetChanged();

        if (TagColorAdapter.this.tagColorCallback != null) TagColorAdapter.this.tagColorCallback.execute();
    };

    public TagColorAdapter(Context context, VoidCallback tagColorCallback) {
        this.context = context;
        this.tagColorCallback = tagColorCallback;
    }

    @NonNull
    @Override
    public TagColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_color, parent, false);
        return new TagColorAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagColorAdapter.ViewHolder holder, final int position) {
        // Always true while getItemCount returns the array length; it keeps an out-of-range
        // position from indexing the array.
        if (position < tagHexColors.length) {
            String hexColor = tagHexColors[position];
            holder.setSelected(tagColor == position);
            holder.tagColorTextView.setBackgroundColor(Color.parseColor(hexColor));
            // The listener is set again on each bind so that the captured position matches the row
            // this holder now shows.
            holder.itemView.setOnClickListener(view -> {
                AnimationHelper.INSTANCE.scaleAnimation(view, integerCallback, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return tagHexColors.length;
    }

    public void setSelectedText(String selectText) {
        // Reloads only when the word changes, so repeated calls with the same text keep the
        // current record and selection.
        if (this.selectedText == null || !this.selectedText.equals(selectText)) {
            this.selectedText = selectText;
            wordReviewItem = WordReviewDB.loadWord(selectedText);
            if (wordReviewItem == null) {
                // A word with no saved record gets a new in-memory record. It is written to the
                // database only after a color is tapped or setWordReviewItem is called.
                wordReviewItem = new WordReviewItem(
                        this.selectedText,
                        "",
                        "。。。",
                        "",
                        0,
                        false,
                        0);
            }
            String tagColor = wordReviewItem.getTagColor();
            // A null or empty stored tag means untagged. Any other value must be a decimal
            // integer, because Integer.parseInt throws otherwise.
            if (tagColor != null && !tagColor.isEmpty()) {
                this.tagColor = Integer.parseInt(tagColor);
            } else {
                this.tagColor = -1;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the record used by later taps, sets its word to the selected text, drops a phonetic
     * that contains that text, and saves the record. The selection index and the cells are left
     * unchanged.
     */
    public void setWordReviewItem(WordReviewItem wordReviewItem) {
        if (wordReviewItem == null) return;

        this.wordReviewItem = wordReviewItem;
        this.wordReviewItem.setWord(selectedText);
        if (this.wordReviewItem.getPhonetic() != null && this.wordReviewItem.getPhonetic().contains(selectedText))
            this.wordReviewItem.setPhonetic(null);

        WordReviewDB.saveWordReview(this.wordReviewItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tagColorTextView)
        TextView tagColorTextView;
        @BindColor((R.color.colorTextDark))
        int colorDark;
        @BindColor(R.color.colorTextLight)
        int colorLight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the text mark differs between the two states; the cell's background color is set in
         * onBindViewHolder.
         */
        public void setSelected(boolean selected) {
            if (!selected) {
                tagColorTextView.setText("+");
                tagColorTextView.setTextColor(colorDark);
            } else {
                tagColorTextView.setText("✓");
                tagColorTextView.setTextColor(colorDark);
            }
        }
    }
}
