/*
 * Supplies the two pages of a history screen: a news-history page and a vocabulary-history page.
 * Both are created once in the constructor with the same HistoryBSDF and then reused. Titles come
 * from that sheet's context, and the getters let the caller reach either fragment directly.
 */
package com.belmevex.easyfrench.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.fragment.HistoryBSDF;
import com.belmevex.easyfrench.fragment.HistoryNewsFragment;
import com.belmevex.easyfrench.fragment.HistoryWordFragment;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private HistoryWordFragment historyWordFragment;
    private HistoryNewsFragment historyNewsFragment;
    private HistoryBSDF bsdf;

    public HistoryPagerAdapter(FragmentManager fm, HistoryBSDF bsdf) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.historyWordFragment = HistoryWordFragment.newInstance(bsdf);
        this.historyNewsFragment = HistoryNewsFragment.newInstance(bsdf);
        this.bsdf = bsdf;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is vocabulary; 0 and any other value give the news page, matching the titles
        // below.
        if (position == 1) {
            return historyWordFragment;
        } else {
            return historyNewsFragment;
        }
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 0 yields the news string uppercased and padded with one space on each
        // side.
        return String.format(" %s ", this.bsdf.getContext().getString(position == 0 ? R.string.news : R.string.vocabulary).toUpperCase());
    }

    public HistoryWordFragment getHistoryWordFragment() {
        return historyWordFragment;
    }

    public HistoryNewsFragment getHistoryNewsFragment() {
        return historyNewsFragment;
    }

}
