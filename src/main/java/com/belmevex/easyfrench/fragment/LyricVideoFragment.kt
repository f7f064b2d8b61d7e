/*
 * Shows a song's lyric lines in a list and keeps the highlighted line in step with video playback.
 * GetLyricVideoHelper fetches the lines on a thread pool. Its two callbacks switch between a
 * placeholder (loading, no lyric, error) and the RecyclerView, and a non-empty result is filtered
 * in setAdapter before it reaches LyricVideoAdapter. The host activity pushes playback time into
 * timeChange, which moves the selection, and a tapped line is sent back to the host through
 * seekTo. timeChange does nothing until setAdapter has created the adapter and set the lyric's
 * start and end bounds.
 */
package com.belmevex.easyfrench.fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.DetailActivity
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity
import com.belmevex.easyfrench.adapter.videos.LyricVideoAdapter
import com.belmevex.easyfrench.databinding.FragmentLyricVideoBinding
import com.belmevex.easyfrench.listener.ItemLyricListener
import com.belmevex.easyfrench.listener.LyricVideoCallback
import com.belmevex.easyfrench.listener.SetupLyricListener
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.TimeChangeByClickListener
import com.belmevex.easyfrench.listener.TimeChangeListener
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.videos.ListVideoObject
import com.belmevex.easyfrench.model.videos.LyricVideoObject
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.eventbus.PlayVideoEvent
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.news.HtmlHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.videos.GetLyricVideoHelper
import com.google.gson.Gson

/**
 * Receives row taps through ItemLyricListener and playback time through TimeChangeListener.
 */
class LyricVideoFragment : BaseFragment(), ItemLyricListener, TimeChangeListener {

    /**
     * Kept until onDestroy so that onCreateView can return the same view tree again; null means no
     * view has been inflated yet or the fragment is destroyed.
     */
    private var binding: FragmentLyricVideoBinding? = null
    private var lyricVideoAdapter: LyricVideoAdapter? = null
    private var getLyricVideoHelper: GetLyricVideoHelper? = null
    /**
     * Comes from the "song_id" argument (-1 when the key is missing, 0 when there are no
     * arguments) or from a PLAY_VIDEO event, and is sent as song_id in the lyric request.
     */
    private var songId: Int = 0
    private var data: MutableList<LyricVideoObject.Datum>? = null
    private var setupLyricListener: SetupLyricListener? = null
    private var timeChangeByClickListener: TimeChangeByClickListener? = null

    /**
     * Called by the adapter with text to look up: opens DetailActivity with it as QUERY at page 0
     * and logs a search event, or does nothing when the fragment has no context.
     */
    private val onSearchClick = object : StringCallback {
        override fun execute(text: String) {
            context?: return
            val i = Intent(context, DetailActivity::class.java)
            i.putExtra("QUERY", text)
            i.putExtra("PAGE", 0)
            startActivity(i)
            trackerEvent("search", "instant", "word")
        }
    }

