/*
 * Lists podcast channels from a bundled JSON asset in a vertical RecyclerView and opens
 * PodcastDetailActivity for a tapped channel. onViewCreated applies the theme and then builds the
 * adapter from the parsed list. Gson parses each channel, and each one then gets a drawable id
 * looked up from its image name. The view binding is inflated once per fragment instance and
 * cleared only in onDestroy. The chosen channel goes to the detail screen as JSON under the
 * "CHANNEL" extra.
 */
package com.belmevex.easyfrench.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.PodcastDetailActivity
import com.belmevex.easyfrench.adapter.PodcastAdapter
import com.belmevex.easyfrench.databinding.FragmentPodCastBinding
import com.belmevex.easyfrench.listener.ChannelCallback
import com.belmevex.easyfrench.model.podcast.PodcastChannel
import com.belmevex.easyfrench.util.language.StringHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PodCastFragment : BaseFragment() {

    private var _binding: FragmentPodCastBinding? = null
    /**
     * Throws if read before the first inflate or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Later calls return the same root view instead of inflating a new one.
        if (_binding == null) {
            _binding = FragmentPodCastBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initUI()
        setupRecyclerView()
    }

    private fun initUI() {
        setupTheme()
    }

    private fun initChannels(): List<PodcastChannel> {
        // When isSafe reports false the adapter is built with no items.
        if (!isSafe()) return emptyList()
        var channels = emptyList<PodcastChannel>()
        val json: String = StringHelper.getStringFromAsset(requireContext(), "podcast.json")
        try {
            // A TypeToken keeps the generic List<PodcastChannel> type that erasure would otherwise
            // lose, so Gson builds PodcastChannel objects rather than maps.
            val typeRef = object : TypeToken<List<PodcastChannel>>() {}.type
            channels = Gson().fromJson(json, typeRef)

            channels = channels.map {
                // An image value "abc" looks up the drawable "thumb_podcast_abc"; getIdentifier
                // returns 0 when no such drawable exists.
                val imageResId = resources.getIdentifier(
                    "thumb_podcast_${it.image}",
                    "drawable",
                    requireContext().packageName
                )
                it.copy(imageSrc = imageResId)
            }

        } catch (e: Exception) {
            // Any parse or lookup exception discards partial results and yields an empty list.
            channels = emptyList()
        }
        return channels
    }

    private fun setupRecyclerView() {
        if (!isSafe()) return

        val podcastAdapter =
            PodcastAdapter(requireContext(), initChannels().toMutableList(), object : ChannelCallback {
                override fun onItemClick(value: PodcastChannel?, pos: Int) {
                    if (value == null) return
                    val intent = Intent(activity, PodcastDetailActivity::class.java)
                    // The channel is serialized back to JSON because an Intent extra cannot hold
                    // the object directly.
                    intent.putExtra("CHANNEL", Gson().toJson(value))
                    startActivity(intent)
                }
            })
        val layoutManager = LinearLayoutManager(activity)
        binding.rv.setLayoutManager(layoutManager)
        binding.rv.setAdapter(podcastAdapter)
    }

    override fun setupTheme() {
        super.setupTheme()
        if (!isSafe()) return
        binding.root.setBackgroundResource(R.color.colorBackgroundLight)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than in onDestroyView, so the binding and its root outlive view
        // destruction until the fragment itself is destroyed.
        _binding = null
    }

    companion object {

        @JvmStatic
        fun NewInstance(): PodCastFragment {
            return PodCastFragment()
        }
    }
}
