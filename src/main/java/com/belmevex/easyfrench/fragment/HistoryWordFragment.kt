/*
 * Lists the searched-word history inside HistoryBSDF, and looks up each row's meaning on a
 * HandlerThreadWord worker that writes the result back on the main thread. reload runs
 * GetHistoryHelper off the main thread. Its callback turns each HistoryWord into a WordReview row
 * and indexes it by word, so a tap can hand the full entry to HistoryBSDF. SpeakTextHelper reads
 * words aloud. The worker, the speech helper and any running read are rebuilt with each view but
 * released only in onDestroy.
 */
package com.belmevex.easyfrench.fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.NotebookActivity
import com.belmevex.easyfrench.adapter.WordAdapter
import com.belmevex.easyfrench.listener.HistoryCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.listener.WordReviewCallback
import com.belmevex.easyfrench.listener.WordsReviewCallback
import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.news.WordReview
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.util.word.GetHistoryHelper
import com.belmevex.easyfrench.util.word.HandlerThreadWord
import com.google.gson.Gson

/**
 * The word page of HistoryBSDF: every word searched, newest first. Meanings are looked up row by
 * row on a HandlerThreadWord, as in WordsFragment.
 */
class HistoryWordFragment : Fragment(), WordsReviewCallback {
    /**
     * Set only by newInstance. After recreation it is null, and taps fall back to the parent
     * fragment.
     */
    private var bsdf: HistoryBSDF? = null
    private var recyclerView: RecyclerView? = null
    private var placeHolder: View? = null
    private var placeHolderIv: ImageView? = null
    private var placeHolderTv: TextView? = null

    private var adapter: WordAdapter? = null
    private var mHandlerThreadWord: HandlerThreadWord<WordAdapter.ViewHolder>? = null
    private var speakTextHelper: SpeakTextHelper? = null
    private var getHistoryHelper: GetHistoryHelper? = null
    /**
     * The rows only hold the word, so the tapped word is mapped back to its history entry here.
     */
    private val historyWords = HashMap<String, HistoryWord>()

    /**
     * The star of a row opens the notebook with that word, as in WordsFragment.
     */
    private val favoriteCallback = WordReviewCallback { wordReview, _ ->
        val activity = activity ?: return@WordReviewCallback
        val intent = Intent(activity, NotebookActivity::class.java)
        intent.putExtra("wordReviewItem", Gson().toJson(WordReviewItem(wordReview)))
        startActivity(intent)
    }

    private val emptyCallback = VoidCallback { showPlaceHolder(true) }

    private val historyCallback = HistoryCallback { list ->
        if (view == null) return@HistoryCallback
        // The map is emptied before refilling, so words deleted from the history no longer resolve
        // to an entry.
        historyWords.clear()
        val wordReviews = ArrayList<WordReview>()
        list.forEach {
            val wordReview = WordReview(it)
            historyWords[wordReview.word] = it
            wordReviews.add(wordReview)
        }
        adapter?.setNewData(wordReviews)
        showPlaceHolder(wordReviews.isEmpty())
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
        // A view rebuilt on the same fragment instance still holds the previous helper, so it is
        // shut down first and only one speech engine stays alive.
        speakTextHelper?.shutdown()
        speakTextHelper = SpeakTextHelper(requireContext())
        setUpHandlerThreadWord()
        adapter = WordAdapter(requireContext(), ArrayList(), mHandlerThreadWord, this, favoriteCallback, emptyCallback)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        reload()
    }

    private fun setUpHandlerThreadWord() {
        // The previous worker's queue is cleared before it quits, so its lookups do not fill rows
        // of the new adapter.
        mHandlerThreadWord?.let {
            it.clearQueue()
            it.quit()
        }
        // The response handler is on the main thread, so the rows are filled there.
        mHandlerThreadWord = HandlerThreadWord(requireContext(), Handler(Looper.getMainLooper()))
        // Each lookup result goes to the ViewHolder that asked for it, and a null target is
        // skipped.
        mHandlerThreadWord?.setHandlerWordListener { target, word, level, text, fav, position ->
            target?.setData(word, level, text, fav, position)
        }
        // The worker is started before the adapter below is given it, so row lookups can be queued
        // as soon as rows bind.
        mHandlerThreadWord?.start()
        mHandlerThreadWord?.looper
    }

    /**
     * Reads the whole history again (page -1), e.g. after it was deleted.
     */
    fun reload() {
        if (view == null) return
        // An earlier read still running is cancelled, so its older list cannot arrive after the
        // new one and overwrite it.
        getHistoryHelper?.cancel(true)
        getHistoryHelper = GetHistoryHelper(null, historyCallback)
        // The -1 argument makes the helper read the whole history rather than one page. The null
        // first argument is passed as the helper expects.
        getHistoryHelper?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, -1)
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

    override fun onItemClick(view: View, text: String, position: Int) {
        AnimationHelper.scaleAnimation(view, {
            // A word missing from the map still gets through as a bare entry holding only its
            // text.
            val historyWord = historyWords[text] ?: HistoryWord().apply { word = text }
            (bsdf ?: parentFragment as? HistoryBSDF)?.onHistoryWordClick(historyWord)
        }, 0.94f)
    }

    override fun audioClick(view: View, text: String, position: Int) {
        AnimationHelper.scaleAnimation(view, {
            speakTextHelper?.speakText(text, null)
        }, 0.94f)
    }

    override fun audioLongClick(text: String) {
        // A long press speaks at once, with no scale animation.
        speakTextHelper?.speakText(text, null)
    }

    // History rows carry no note, so there is nothing to edit.
    override fun addNoteCallback(view: View, text: String, position: Int, value: Int) {}

    override fun onDestroy() {
        // Release happens in onDestroy rather than onDestroyView, so the worker and the speech
        // helper live across view rebuilds; onViewCreated replaces them.
        getHistoryHelper?.cancel(true)
        mHandlerThreadWord?.let {
            // Pending lookups are dropped before the thread quits.
            it.clearQueue()
            it.quit()
        }
        speakTextHelper?.shutdown()
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        fun newInstance(bsdf: HistoryBSDF): HistoryWordFragment {
            val fragment = HistoryWordFragment()
            fragment.bsdf = bsdf
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
