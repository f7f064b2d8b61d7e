/*
 * Shows one recommended video as a pager page and opens it on tap. newInstance() puts the video
 * JSON into the arguments, onCreate() parses it with Gson, and onViewCreated() fills the bound
 * views from the parsed object. A tap plays a scale animation and hands it openVideo, which starts
 * WatchVideoActivity with the video as JSON.
 */
package com.belmevex.easyfrench.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity
import com.belmevex.easyfrench.databinding.ItemVideoRelateBinding
import com.belmevex.easyfrench.model.videos.ListVideoObject
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * One page of the recommended-videos pager of VideoFragment: the video's picture, name, length
 * and views. A tap opens the video.
 */
class VideoCommendedFragment : Fragment() {
    private var binding: ItemVideoRelateBinding? = null
    private var videoObject: ListVideoObject.VideoObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Malformed JSON leaves videoObject null, and onViewCreated then leaves the page unfilled.
        videoObject = try {
            Gson().fromJson(arguments?.getString(ARG_VIDEO), ListVideoObject.VideoObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ItemVideoRelateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val video = videoObject ?: return
        binding?.apply {
            Glide.with(imageVideo).load(video.thumbnail).placeholder(R.drawable.img_loading).into(imageVideo)
            // Falls back to nameEn only when name is null.
            tvNameSong.text = video.name ?: video.nameEn
            timeTv.text = video.videoLength
            // A missing view count shows as "0".
            numSeenTv.text = formatView(video.view ?: 0)
            // Same level tags as the other video lists: 12 is intermediate, 13 advanced.
            tagTv.text = when (video.levelId) {
                12 -> "INT"
                13 -> "ADV"
                else -> "BEG"
            }
            root.setOnClickListener {
                AnimationHelper.scaleAnimation(it, { openVideo(video) }, 0.94f)
            }
        }
    }

    /**
     * 1000 views and more are shown in thousands, e.g. 1230 as "1,23K".
     */
    private fun formatView(view: Int): String {
        // For example, 1230: 1230 / 10.0 = 123.0, rounded to 123, / 100.0 = 1.23, printed as
        // "1,23K"; exactly 1000 gives "1,0K", and 999 stays "999".
        return if (view >= 1000) {
            (Math.round(view / 10.0) / 100.0).toString().replace(".", ",") + "K"
        } else view.toString()
    }

    private fun openVideo(video: ListVideoObject.VideoObject) {
        // Does nothing once the fragment is no longer attached to an activity.
        val activity = activity ?: return
        val intent = Intent(activity, WatchVideoActivity::class.java)
        // The activity gets the whole video as JSON, marked as type music, plus its id separately.
        intent.putExtra("SONG", Gson().toJson(video))
        intent.putExtra("VIDEO_TYPE", "music")
        intent.putExtra("SONG_ID", video.id)
        startActivity(intent)
    }

    override fun onDestroyView() {
        // The binding holds the views, so it is dropped along with them, while the fragment itself
        // may live on.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_VIDEO = "video"

        @JvmStatic
        fun newInstance(videoJson: String): VideoCommendedFragment {
            val fragment = VideoCommendedFragment()
            val args = Bundle()
            args.putString(ARG_VIDEO, videoJson)
            fragment.arguments = args
            return fragment
        }
    }
}
