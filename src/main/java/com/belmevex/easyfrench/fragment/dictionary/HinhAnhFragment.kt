/*
 * Shows image search results as URLs in a two-column staggered grid. onCreate gives the base
 * fragment its hint texts and the type "i". onViewCreated takes the inherited recyclerView,
 * attaches the layout manager and adapter, then observes the view model's image result. Each
 * emission either picks a placeholder state or hands the new URL list to the adapter.
 */
package com.belmevex.easyfrench.fragment.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.dictionnary.ImageAdapter
import com.belmevex.easyfrench.base.BaseHomeFragment
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.NetworkHelper

class HinhAnhFragment : BaseHomeFragment() {

    private var imageAdapter: ImageAdapter? = null
    /**
     * Passed to ImageAdapter once in setAdapter. Later results reach the adapter through
     * replaceData, not through this list.
     */
    private val listImageUrls: MutableList<String> = ArrayList()

    companion object {
        fun newInstance() = HinhAnhFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleHint = getString(R.string.tra_cuu_hinh_anh)
        descHint = getString(R.string.hint_hinh_anh)
        type = "i"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hinh_anh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before initUI, which dereferences recyclerView with !!.
        recyclerView = view.findViewById(R.id.recycler_view)
        initUI()
        // The hint shows first. If the LiveData already holds a value, the observer registered
        // next can replace it at once.
        showHintPlaceHolder()
        searchViewModel!!.getImageResult().observe(viewLifecycleOwner, onImageSearchResult)
    }

    private fun initUI() {
        setupRecylerView()
        setAdapter()
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change, including the start of a drag, hides the keyboard.
                ApplicationUtils.hideSoftKeyboard(activity)
            }
        })
    }

    private val onImageSearchResult =
        Observer<List<String>> {
            when {
                // Null means nothing has been searched, so the hint comes back.
                it == null -> showHintPlaceHolder()
                // Offline shows the no-internet state. Online, a search still running shows
                // loading, and a finished one shows no results.
                it.isEmpty() -> {
                    if (NetworkHelper.isNetWork(context))
                        if (searchViewModel!!.isImageSearching)
                            showLoadingPlaceHolder()
                        else {
                            showNoResultPlaceHolder()
                        }
                    else
                        showNoInternetPlaceHolder()
                }
                else -> {
                    showHidePlaceHolder(false)
                    // The view scrolls to the top before the data is swapped, so a new result set
                    // starts at its first image.
                    recyclerView!!.layoutManager?.scrollToPosition(0)
                    imageAdapter?.replaceData(it)
                }
            }
        }

    private fun setupRecylerView() {
        val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // Lets the layout move items between the two columns to close gaps left by images of
        // different heights.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.setHasFixedSize(true)
    }

    private fun setAdapter() {
        imageAdapter = ImageAdapter(listImageUrls)
        recyclerView!!.adapter = imageAdapter
    }
}
