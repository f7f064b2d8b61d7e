/*
 * Shows the news history page by page inside HistoryBSDF. loadPage asks NewsViewModel for a page
 * and switches further loading off. The LiveData observer onHistoryNews appends each page,
 * switches loading back on while pages keep coming, and swaps between the list and the
 * placeholder. EndlessRecyclerViewScrollListener asks for the next page as the user scrolls, and
 * reload starts again from page 1.
 */
package com.belmevex.easyfrench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.HistoryNewsAdapter
import com.belmevex.easyfrench.listener.EndlessRecyclerViewScrollListener
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.viewmodel.NewsViewModel

/**
 * The news page of HistoryBSDF: the news seen, newest first, 10 a page.
 */
class HistoryNewsFragment : Fragment() {
    /**
     * Set only by newInstance. After the fragment is recreated it is null, so clicks fall back to
     * the parent fragment.
     */
    private var bsdf: HistoryBSDF? = null
    private var recyclerView: RecyclerView? = null
    private var placeHolder: View? = null
    private var placeHolderIv: ImageView? = null
    private var placeHolderTv: TextView? = null

    private var newsViewModel: NewsViewModel? = null
    private var adapter: HistoryNewsAdapter? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    private val itemCallback: (News, Int) -> Unit = { news, position ->
        (bsdf ?: parentFragment as? HistoryBSDF)?.onHistoryNewsClick(news, position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        recyclerView = view.findViewById(R.id.rv)
        placeHolder = view.findViewById(R.id.place_holder)
        placeHolderIv = view.findViewById(R.id.place_holder_iv)
        placeHolderTv = view.findViewById(R.id.place_holder_tv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newsViewModel = NewsViewModel.newInstance(this)
        // Observing with viewLifecycleOwner ends the subscription with the view, so a recreated
        // view does not add a second observer.
        newsViewModel?.newsHistoryLiveData?.observe(viewLifecycleOwner) { onHistoryNews(it) }

        val layoutManager = LinearLayoutManager(context)
        // The adapter starts empty and is filled only by onHistoryNews.
        adapter = HistoryNewsAdapter(requireContext(), ArrayList(), itemCallback)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Page 1 is loaded at setup, so the listener's pages are shifted by one.
                loadPage(page + 1)
            }
        }
        recyclerView?.addOnScrollListener(scrollListener!!)
        loadPage(1)
    }

    /**
     * Empties the list and loads page 1 again, e.g. after the history was deleted.
     */
    fun reload() {
        if (view == null) return
        adapter?.resetItems()
        // Resetting the listener's page count means the next scroll past page 1 asks for page 2
        // again, not a later page.
        scrollListener?.resetState()
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        // No second page is asked for while one is loading.
        scrollListener?.setCanLoadMore(false)
        // Results do not come back from this call; they arrive on newsHistoryLiveData and reach
        // onHistoryNews.
        newsViewModel?.loadHistoryNews(page)
    }

    /**
     * A null list means the read failed, and it is shown like an empty history.
     */
    private fun onHistoryNews(list: List<News>?) {
        val news = list ?: listOf()
        // A copy of the page is handed to the adapter, so it does not share the LiveData's list.
        if (news.isNotEmpty()) adapter?.addItems(ArrayList(news))
        // An empty page means the end of the history.
        scrollListener?.setCanLoadMore(news.isNotEmpty())
        // A missing adapter counts as empty here, so the placeholder shows rather than a blank
        // list.
        showPlaceHolder(adapter?.isEmpty != false)
    }

    private fun showPlaceHolder(isShow: Boolean) {
        if (isShow) {
            placeHolderIv?.setImageResource(R.drawable.ic_history)
            placeHolderTv?.text = getString(R.string.history)
            placeHolder?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            placeHolder?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(bsdf: HistoryBSDF): HistoryNewsFragment {
            val fragment = HistoryNewsFragment()
            fragment.bsdf = bsdf
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
