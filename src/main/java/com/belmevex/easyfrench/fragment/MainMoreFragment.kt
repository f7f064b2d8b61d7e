package com.belmevex.easyfrench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.Unbinder
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.MainMoreFragmentAdapter

/**
 * The "More" tab: a pager with the video page (0) and the podcast page (1).
 */
class MainMoreFragment : Fragment() {

    // Bound by MainMoreFragment_ViewBinding from R.id.viewPager_more.
    @JvmField
    var viewPager: ViewPager? = null

    private var unbinder: Unbinder? = null
    private var adapter: MainMoreFragmentAdapter? = null
    /**
     * Page to show; kept here so a setCurrentItem made before the view exists is applied once the
     * pager is bound.
     */
    private var currentItem = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_more, container, false)
        unbinder = ButterKnife.bind(this, view)
        // The pages are children of this fragment, so they are kept with it and not with the
        // activity's pager.
        adapter = MainMoreFragmentAdapter(childFragmentManager, null, null)
        viewPager?.adapter = adapter
        viewPager?.currentItem = currentItem
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentItem = position
            }
        })
        return view
    }

    fun setCurrentItem(position: Int) {
        currentItem = position
        viewPager?.currentItem = position
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        adapter = null
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): MainMoreFragment {
            val fragment = MainMoreFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
