/*
 * Pages through a list of VideoCommendedFragment instances, returning the stored instances rather
 * than creating new ones. Only the current page is resumed; the other pages stay in a lower
 * lifecycle state.
 */
package com.belmevex.easyfrench.adapter.videos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.easyfrench.fragment.VideoCommendedFragment;

import java.util.List;

public class VideoCommendedAdapter extends FragmentStatePagerAdapter {
    List<VideoCommendedFragment> videoCommendedFragments;

    public VideoCommendedAdapter(FragmentManager fm, List<VideoCommendedFragment> videoCommendedFragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.videoCommendedFragments = videoCommendedFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return videoCommendedFragments.get(position);
    }

    @Override
    public int getCount() {
        return videoCommendedFragments.size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as removed on
     * notifyDataSetChanged, so setNewFragments shows the new list's fragments instead of the old
     * ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setNewFragments(List<VideoCommendedFragment> videoCommendedFragments) {
        this.videoCommendedFragments = videoCommendedFragments;
        notifyDataSetChanged();
    }
}
