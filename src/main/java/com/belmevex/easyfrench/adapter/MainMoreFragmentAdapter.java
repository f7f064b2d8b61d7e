/*
 * Provides the two pages of a pager: videos at position 0 and podcasts at position 1. Fragments
 * passed to the constructor are reused; a null one is created on first request and then kept.
 */
package com.belmevex.easyfrench.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.easyfrench.fragment.PodCastFragment;
import com.belmevex.easyfrench.fragment.VideoFragment;

public class MainMoreFragmentAdapter extends FragmentPagerAdapter {
    private PodCastFragment podCastFragment;
    private VideoFragment videoFragment;

    public MainMoreFragmentAdapter(FragmentManager fm, PodCastFragment podCastFragment, VideoFragment videoFragment) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.podCastFragment = podCastFragment;
        this.videoFragment = videoFragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (videoFragment == null) {
                    videoFragment = VideoFragment.NewInstance();
                }
                return videoFragment;
            case 1:
                if (podCastFragment == null) {
                    podCastFragment = PodCastFragment.NewInstance();
                }
                return podCastFragment;
        }
        // Positions other than 0 and 1 yield null; getCount keeps the pager to those two.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title gives no label text from this adapter.
        return null;
    }
}
