/*
 * Gives typed access to the border, word, reading, meaning and item views of the
 * item_vocabulary_detail layout, whose root is a RelativeLayout. The inflate overloads inflate
 * that layout and hand its root to bind. Bind looks up each required child in a fixed order and
 * throws with the resource name of the first one that is missing. The root is exposed both through
 * getRoot and as the public layoutItemVocab field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemVocabularyDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView borderLeft;

    @NonNull
    public final TextView borderRight;

    /**
     * This is the root view itself, assigned in bind from the cast root instead of from a lookup.
     */
    @NonNull
    public final RelativeLayout layoutItemVocab;

    @NonNull
    public final TextView tvMeaning;

    @NonNull
    public final TextView tvReadingWord;

    @NonNull
    public final TextView tvWord;

    /**
     * Declared as a plain View, so bind accepts any widget carrying this id.
     */
    @NonNull
    public final View viewItem;

    private ItemVocabularyDetailBinding(@NonNull RelativeLayout rootView,
                                        @NonNull TextView borderLeft, @NonNull TextView borderRight,
                                        @NonNull RelativeLayout layoutItemVocab,
                                        @NonNull TextView tvMeaning,
                                        @NonNull TextView tvReadingWord, @NonNull TextView tvWord,
                                        @NonNull View viewItem) {
        this.rootView = rootView;
        this.borderLeft = borderLeft;
        this.borderRight = borderRight;
        this.layoutItemVocab = layoutItemVocab;
        this.tvMeaning = tvMeaning;
        this.tvReadingWord = tvReadingWord;
        this.tvWord = tvWord;
        this.viewItem = viewItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The inflater gets the parent only for layout parameters. Attaching happens through the
        // following addView, which throws NullPointerException if attachToParent is true and the
        // parent is null.
        View root = inflater.inflate(R.layout.item_vocabulary_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVocabularyDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The id variable always holds the id of the lookup being tried, so a break carries the
        // failing id to the error path. With border_right and tv_word both absent, border_right is
        // reported because it is checked first.
        missingId: {
            id = R.id.border_left;
            TextView borderLeft = ViewBindings.findChildViewById(rootView, id);
            if (borderLeft == null) {
                break missingId;
            }

            id = R.id.border_right;
            TextView borderRight = ViewBindings.findChildViewById(rootView, id);
            if (borderRight == null) {
                break missingId;
            }

            // No lookup is made for this field, so it never triggers the missing-view error. The
            // cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout layoutItemVocab = (RelativeLayout) rootView;

            id = R.id.tv_meaning;
            TextView tvMeaning = ViewBindings.findChildViewById(rootView, id);
            if (tvMeaning == null) {
                break missingId;
            }

            id = R.id.tv_reading_word;
            TextView tvReadingWord = ViewBindings.findChildViewById(rootView, id);
            if (tvReadingWord == null) {
                break missingId;
            }

            id = R.id.tv_word;
            TextView tvWord = ViewBindings.findChildViewById(rootView, id);
            if (tvWord == null) {
                break missingId;
            }

            id = R.id.view_item;
            View viewItem = ViewBindings.findChildViewById(rootView, id);
            if (viewItem == null) {
                break missingId;
            }

            return new ItemVocabularyDetailBinding((RelativeLayout) rootView, borderLeft,
                    borderRight, layoutItemVocab, tvMeaning, tvReadingWord, tvWord, viewItem);
        }
        // The error message uses the resource name of the missing id rather than its integer
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
