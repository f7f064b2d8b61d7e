/*
 * Supplies the two pages of the settings pager: position 0 is the settings list, and every other
 * position is the detail page, which receives the upgrade callback. Each fragment is created on
 * its first request and cached in this adapter, so later getItem calls return the same instance.
 * Only the current page is resumed.
 */
package com.belmevex.easyfrench.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belmevex.easyfrench.fragment.SettingsAllFragment
import com.belmevex.easyfrench.fragment.SettingsDetailFragment
import com.belmevex.easyfrench.listener.VoidCallback

class SettingAdapter(
    fm: FragmentManager,
    private val onUpgradeListener: VoidCallback,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var settingsAllFragment: SettingsAllFragment? = null
    private var settingsDetailFragment: SettingsDetailFragment? = null

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            if (settingsAllFragment == null) {
                settingsAllFragment = SettingsAllFragment()
            }
            settingsAllFragment!!
        } else {
            if (settingsDetailFragment == null) {
                settingsDetailFragment = SettingsDetailFragment(onUpgradeListener)
            }
            settingsDetailFragment!!
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
