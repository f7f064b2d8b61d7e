/*
 * Shows settings in a bottom sheet whose two-page pager is kept in step with a two-button
 * segmented control, opening on the page passed to newInstance. The index goes through fragment
 * arguments into startIndex in onCreate, and initUI applies it to both the control and the pager.
 * After the first layout pass, a one-shot listener sizes the sheet and expands it. Taps on the
 * close and why-ads labels go to onClick, and the why-ads label reacts only for non-premium users.
 */
package com.belmevex.easyfrench.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.SettingAdapter
import com.belmevex.easyfrench.databinding.FragmentSettingsBinding
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SettingsBSDF : BaseBottomSheetDF(), RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private var binding: FragmentSettingsBinding? = null
    /**
     * Page the sheet opens on: 0 selects the first page and the all button.
     */
    private var startIndex = 0

    private fun showWhyAdsAlert(){
        val title = getString(R.string.why_ads_title)
        val message = getString(R.string.why_ads_desc)
        AlertHelper.showTipAlert(context, R.drawable.ic_tip, title, message, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(startIndex: Int): SettingsBSDF {
            val bsdf = SettingsBSDF()
            val args = Bundle()
            args.putInt("startIndex", startIndex)
            bsdf.arguments = args
            return bsdf
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { b ->
            startIndex = b.getInt("startIndex", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is cleared only in onDestroy, so a later onCreateView reuses it. Its root
        // must first be detached from its old parent, because a view can have only one parent.
        if (binding == null) {
            binding = FragmentSettingsBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // Sizing waits for the first layout pass, when the dialog's sheet container exists. The
        // listener then removes itself, so it runs only once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val dialog = dialog as BottomSheetDialog
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val heightPixels = Resources.getSystem().displayMetrics.heightPixels
                // The sheet takes a fixed share of the screen height, larger on phones
                val dialogHeight = if (resources.getBoolean(R.bool.isTablet)) {
                    heightPixels * 3 / 4
                } else {
                    heightPixels * 5 / 6
                }
                if (view.layoutParams != null) {
                    view.layoutParams.height = dialogHeight
                    view.requestLayout()
                }
                if (bottomSheet != null) {
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    // The sheet is expanded, and its peek height equals its full height, so it
                    // does not rest half-open.
                    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.peekHeight = dialogHeight
                }
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }); initUI()
    }

    override fun setupTheme() {
        super.setupTheme()
        if (!isSafe()) return
        binding?.layoutTopSetting?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() {
        setupTheme()
        // True when the user is not premium, and also when no user data is stored, because a null
        // result counts as not premium.
        val isVipUIPositive = !(preferenceHelper?.getUserData()?.isUserPremium() ?: false)
        binding?.tvWhyAdsSetting?.text = if(isVipUIPositive) {
            getString(R.string.why_ads_title)
        } else {
            "VIP"
        }
        // Whenever the adapter invokes this callback, it returns the pager to the first page.
        val fragmentAdapter = SettingAdapter(childFragmentManager, VoidCallback{
            binding?.viewPagerSetting?.currentItem = 0
        })

        // The control is checked before its listener is attached, so this first check does not
        // move the pager.
        binding?.segmentControlSetting?.check(if (startIndex == 0) R.id.btn_setting_all else R.id.btn_setting_news)
        binding?.segmentControlSetting?.setOnCheckedChangeListener(this)
        binding?.viewPagerSetting?.adapter = fragmentAdapter
        binding?.viewPagerSetting?.isNestedScrollingEnabled = true
        binding?.viewPagerSetting?.currentItem = startIndex
        binding?.viewPagerSetting?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Mirrors onCheckedChanged: position 0 checks the all button and any other position
            // checks news.
            override fun onPageSelected(position: Int) {
                if (position == 0)
                    binding?.segmentControlSetting?.check(R.id.btn_setting_all)
                else binding?.segmentControlSetting?.check(R.id.btn_setting_news)
            }
        })

        binding?.tvCloseSetting?.bounceClick(this)
        binding?.tvWhyAdsSetting?.bounceClick(this)
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        // Any checked id other than the all button selects page 1.
        if (i == R.id.btn_setting_all)
            binding?.viewPagerSetting?.currentItem = 0
        else binding?.viewPagerSetting?.currentItem = 1
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_close_setting -> {
                if (isSafe()) dismiss()
            }
            R.id.tv_why_ads_setting -> {
                // Premium users see "VIP" on this label, and tapping it does nothing.
                val isVipUIPositive = !(preferenceHelper?.getUserData()?.isUserPremium() ?: false)
                if (isVipUIPositive) showWhyAdsAlert()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
