package com.belmevex.easyfrench.model.videos;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A lyric sentence heading its words in the vocabulary list; expanding it shows the words.
 */
public class HeaderVocabulary extends AbstractExpandableItem<ListWordObject.Listword> implements MultiItemEntity {
    public String title;

    public HeaderVocabulary(String title) {
        this.title = title;
    }

    /** VocabularyAdapter.TYPE_HEADER */
    @Override
    public int getItemType() {
        return 0;
    }

    /** Headers are the top level of the expandable list. */
    public int getLevel() {
        return 0;
    }
}
