/*
 * Feeds the main tabbed pager: the page count follows tabItemArray, and positions 0 to 2 return
 * news, dictionary and more fragments created once in the constructor. Position 3 builds a premium
 * sheet shown as a page with its close button hidden. The toggle methods pass tab-level switches
 * on to the news and more fragments.
 */
package com.belmevex.easyfrench.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.easyfrench.fragment.MainMoreFragment;
import com.belmevex.easyfrench.fragment.MainNewsFragment;
import com.belmevex.easyfrench.fragment.PremiumBSDF;
import com.belmevex.easyfrench.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyfrench.fragment.hsk.HSKFragment;
import com.belmevex.easyfrench.model.other.MainTabItem;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private final MainNewsFragment easyNewsFragment;
    private final DictionaryFragment dictionaryFragment;
    private final MainMoreFragment mainMoreFragment;
    private final HSKFragment hskFragment;
    private PremiumBSDF premiumBSDF;
    private ArrayList<MainTabItem> tabItemArray;

    public MainPagerAdapter(FragmentManager fm, ArrayList<MainTabItem> tabItemArray) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabItemArray = tabItemArray;
        this.easyNewsFragment = MainNewsFragment.newInstance();
        this.dictionaryFragment = new DictionaryFragment();
        this.mainMoreFragment = MainMoreFragment.newInstance();
        this.hskFragment = new HSKFragment();
        this.premiumBSDF = null;
    }

    @Override
    public int getCount() {
        // getItem covers positions 0 to 3 and returns null beyond them.
        return tabItemArray.size();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return easyNewsFragment;

            case 1:
                return dictionaryFragment;

            case 2:
                return mainMoreFragment;

            case 3:
                // A new PremiumBSDF is made on every call, and the field keeps the latest one;
                // getPremiumBSDF returns null until this case has run.
                premiumBSDF = new PremiumBSDF(true);
                premiumBSDF.setHideCloseBtn(true);
                return premiumBSDF;
        }

        return null;
    }

    public void toggleTypeNews(boolean b) {
        easyNewsFragment.showFragment(b);
    }

    public void toggleMorePodcast(boolean b) {
        // true selects index 1 and false selects index 0.
        mainMoreFragment.setCurrentItem(b ? 1 : 0);
    }

    public PremiumBSDF getPremiumBSDF() {
        return premiumBSDF;
    }
}
