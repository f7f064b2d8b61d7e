/*
 * Shows vocabulary search results from the shared SearchViewModel in a RecyclerView, with paging
 * when the list is scrolled to the bottom. Two LiveData streams feed the adapter:
 * wordsSearchResult delivers search pages that either replace or extend the list, and
 * wordAnalyticsResult delivers extra words appended after them. The allowLoadmore flag links the
 * scroll listener to these observers: a page request clears it, and the observers or the adapter's
 * completion callback set it again from the size of what arrived. Event-bus callbacks rebind rows
 * after login, logout, search refresh or favorite changes.
 */
package com.belmevex.easyfrench.fragment.dictionary

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.dictionnary.TuVungAdapter
import com.belmevex.easyfrench.base.BaseHomeFragment
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.BottomSheetHelper
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventFavoriteHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel

class TuVungFragment : BaseHomeFragment() {

    companion object {
        /**
         * Lives in the companion, so all instances share it; the analytics observer clears it
         * whenever it appends words.
         */
        var wordString = ""
        fun newInstance(): TuVungFragment {
            return TuVungFragment()
        }

    }

    //Variables
    private var speakTextHelper: SpeakTextHelper? = null
    /**
     * Becomes true once the search observer has shown a result; an empty analytics list shows the
     * no-result placeholder only while this is still false.
     */
    private var haveResult: Boolean = false
    private var isGoogleTranslate = false
    var tuVungAdapter: TuVungAdapter? = null
    /**
     * Gates scroll paging: the scroll listener clears it before requesting a page so repeated
     * scroll events cannot start duplicate requests, and the observers or the adapter callback set
     * it again.
     */
    var allowLoadmore: Boolean = true
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * An empty list stops paging; a non-empty one is appended after the adapter's current rows
     * into a new list, so 20 shown words plus 3 arrivals become 23 rows passed to replaceData.
     */
    private val analyticsWordResultObserver = Observer<List<Word>> {
        if(it.isEmpty()){
            allowLoadmore = false
            tuVungAdapter?.isShowLoadMore(false)
            if(!haveResult) showNoResultPlaceHolder()
        } else {
            isGoogleTranslate = true
            tuVungAdapter?.searchText = searchViewModel?.searchText ?: ""
            val data: MutableList<Word> = mutableListOf()
            data.addAll(tuVungAdapter?.wordList ?: mutableListOf())
            data.addAll(it)
            tuVungAdapter?.replaceData(data)
            wordString = ""
            allowLoadmore = true
            showHidePlaceHolder(false)
        }
    }
    private val wordSearchResultObserver = Observer<List<Word>?> {
        if (it == null) {
            showHintPlaceHolder()
        }
        else {
            // An empty page counts as "no result" only for a new query; an empty follow-up page
            // goes on to addData, whose callback then turns paging off.
            if(it.size == 0 && searchViewModel?.getWordHelper?.isNewQuery == true) {
                haveResult = false
                showNoResultPlaceHolder()
            } else {
                haveResult = true
                tuVungAdapter?.searchText = searchViewModel?.searchText ?: ""
                if (!searchViewModel!!.getWordHelper.isNewQuery) {
                    tuVungAdapter?.addData(it.toMutableList()){
                        // A page with fewer than DEFAULT_LIMIT words is taken as the last one, so
                        // paging stays on only after a full page.
                        allowLoadmore = !(it.isEmpty() || it.size < SearchViewModel.DEFAULT_LIMIT)
                        tuVungAdapter?.isShowLoadMore(allowLoadmore)
                    }
                } else {
                    // A new query discards the old rows instead of appending to them.
                    tuVungAdapter?.replaceData(it.toMutableList())
                }
            }
        }
    }

    //Helpers
    private var coroutineHelper: CoroutineHelper? = null
    /**
     * Sends the given word to the parent DictionaryFragment's search view; under any other parent
     * it does nothing.
     */
    private val stringCallback = object : StringCallback {
        override fun execute(string: String) {
            val parent = parentFragment
            if (parent is DictionaryFragment) {
                parent.setTextForSearchView(string, true)
            }
        }
    }

