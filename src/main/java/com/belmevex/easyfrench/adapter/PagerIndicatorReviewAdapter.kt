package com.belmevex.easyfrench.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager of the premium review pages (ReviewPremiumFragment), shown under a page indicator.
 */
class PagerIndicatorReviewAdapter(
    fm: FragmentManager,
    private var fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    fun setNewFragments(fragments: List<Fragment>) {
        this.fragments = fragments
        notifyDataSetChanged()
    }

    /**
     * Pages are rebuilt after setNewFragments, since the new list holds new fragments.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