    /**
     * These drawables and strings are lazy because they need a context; the first read must happen
     * while the fragment is attached, or requireContext throws.
     */
    private val bgNoConnection by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_no_connection)
    }

    private val bgNoLyric by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_no_lyric)
    }

    private val antenna by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.antenna)
    }

    private val bgError by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_error)
    }

    private val loading by lazy {
        getString(R.string.loading)
    }

    private val noNetwork by lazy {
        getString(R.string.text_no_network)
    }

    private val error by lazy {
        getString(R.string.text_no_lyric)
    }


    /**
     * Runs when a load starts: shows the placeholder with the antenna image and loading text and
     * hides the list.
     */
    private val voidCallback = VoidCallback {
        binding?.let { binding ->
            with(binding.placeHolder) {
                root.toVisible()
                placeHolderIv.setImageDrawable(antenna)
                placeHolderTv.text = loading
                binding.rvLyricVideo.toGone()
            }
        }
    }

    private val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * Three outcomes: a null list shows the error image, an empty list shows the no-lyric image
     * (both with the no-lyric text), and a non-empty list shows the RecyclerView and goes to
     * setAdapter.
     */
    private val lyricVideoCallback = LyricVideoCallback { listObj ->
        listObj?.let { list ->
            if (list.isNotEmpty()) {
                binding?.let { binding ->
                    binding.placeHolder.root.toGone()
                    binding.rvLyricVideo.toVisible()
                }
                setAdapter(list)
            } else binding?.let { binding ->
                with(binding.placeHolder) {
                    root.toVisible()
                    placeHolderIv.setImageDrawable(bgNoLyric)
                    placeHolderTv.text = error
                    binding.rvLyricVideo.toGone()
                }
            }

        } ?: binding?.let { binding ->
            with(binding.placeHolder) {
                root.toVisible()
                placeHolderIv.setImageDrawable(bgError)
                placeHolderTv.text = error
                binding.rvLyricVideo.toGone()
            }
        }
    }

    /**
     * lastPosition is the highlighted adapter row, or -1 for none; lastTimeStart and lastTimeEnd
     * hold that row's time range in milliseconds; timeStartLyric and timeEndLyric bound the whole
     * lyric.
     */
    private var lastPosition = -1
    private var lastTimeStart = -1
    private var lastTimeEnd = -1
    private var timeStartLyric = -1
    private var timeEndLyric = -1

    private val htmlHelper by lazy {
        HtmlHelper(
            requireContext(), 3
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // On reuse the old root is detached from its former parent first, because returning a view
        // that still has a parent makes the add fail.
        if (binding == null) binding = FragmentLyricVideoBinding.inflate(inflater, container, false)
        else {
            try {
                val parent = binding!!.root.parent
                if (parent is ViewGroup) {
                    parent.removeView(binding!!.root)
                }
            } catch (_: Exception) {
            }
        }
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? WatchVideoActivity)?.setTimeChange(this)
        // The host context must implement SetupLyricListener and TimeChangeByClickListener; a
        // non-null context of another type makes these casts throw ClassCastException.
        setupLyricListener = context as SetupLyricListener?
        timeChangeByClickListener = context as TimeChangeByClickListener?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTheme()
        if (arguments != null) {
            songId = requireArguments().getInt("song_id", -1)
        }
        setupRecyclerView()
        getLyric()
    }

    private fun setupRecyclerView() {
        binding?.apply {
            with(rvLyricVideo) {
                this.layoutManager = this@LyricVideoFragment.layoutManager
                // Selection changes redraw the rows without item animations.
                itemAnimator = null
            }
        }
    }

    private fun getLyric() {
        val language = preferenceHelper.getCurrentLanguageCode()
        // The lyrics API uses "vn" for Vietnamese
        val languageCode = if (language == "vi") "vn" else language

        // Without a network the no-connection placeholder is shown and no request is started.
        if (NetworkHelper.isNetWork(context)) {
            getLyricVideoHelper = GetLyricVideoHelper(voidCallback, lyricVideoCallback)
            // A new helper is created for each load and runs on the shared thread pool; the
            // request carries songId and the mapped language code.
            getLyricVideoHelper!!.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                String.format(
                    "https://lyrics.example/api/SongSentences/getListLyricsBylanguageCode?song_id=%d&language_code=%s",
                    songId,
                    languageCode
                )
            )
        } else binding?.let { binding ->
            with(binding.placeHolder) {
                root.toVisible()
                placeHolderIv.setImageDrawable(bgNoConnection)
                placeHolderTv.text = noNetwork
                binding.rvLyricVideo.toGone()
            }
        }

    }


    override fun playVideoEvent(event: PlayVideoEvent) {
        super.playVideoEvent(event)
        // Only PLAY_VIDEO is handled. The song JSON is parsed into a VideoObject just to take its
        // id, then the lyrics reload; null or empty JSON keeps the current lyrics.
        when (event.getStateChange()) {
            PlayVideoEvent.StateChange.PLAY_VIDEO -> {
                if (event.getSongJson() != null && event.getSongJson()!!.isNotEmpty()) {
                    songId = Gson().fromJson(
                        event.getSongJson(),
                        ListVideoObject.VideoObject::class.java
                    ).id
                    getLyric()
                }

            }

            else -> {}
        }
    }


    override fun setupTheme() {
        super.setupTheme()
        if (!isSafe()) return
        binding?.apply {
            if (placeHolder != null && placeHolder.placeHolderTv != null)
                placeHolder.placeHolderTv.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.colorTextDark
                    )
                )
        }
    }


    private fun setAdapter(newData: List<LyricVideoObject.Datum>) {
        // Rebuilt on each call. The objects in newData are changed in place: null texts become "",
        // and sentenceValue is trimmed and loses the literal two-character sequences backslash-r
        // and backslash-n, so "Bonjour\n" becomes "Bonjour".
        data = ArrayList()
        var i = 0
        val sizeNewData = newData.size
        while (i < sizeNewData) {
            if (newData[i].sentenceValue == null) {
                newData[i].sentenceValue = ""
            }
            if (newData[i].sentenceVn == null) {
                newData[i].sentenceVn = ""
            }
            val sentenceValue = newData[i].sentenceValue.trim { it <= ' ' }
            newData[i].sentenceValue = sentenceValue.replace("\\r", "")
            newData[i].sentenceValue = newData[i].sentenceValue.replace("\\n", "")
            // Keep only lines that have text in at least one of their fields
            if (newData[i].sentenceValue.trim { it <= ' ' }.isNotEmpty() ||
                newData[i].sentenceRo.trim { it <= ' ' }.isNotEmpty() ||
                newData[i].sentenceVn.trim { it <= ' ' }.isNotEmpty()
            ) {
                data?.add(newData[i])
            }
            i++
        }

        // When nothing survives the filter, the method returns before touching the bounds, so the
        // previous adapter contents and bounds stay.
        if (data.isNullOrEmpty() || !isSafe()) return

        // The bounds come from the raw newData, not from the filtered list. If the last raw line
        // is blank and dropped, its endTime still sets timeEndLyric.
        timeStartLyric = StringHelper.convertStringToMilisecond(newData[0].startTime)
        timeEndLyric = StringHelper.convertStringToMilisecond(newData[sizeNewData - 1].endTime)

        // The first load creates the adapter and calls lyricSuccess once; later loads only replace
        // the data, so lyricSuccess is not called again.
        if (lyricVideoAdapter == null) {
            lyricVideoAdapter = LyricVideoAdapter(requireContext(), this, data!!, onSearchClick)
            binding?.rvLyricVideo?.adapter = lyricVideoAdapter
            setupLyricListener?.lyricSuccess()
        } else {
            lyricVideoAdapter!!.setNewsData(data)
        }
    }

    override fun itemLyricClick(item: LyricVideoObject.Datum, position: Int) {
        val clickTime = StringHelper.convertStringToMilisecond(item.startTime)
        // Seeks only when the tapped start time lies within the lyric span.
        if (clickTime in timeStartLyric..timeEndLyric) {
            timeChangeByClickListener!!.seekTo(clickTime)
        }
        // This method does not call setSelectedItem. It only unselects the previous row and
        // records the tapped row and its range, so timeChange treats that row as current.
        if (lastPosition != -1 && lastPosition != position) {
            lyricVideoAdapter!!.unSelected(lastPosition)
        }
        lastPosition = position
        val startTime = StringHelper.convertStringToMilisecond(item.startTime.trim { it <= ' ' })
        val endTime = StringHelper.convertStringToMilisecond(item.endTime.trim { it <= ' ' })
        lastTimeStart = startTime
        lastTimeEnd = endTime
    }

    override fun timeChange(time: Int) {
        if (lyricVideoAdapter == null) return
        // The last second of the span is excluded. With a span of 5000..65000, times 5000..64000
        // are tracked, and 64500 clears the selection and scrolls to the top. The reset runs once,
        // because lastPosition becomes -1.
        if (time !in timeStartLyric..timeEndLyric - 1000) {
            if (lastPosition != -1) {
                lyricVideoAdapter!!.unSelected(lastPosition)
                lastPosition = -1
                lastTimeStart = -1
                lastTimeEnd = -1
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
            return
        }
        // The range is half-open: a time still inside the current row changes nothing.
        if (time in lastTimeStart..<lastTimeEnd) return
        // Fast path for normal playback: tries the row after the current one, which is row 0 when
        // nothing is selected. On a match it selects and scrolls that row with a 1-pixel offset.
        val vietnameseLyricObject = lyricVideoAdapter!!.getItem(lastPosition + 1)
        if (vietnameseLyricObject != null) {
            val timeStart = StringHelper.convertStringToMilisecond(vietnameseLyricObject.startTime)
            val timeEnd = StringHelper.convertStringToMilisecond(vietnameseLyricObject.endTime)
            if (time in timeStart..<timeEnd) {
                if (lastPosition != -1) {
                    lyricVideoAdapter!!.unSelected(lastPosition)
                }
                lyricVideoAdapter!!.setSelectedItem(++lastPosition)
                layoutManager.scrollToPositionWithOffset(lastPosition, 1)
                lastTimeStart = timeStart
                lastTimeEnd = timeEnd
                return
            }
        }
        // Fallback for jumps and seeks: the adapter's getCurrentTime finds the row for this time.
        // A result of -1, or one at or beyond itemCount, selects no new row.
        if (lastPosition != -1) {
            lyricVideoAdapter!!.unSelected(lastPosition)
        }
        val pos = lyricVideoAdapter!!.getCurrentTime(time)
        if (pos != -1 && pos < lyricVideoAdapter!!.itemCount) {
            lyricVideoAdapter!!.setSelectedItem(pos)
            lastPosition = pos
            val lyricObject = lyricVideoAdapter!!.getItem(lastPosition)
            if (lyricObject != null) {
                lastTimeStart = StringHelper.convertStringToMilisecond(lyricObject.startTime)
                lastTimeEnd = StringHelper.convertStringToMilisecond(lyricObject.endTime)
            }
            layoutManager.scrollToPositionWithOffset(lastPosition, 1)
        }
    }

    override fun onDestroy() {
        // The binding is released only here, not when the view is destroyed, which matches the
        // view reuse in onCreateView.
        binding = null
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(songId: Int): LyricVideoFragment {
            return LyricVideoFragment().apply {
                arguments = Bundle().apply {
                    putInt("song_id", songId)
                }
            }
        }
    }
}
