/*
 * Supplies fragments to a ViewPager from parallel lists of fragments, titles and optional normal
 * and selected icons, all indexed by page position. Pages are appended through one of the add
 * methods. Once any icon exists, tab titles become a single space carrying a tinted icon instead
 * of text. The state-saving base class with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the
 * page on screen. pageWidth lets pages take less than the full pager width.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belmevex.easyfrench.R

class MyPagerAdapter(private val context: Context, fm: FragmentManager, var pageWidth: Float = 1f)
    : FragmentStatePagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
    /**
     * The fragment and title lists grow together through both add methods; the icon lists grow
     * only through addFragmentWithIconAndTitle.
     */
    var mFragmentList: MutableList<Fragment> = ArrayList()
    var mFragmentTitleList: MutableList<String> = ArrayList()
    var iconList: MutableList<Int> = ArrayList()
    var iconOnSelectList: MutableList<Int> = ArrayList()
    var spannableList: MutableList<SpannableString> = ArrayList()
    private var currentPosition:Int = 0

    init {
        mFragmentList = ArrayList()
        mFragmentTitleList = ArrayList()
        iconList = ArrayList()
        iconOnSelectList = ArrayList()
        spannableList = ArrayList()
        mFragmentList = ArrayList()
        mFragmentTitleList = ArrayList()
    }

    /**
     * Returns the stored instance; the base class calls this when it needs to create the fragment
     * for a position.
     */
    override fun getItem(position: Int): Fragment {
        currentPosition = position
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment, title: String = "") {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    /**
     * Icon lists are trimmed only when they reach that index. notifyDataSetChanged makes the pager
     * requery getCount and its pages.
     */
    fun removeFragmentAt(position: Int) {
        mFragmentList.removeAt(position)
        mFragmentTitleList.removeAt(position)
        if (position < iconList.size) iconList.removeAt(position)
        if (position < iconOnSelectList.size) iconOnSelectList.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * The title is resolved from the string resource at add time. The icons default to the
     * launcher mipmap.
     */
    fun addFragmentWithIconAndTitle(fragment: Fragment, icon:Int =  R.mipmap.ic_launcher, iconOnSelect:Int = R.mipmap.ic_launcher, resString:Int){
        mFragmentList.add(fragment)
        iconList.add(icon)
        iconOnSelectList.add(iconOnSelect)
        mFragmentTitleList.add(context.getString(resString))
    }

    /**
     * Because any non-empty icon list switches to icon titles, when icons are used every page must
     * be added with addFragmentWithIconAndTitle so iconList[position] exists.
     */
    override fun getPageTitle(position: Int): CharSequence {
        if(iconList.isNotEmpty()){
            return getSpannableStringFromIcon(false, position, mFragmentTitleList[position])
        }
        return getPageTitleString(position)
    }
    /**
     * With isHighLight, the whole title is bolded; otherwise the plain text is returned unstyled.
     */
    fun getPageTitleString(position: Int, isHighLight:Boolean = false):SpannableString{
        val spannable = SpannableString(mFragmentTitleList[position])
        if(isHighLight){
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, mFragmentTitleList[position].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    fun getSpannableStringFromIcon(isHighLight: Boolean, position: Int, text: String):SpannableString {
        val drawable = if (!isHighLight) {
            ContextCompat.getDrawable(context, iconList[position])
        } else {
            ContextCompat.getDrawable(context,iconOnSelectList[position])
        }
        if(!isHighLight){
            // The unselected icon is drawn at 80% of its intrinsic size: a 48×48 drawable gets
            // 38×38 bounds (38.4 truncated).
            drawable!!.setBounds(0, 0, (1.0 * drawable.intrinsicWidth * 0.8).toInt(), (1.0 * drawable.intrinsicHeight * 0.8).toInt())
            // API 29 and later use BlendModeColorFilter, and older versions use the PorterDuff
            // overload. SRC_ATOP recolors only the drawable's opaque pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(BlendModeColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorTextGray
                    ), BlendMode.SRC_ATOP))
            } else {
                drawable.setColorFilter(ContextCompat.getColor(context,
                    R.color.colorTextGray
                ), PorterDuff.Mode.SRC_ATOP)
            }
        }else{
            // The selected icon keeps its full intrinsic size and uses the light tint.
            drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(BlendModeColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorTextLight
                    ), BlendMode.SRC_ATOP))
            } else {
                drawable.setColorFilter(ContextCompat.getColor(context,
                    R.color.colorTextLight
                ), PorterDuff.Mode.SRC_ATOP)
            }
        }
        // The one-character string exists only to carry the ImageSpan, so the tab shows the icon
        // and no text.
        val spannable = " "
        val span = SpannableString(spannable)
        // ALIGN_BOTTOM places the icon's bottom on the bottom of the text line.
        val imageSpan = ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM)
        span.setSpan(imageSpan,0,spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return span
    }

    /**
     * Every page gets the same fraction of the pager width: 1f fills it, and 0.5f shows two pages
     * side by side.
     */
    override fun getPageWidth(position: Int): Float {
        return pageWidth
    }
}
