/*
 * Supplies the two pages of a word review screen, a word list and a flashcard view, both built
 * from the same data, type and level. Both fragments are cached in fields, and the flashcard
 * fragment is given the words fragment. instantiateItem refreshes both the cache and this link,
 * because the FragmentManager may return fragments it restored instead of calling getItem.
 */
package com.belmevex.easyfrench.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.easyfrench.fragment.FlashcardFragment;
import com.belmevex.easyfrench.fragment.WordsFragment;
import com.belmevex.easyfrench.model.other.MainTabItem;

import java.util.ArrayList;

public class WordReviewPagerAdapter extends FragmentPagerAdapter {
    private String WORD_REVIEW_TYPE;
    private int WORD_REVIEW_LEVEL;
    private ArrayList<MainTabItem> tabItemArray;
    private String data;
    private WordsFragment wordsFragment;
    private FlashcardFragment flashcardFragment;

    public WordReviewPagerAdapter(FragmentManager fm, String data, String wordReviewType, int level, ArrayList<MainTabItem> tabItemArray) {
        // Only the visible page's fragment is resumed; the other page's fragment goes no further
        // than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabItemArray = tabItemArray;
        this.data = data;
        WORD_REVIEW_TYPE = wordReviewType;
        WORD_REVIEW_LEVEL = level;
    }

    @Override
    public int getCount() {
        // The page count comes from the tab list, while getItem distinguishes only positions 0 and
        // 1.
        return tabItemArray.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            default:
                // Position 0 and every position other than 1 share one cached WordsFragment.
                return this.wordsFragment == null ? this.wordsFragment = WordsFragment.newInstance(data, WORD_REVIEW_TYPE, WORD_REVIEW_LEVEL) : wordsFragment;
            case 1:
                if (this.flashcardFragment == null) {
                    this.flashcardFragment = FlashcardFragment.newInstance(data, WORD_REVIEW_TYPE, WORD_REVIEW_LEVEL);
                    // If the flashcard page is built before the words page, this passes null.
                    // instantiateItem sets the link once both fragments exist.
                    this.flashcardFragment.setWordsFragment(this.wordsFragment);
                }
                return this.flashcardFragment;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned fragment may be one restored by the FragmentManager rather than the one
        // getItem created, so the cached fields are overwritten with it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof WordsFragment) {
            this.wordsFragment = (WordsFragment) fragment;
        } else if (fragment instanceof FlashcardFragment) {
            this.flashcardFragment = (FlashcardFragment) fragment;
        }
        if (this.flashcardFragment != null && this.wordsFragment != null) {
            this.flashcardFragment.setWordsFragment(this.wordsFragment);
        }
        return fragment;
    }

    /**
     * Null until the page has been created or restored.
     */
    public WordsFragment getWordsFragment() {
        return this.wordsFragment;
    }

    /**
     * Like getWordsFragment, this is null until that page has been created or restored.
     */
    public FlashcardFragment getFlashcardFragment() {
        return this.flashcardFragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No page has a title.
        return null;
    }
}