    //Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleHint = getString(R.string.tra_cuu_tu_vung)
        descHint = getString(R.string.hint_tu_vung)
        type = "w"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tu_vung, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        coroutineHelper = CoroutineHelper(this)
        // Returns from onViewCreated when the fragment has no context, skipping adapter, observers
        // and listener setup.
        speakTextHelper = SpeakTextHelper(context ?: return)
        initUI()
        showHintPlaceHolder()
        searchViewModel?.wordsSearchResult?.observe(viewLifecycleOwner, wordSearchResultObserver)
        searchViewModel?.wordAnalyticsResult?.observe(viewLifecycleOwner, analyticsWordResultObserver)
        recyclerView!!.addOnScrollListener(onScrollListener ?: return)
    }

    private fun initUI() {
        setupRecyclerView()
        setAdapter()
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                ApplicationUtils.hideSoftKeyboard(context as Activity)
                // Paging starts only once at least one full page is shown, so a short first result
                // never asks for more.
                if (allowLoadmore && (tuVungAdapter?.wordList?.size ?: 0) >= SearchViewModel.DEFAULT_LIMIT) {
                    // Load the next page once the list reaches its bottom
                    if (this@TuVungFragment.recyclerView?.canScrollVertically(1) == false) {
                        allowLoadmore = false
                        // Marks the coming result as a follow-up page so the search observer
                        // appends it instead of replacing the list.
                        searchViewModel?.getWordHelper?.isNewQuery = false
                        searchViewModel?.searchWord()
                    }
                }
            }
        }
        recyclerView!!.addOnScrollListener(onScrollListener ?: return)
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.setHasFixedSize(true)
        // With no item animator, notifyItemChanged calls rebind rows without change animations.
        recyclerView?.itemAnimator = null
    }

    private fun setAdapter() {
        if (!isSafe)
            return
        val context = context ?: return
        val helpers = searchViewModel ?: return
        val speakCallback = object : StringCallback {
            override fun execute(string: String) {
                val currentContext = this@TuVungFragment.context ?: return
                val speakHelper = speakTextHelper ?: return
                BottomSheetHelper.showSelectVoice(currentContext, string, preferenceHelper, speakHelper) {
                    // After a voice is chosen, the first row is rebound, but only when the adapter
                    // holds more than one item.
                    if ((tuVungAdapter?.itemCount ?: 0) > 1) {
                        tuVungAdapter?.notifyItemChanged(0)
                    }
                }
            }
        }
        // Does nothing
        val emptyCallback = object : StringCallback {
            override fun execute(string: String) {
            }
        }
        tuVungAdapter = TuVungAdapter(
            context,
            helpers,
            stringCallback,
            speakCallback,
            emptyCallback,
            searchViewModel?.getExampleHelper,
            coroutineHelper
        ){
            // Runs when the adapter reports completion: paging is recomputed from the view model's
            // current word result with the same full-page rule as the search observer.
            val words = searchViewModel?.getWordResult()?.value ?: listOf()
            allowLoadmore = !(words.isEmpty() || words.size < SearchViewModel.DEFAULT_LIMIT)
            tuVungAdapter?.isShowLoadMore(allowLoadmore)

            // Rows are shown and scrolled to the top only when there is data and a non-empty
            // search text; otherwise the hint placeholder is shown.
            if((tuVungAdapter?.itemCount ?: 0) > 0 || searchViewModel?.getWordResult()?.value?.isNotEmpty() == true) {
                val str = searchViewModel?.searchText
                if (!str.isNullOrEmpty()) {
                    showHidePlaceHolder(false)
                    recyclerView?.run {
                        layoutManager?.scrollToPosition(0)
                    }
                } else {
                    showHintPlaceHolder()
                }
            }
            else
                showHintPlaceHolder()
        }
        recyclerView?.adapter = tuVungAdapter
    }

    /**
     * Any exception thrown while stopping speech is swallowed, so callers never see it.
     */
    fun turnOffSpeakText() {
        try {
            tuVungAdapter?.turnOffSpeakText()
        }
        catch (e: Exception){}
    }

    fun showDetail(isDetail: Boolean = true){
        if(recyclerView == null)
            return
        // Rebinds all rows only when the detail mode actually changes.
        if(tuVungAdapter?.isDetail != isDetail){
            tuVungAdapter?.isDetail = isDetail
            tuVungAdapter?.notifyDataSetChanged()
        }
    }

    override fun onEventBus(eventState: EventState) {
        super.onEventBus(eventState)
        when(eventState){
            // Rows are rebound after login or logout.
            EventState.LOGIN, EventState.LOGOUT -> {
                tuVungAdapter?.notifyDataSetChanged()
            }
            EventState.EVENT_REFRESH_SEARCH -> {
                tuVungAdapter?.notifyDataSetChanged()
            }
            else -> {}
        }
    }
    
    override fun onFavoriteEvent(favoriteEvent: EventFavoriteHelper){
        super.onFavoriteEvent(favoriteEvent)
        // Only FAVORITE_FLASHCARD events update the adapter's favorite state for the word.
        if(favoriteEvent.stateChange == EventBusState.FAVORITE_FLASHCARD){
            tuVungAdapter?.setFavorite(favoriteEvent.word, favoriteEvent.isFavorite)
        }
    }


}
