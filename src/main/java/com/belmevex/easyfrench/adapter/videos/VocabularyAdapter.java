/*
 * Shows an expandable vocabulary list with two kinds of row, section headers and word rows; the
 * entry's item type picks the kind, and the constructor gives each kind its own layout. Tapping a
 * header expands or collapses it through the base adapter. Tapping a word plays a scale animation
 * and passes the word text to the callback.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.model.videos.HeaderVocabulary;
import com.belmevex.easyfrench.model.videos.ListWordObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import java.util.List;

public class VocabularyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Entries report these values from getItemType, and convert switches on them; an entry with
     * any other type gets no binding here.
     */
    public static final int TYPE_HEADER = 0;

    public static final int TYPE_ITEM_VOCABULARY = 1;
    private final Context context;
    private final StringCallback callback;
    private final PreferenceHelper preferenceHelper;

    public VocabularyAdapter(List<MultiItemEntity> data, Context context, StringCallback callback) {
        super(data);
        this.context = context;
        this.callback = callback;
        addItemType(TYPE_HEADER, R.layout.item_vocabulary_header);
        addItemType(TYPE_ITEM_VOCABULARY, R.layout.item_vocabulary_detail);
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                HeaderVocabulary header = (HeaderVocabulary) item;
                // Both drawables are loaded on every bind; an expanded header gets
                // ic_chevron_right and a collapsed one gets ic_expand_more.
                Drawable expand_less = context.getResources().getDrawable(R.drawable.ic_expand_more);
                Drawable expand_more = context.getResources().getDrawable(R.drawable.ic_chevron_right);
                helper.setText(R.id.tv_header_title, header.title)
                        .setImageDrawable(R.id.imv_header_more, header.isExpanded() ? expand_more : expand_less);
                helper.setTextColor(R.id.tv_header_title, context.getResources().getColor(R.color.colorTextDark));
                helper.setBackgroundColor(R.id.view_header, context.getResources().getColor(R.color.colorTextDark));

                helper.itemView.setOnClickListener((View v) -> {
                    // The position is read at tap time rather than at bind time, because expanding
                    // or collapsing sections above shifts where this header sits.
                    int pos = helper.getAdapterPosition();
                    if (header.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case TYPE_ITEM_VOCABULARY:
                ListWordObject.Listword mV = (ListWordObject.Listword) item;
                if (mV != null) {
                    // A null word is replaced with an empty string on the model itself, so the
                    // later click callback never receives null from it.
                    if (mV.getComponentValue() == null)
                        mV.setComponentValue("");
                    helper.setText(R.id.tv_word, mV.getComponentValue());
                    helper.setTextColor(R.id.tv_word, context.getResources().getColor(R.color.colorTextDark));

                    // Recycled rows may carry the other state, so both branches set the visibility
                    // of the reading and its two borders explicitly.
                    if (mV.getPhonetic() != null){
                        helper.setVisible(R.id.tv_reading_word, true);
                        helper.setText(R.id.tv_reading_word, mV.getPhonetic());
                        helper.setTextColor(R.id.tv_reading_word, context.getResources().getColor(R.color.colorTextDark));
                        helper.setVisible(R.id.border_left, true).setVisible(R.id.border_right, true)
                                .setTextColor(R.id.border_right, context.getResources().getColor(R.color.colorTextDark))
                                .setTextColor(R.id.border_left, context.getResources().getColor(R.color.colorTextDark));
                    }
                    else {
                        helper.setVisible(R.id.tv_reading_word, false);
                        helper.setVisible(R.id.border_left, false).setVisible(R.id.border_right, false);
                    }

                    if (mV.getMeaning() != null){
                        String meaning = mV.getMeaning();
                        // Newlines are removed, not replaced by spaces: a meaning of "to eat", a
                        // newline, then "to dine" becomes "to eatto dine".
                        if (mV.getMeaning().contains("\n"))
                            meaning = meaning.replace("\n", "");
                        helper.setText(R.id.tv_meaning, meaning);
                        helper.setTextColor(R.id.tv_meaning, context.getResources().getColor(R.color.colorTextDark));
                    }
                    else {
                        // Clearing the text keeps a recycled row from showing the previous word's
                        // meaning.
                        helper.setText(R.id.tv_meaning, "");
                    }

                    helper.setBackgroundColor(R.id.view_item, context.getResources().getColor(R.color.colorTextDark));

                    helper.getView(R.id.layout_item_vocab).setOnClickListener((View v) -> {
                        // The callback is handed to AnimationHelper as a lambda with scale factor
                        // 0.96, so that helper decides when it runs; it sends the model's word
                        // value at that moment.
                        AnimationHelper.INSTANCE.scaleAnimation(helper.getView(R.id.layout_item_vocab), () -> {
                            callback.execute(mV.getComponentValue());
                        }, 0.96f);
                    });

                }
                break;
        }
    }
}
