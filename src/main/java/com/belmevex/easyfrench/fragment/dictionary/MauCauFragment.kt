/*
 * Shows example-sentence search results in a vertical list that loads further pages as the user
 * scrolls. The observer on getExampleResult replaces the list for a new query or appends a page
 * otherwise. It then sets allowLoadmore from whether that page was full. The scroll listener reads
 * the flag and requests the next page through searchExample, with isNewQuery cleared. Tapping an
 * example can send its text to a parent DictionaryFragment's search view, and a refresh event
 * redraws the rows.
 */
package com.belmevex.easyfrench.fragment.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.dictionnary.ExampleAdapter
import com.belmevex.easyfrench.base.BaseHomeFragment
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.viewmodel.SearchViewModel

class MauCauFragment : BaseHomeFragment() {

    private var exampleAdapter: ExampleAdapter? = null
    private val listExample: MutableList<Example> = ArrayList()
    /**
     * True only after a page of at least DEFAULT_LIMIT items arrived. It is cleared as soon as a
     * page request starts, so repeated scroll events cannot start a second request before the
     * result comes back.
     */
    private var allowLoadmore = true

    companion object {
        fun newInstance() = MauCauFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleHint = getString(R.string.tra_cuu_mau_cau)
        descHint = getString(R.string.hint_mau_cau)
        type = "e"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cau, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        initUI()
        showHintPlaceHolder()
        searchViewModel!!.getExampleResult().observe(viewLifecycleOwner, exampleSearchResult)
    }

    private val exampleSearchResult =
        Observer<List<Example>?> {
            when {
                it == null -> showHintPlaceHolder()
                it.isEmpty() -> {
                    // For a new query an empty result shows the no-result state. An empty
                    // follow-up page leaves the current list visible and only turns load-more off
                    // below.
                    if (searchViewModel?.getExampleHelper?.isNewQuery == true) showNoResultPlaceHolder()
                }
                else -> {
                    exampleAdapter?.let { adapter ->
                        adapter.searchText = searchViewModel?.searchText ?: return@Observer
                    }
                    // A new query replaces the rows and scrolls to the top; a follow-up page is
                    // appended below the existing rows.
                    if (searchViewModel!!.getExampleHelper.isNewQuery) {
                        exampleAdapter?.replaceData(it.toMutableList())
                        view!!.findViewById<RecyclerView>(R.id.recycler_view)?.let { recyclerView ->
                            recyclerView.layoutManager?.scrollToPosition(0)
                        }
                    } else
                        exampleAdapter?.addData(it)

                    showHidePlaceHolder(false)
                }
            }

            // A page of DEFAULT_LIMIT or more items keeps paging on. A shorter page, an empty one
            // or null turns it off and hides the load-more row.
            allowLoadmore = !it.isNullOrEmpty() && it.size >= SearchViewModel.DEFAULT_LIMIT
            exampleAdapter?.isShowLoadMore(allowLoadmore)
        }

    private fun initUI() {
        setupRecyclerView()
        setAdapter()
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                ApplicationUtils.hideSoftKeyboard(activity)
                with(recyclerView.layoutManager as LinearLayoutManager) {
                    // A position equal to listExample.size is one past the last example index, so
                    // this only matches when a row after the examples is fully visible. Paging
                    // also requires that the list held at least one full page.
                    if (allowLoadmore && listExample.size >= SearchViewModel.DEFAULT_LIMIT && findLastCompletelyVisibleItemPosition() == listExample.size) {
                        allowLoadmore = false
                        exampleAdapter?.isShowLoadMore(true)
                        // Cleared so the next emission is appended by the observer instead of
                        // replacing the list.
                        searchViewModel?.getExampleHelper?.isNewQuery = false
                        searchViewModel?.searchExample()
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)
    }

    private fun setAdapter() {
        // Without a context neither the adapter nor the RecyclerView's adapter is set.
        val context = context ?: return
        exampleAdapter =
            ExampleAdapter(context, listExample, object : StringCallback {
                override fun execute(str: String) {
                    // The tapped text is forwarded only when this fragment sits inside a
                    // DictionaryFragment; otherwise the tap does nothing here.
                    if (parentFragment is DictionaryFragment) {
                        (parentFragment as DictionaryFragment).setTextForSearchView(str)
                    }
                }
            })
        recyclerView!!.adapter = exampleAdapter
    }

    fun turnOffSpeakText() {
        // Any exception from the adapter is swallowed, so callers never see a failure from
        // stopping speech.
        try {
            exampleAdapter?.turnOffSpeakText()
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Speech is shut down only when the fragment itself is destroyed, not when its view is.
        exampleAdapter?.shutDownSpeak()
    }


    override fun onEventBus(event: EventState) {
        super.onEventBus(event)
        // Rows are only rebound with the data already held; no new search is started.
        if (EventState.EVENT_REFRESH_SEARCH == event) {
            exampleAdapter?.notifyDataSetChanged()
        }
    }
}
