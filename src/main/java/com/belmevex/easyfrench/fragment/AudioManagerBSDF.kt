/*
 * Lists the audio files found in the app's audios folder and plays them through at most one
 * MediaPlayer at a time. GetListAudioHelper loads the list off the main thread, and its callback
 * fills audioItems, the list the adapter shares. Taps and swipe deletions come back through
 * itemAudioCallback. play always releases the previous player first, and currentPath records which
 * file the live player holds, so a tap can tell a pause from a new start. onDestroyView cancels
 * the load and releases the player.
 */
package com.belmevex.easyfrench.fragment

import android.app.AlertDialog
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.AudioAdapter
import com.belmevex.easyfrench.databinding.AudioManagerBsDfBinding
import com.belmevex.easyfrench.listener.ItemAudioCallback
import com.belmevex.easyfrench.listener.ListAudioCallback
import com.belmevex.easyfrench.model.news.AudioItem
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.news.GetListAudioHelper
import java.io.File
import java.io.IOException

/**
 * Bottom sheet listing the news audios downloaded to filesDir/audios. A tap plays the audio (a
 * second tap on the playing one pauses it), the list goes on with the next one, and audios can be
 * deleted one by one (swipe) or all at once.
 */
class AudioManagerBSDF : BaseBottomSheetDF(), View.OnClickListener {
    private var binding: AudioManagerBsDfBinding? = null
    private var adapter: AudioAdapter? = null
    private var getListAudioHelper: GetListAudioHelper? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Empty whenever no player exists, because release resets it, so a tap never matches a stale
     * path.
     */
    private var currentPath = ""
    /**
     * The same list object is passed to the adapter, so rows the adapter removes are seen here by
     * the size and emptiness checks.
     */
    private val audioItems = ArrayList<AudioItem>()

    private val itemAudioCallback = object : ItemAudioCallback {
        override fun onItemClick(audio: String, position: Int) {
            adapter?.currentPosition = position
            // The same path with a live player toggles pause. Any other path, or no player at all,
            // starts that file from the beginning.
            if (audio == currentPath && mediaPlayer != null) playPause() else play(audio)
        }

        override fun onItemDeleted(audio: String, deleted: Boolean) {
            // deleted is true when the audio playing was the one removed: the player moves on to
            // the audio now selected, or stops if none is left.
            if (deleted) {
                if (audio.isEmpty()) release() else play(audio)
            } else if (audioItems.isEmpty()) {
                release()
            }
            showEmpty(audioItems.isEmpty())
        }
    }

    private val listAudioCallback = ListAudioCallback { list ->
        if (!isSafe()) return@ListAudioCallback
        // The whole list is replaced rather than appended to, so a second load does not duplicate
        // rows.
        audioItems.clear()
        audioItems.addAll(list)
        adapter?.notifyDataSetChanged()
        showEmpty(audioItems.isEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AudioManagerBsDfBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        // The adapter edits audioItems itself when a row is deleted.
        adapter = AudioAdapter(context, audioItems, itemAudioCallback)
        binding?.rv?.layoutManager = LinearLayoutManager(context)
        binding?.rv?.adapter = adapter
        binding?.btnClose?.bounceClick(this)
        binding?.btnDeleteAll?.bounceClick(this)

        getListAudioHelper = GetListAudioHelper(listAudioCallback)
        // The folder path is the task's only parameter. The thread pool executor lets this load
        // run beside other AsyncTasks instead of waiting behind them.
        getListAudioHelper?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getAudioDir(context).absolutePath)
    }

    private fun getAudioDir(context: android.content.Context) = File(context.filesDir.absolutePath + "/audios")

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_close -> if (isSafe()) dismiss()
            R.id.btn_delete_all -> if (audioItems.isNotEmpty()) showDeleteAllDialog()
        }
    }

    private fun showDeleteAllDialog() {
        val context = context ?: return
        AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
            .setTitle(R.string.delete_audio_title)
            .setMessage(R.string.delete_audio_desc)
            .setIcon(R.drawable.ic_delete_file)
            .setPositiveButton(R.string.yes) { _, _ -> deleteAll() }
            .setNegativeButton(R.string.no) { _, _ -> }
            .show()
    }

    private fun deleteAll() {
        release()
        // Stays true when every file was removed or already missing. One failed delete turns it
        // false, and that picks the failure toast.
        var isDeleted = true
        audioItems.forEach {
            val file = File(it.path)
            if (file.exists() && !file.delete()) isDeleted = false
        }
        // The list is cleared even when some deletes failed, so those files drop out of view until
        // the next load.
        adapter?.clear()
        showEmpty(true)
        Toast.makeText(
            context,
            if (isDeleted) R.string.delete_audio_successfully else R.string.delete_audio_failed,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun play(path: String) {
        release()
        // release has already run, so an empty or missing path leaves no player at all rather than
        // the previous one still playing.
        if (path.isEmpty() || !File(path).exists()) return
        currentPath = path
        try {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(path)
                // prepareAsync keeps preparation off the main thread, and playback begins only
                // once this listener fires.
                setOnPreparedListener { it.start() }
                // When an audio ends, the next one in the list is played.
                setOnCompletionListener {
                    // With a single audio, playback stops at its end instead of looping. If next
                    // gives nothing, the empty path makes play stop after releasing.
                    if (audioItems.size > 1) play(adapter?.next() ?: "")
                }
                prepareAsync()
            }
        } catch (e: IOException) {
            // Only an IOException from setDataSource or preparation is caught. The half-built
            // player is released, so the next tap starts fresh.
            release()
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun playPause() {
        mediaPlayer?.let {
            if (it.isPlaying) it.pause() else it.start()
        }
    }

    private fun release() {
        // The player is released before the reference is dropped, so its native resources do not
        // wait for garbage collection.
        mediaPlayer?.release()
        mediaPlayer = null
        currentPath = ""
    }

    private fun showEmpty(isEmpty: Boolean) {
        binding?.btnDeleteAll?.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        // The layout's title stays while there are audios.
        if (isEmpty) binding?.titleTv?.text = getString(R.string.audio_not_downloaded)
    }

    override fun onDestroyView() {
        // The pending load is cancelled first, so its result does not arrive once the binding is
        // gone. binding is nulled last, so showEmpty finds nothing to update afterwards.
        getListAudioHelper?.cancel(true)
        release()
        binding = null
        super.onDestroyView()
    }
}
