/*
 * Serves a list of fragments as pages through FragmentStatePagerAdapter, letting only the current
 * page reach the resumed state.
 */
package com.belmevex.easyfrench.adapter.videos;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class InforVideoAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public InforVideoAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * Replaces the list by reference and tells the pager to refresh its pages.
     */
    public void setNewFragments(List<Fragment> fragments){
        fragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is fixed at three whatever the list size, so the list must hold at least three
        // fragments for getItem to succeed.
        return 3;
    }
}
