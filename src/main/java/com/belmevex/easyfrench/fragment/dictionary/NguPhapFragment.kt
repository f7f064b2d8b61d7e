/*
 * Shows grammar search results from the shared search view model in a vertical list and loads more
 * results as the user scrolls to the end. The observer either replaces the rows and scrolls to the
 * top for a new query, or appends a follow-up page and advances the helper's offset. The scroll
 * listener requests the next page only while load-more is allowed, and each delivered result turns
 * it back on only if it fills DEFAULT_LIMIT. Text the adapter returns through its callback goes to
 * the parent DictionaryFragment's search view.
 */
package com.belmevex.easyfrench.fragment.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.dictionnary.GrammarAdapter
import com.belmevex.easyfrench.base.BaseHomeFragment
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventFavoriteHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel

class NguPhapFragment : BaseHomeFragment() {

    private var grammarAdapter: GrammarAdapter? = null
    /**
     * Mirrors the rows given to the adapter, and its size is compared with the last visible
     * position to detect the end of the list.
     */
    private val listGrammar = mutableListOf<Grammar>()
    /**
     * Cleared as soon as a page is requested, so repeated scroll-state changes cannot send
     * duplicate requests until the observer sets it again.
     */
    private var allowLoadmore = true
    /**
     * Identity of the last list counted into the offset, so the same list object delivered twice
     * is not counted twice.
     */
    private var lastCountedGrammars: List<Grammar>? = null
    private var coroutineHelper: CoroutineHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleHint = getString(R.string.tra_cuu_ngu_phap)
        descHint = getString(R.string.hint_ngu_phap)
        type = "g"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ngu_phap, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        // Must exist before initUI, because setAdapter hands it to the adapter.
        coroutineHelper = CoroutineHelper(this)
        initUI()
        showHintPlaceHolder()

        // Bound to viewLifecycleOwner so the observer detaches when the view is destroyed.
        searchViewModel?.getGrammarResult()?.observe(viewLifecycleOwner, onGrammarSearchResult)
    }

    private fun initUI() {
        setupRecyclerView()
        setAdapter()

        recyclerView?.let { rcl ->
            rcl.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    ApplicationUtils.hideSoftKeyboard(activity)

                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    // Request the next page once the last item is fully visible
                    if (allowLoadmore && listGrammar.size >= SearchViewModel.DEFAULT_LIMIT) {
                        val lastVisibleItem =
                            linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        // Position equal to listGrammar.size is one past the last grammar row:
                        // with 20 grammars, position 20 must be fully visible.
                        if (lastVisibleItem == listGrammar.size) {
                            allowLoadmore = false
                            grammarAdapter?.isShowLoadMore(true)
                            // Marks the coming result as a follow-up page, so the observer appends
                            // instead of replacing.
                            searchViewModel?.getGrammarHelper?.isNewQuery = false
                            searchViewModel?.searchGrammar()
                        }
                    }
                }
            })
        }
    }

    private fun setupRecyclerView() {
        val lnlm = LinearLayoutManager(context)
        lnlm.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = lnlm
        recyclerView?.setHasFixedSize(true)
        recyclerView?.itemAnimator = null
    }

    private fun setAdapter() {
        grammarAdapter =
            GrammarAdapter(activity as AppCompatActivity, coroutineHelper, textCallback)
        recyclerView?.adapter = grammarAdapter
    }

    override fun onEventBus(state: EventState) {
        // These three states rebind every row, and other states are ignored.
        if (state == EventState.LOGIN || state == EventState.LOGOUT || state == EventState.EVENT_REFRESH_SEARCH) {
            grammarAdapter?.notifyDataSetChanged()
        }
    }

    override fun onFavoriteEvent(eva: EventFavoriteHelper) {
        super.onFavoriteEvent(eva)
        // Only flashcard favorite changes that carry a word update a row.
        if (eva.stateChange == EventBusState.FAVORITE_FLASHCARD && eva.word != null) {
            grammarAdapter?.setFavorite(eva.word, eva.isFavorite)
        }
    }

    private val textCallback = object : StringCallback {
        override fun execute(s: String) {
            // When this fragment is not hosted in DictionaryFragment, the text is dropped.
            if (parentFragment is DictionaryFragment)
                (parentFragment as DictionaryFragment).setTextForSearchView(s)
        }
    }

    private val onGrammarSearchResult = Observer<List<Grammar>?> { grammars ->
        when {
            // A null result restores the hint placeholder.
            grammars == null -> showHintPlaceHolder()
            grammars.isEmpty() -> {
                // An empty follow-up page keeps the existing rows, and only an empty new query
                // shows the no-result placeholder.
                if (searchViewModel!!.getGrammarHelper.isNewQuery) showNoResultPlaceHolder()
            }
            else -> {
                grammarAdapter?.searchText = searchViewModel!!.searchText
                if (searchViewModel?.getGrammarHelper != null && searchViewModel!!.getGrammarHelper.isNewQuery) {
                    grammarAdapter?.replaceData(grammars)
                    listGrammar.clear()
                    listGrammar.addAll(grammars)
                    recyclerView?.layoutManager?.scrollToPosition(0)
                } else {
                    grammarAdapter?.addData(grammars)
                    if (grammars !== lastCountedGrammars) listGrammar.addAll(grammars)
                }
                showHidePlaceHolder(false)
                // The offset grows by each distinct list's size: two pages of 20 move it forward
                // by 40.
                if (grammars !== lastCountedGrammars) {
                    lastCountedGrammars = grammars
                    searchViewModel!!.getGrammarHelper.apply {
                        offset += grammars.size
                    }
                }
            }
        }

        // Runs after every branch: null, empty or a page shorter than DEFAULT_LIMIT stops paging,
        // and only a full page allows another request.
        allowLoadmore = !grammars.isNullOrEmpty() && grammars.size >= SearchViewModel.DEFAULT_LIMIT
        // Shows or hides the adapter's load-more indicator to match allowLoadmore.
        grammarAdapter?.isShowLoadMore(allowLoadmore)
    }

    companion object {
        fun newInstance(): NguPhapFragment {
            return NguPhapFragment()
        }
    }
}
