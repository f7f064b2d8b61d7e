/*
 * Gives home-screen fragments a shared placeholder area that takes turns with the
 * subclass-supplied recyclerView to show hint, loading, empty and offline states. onViewCreated
 * binds the view with id place_holder. Every show method routes through showHidePlaceHolder, which
 * makes the placeholder and the list swap visibility and hides the quotation panel. Only the hint
 * state then reveals that panel, filled from proverbs read lazily from the proverbs.json asset.
 * onResume writes one randomly chosen quote into the panel while it is visible and not paused.
 * SearchViewModel is scoped to the host activity, so fragments of that activity share one instance
 * and its searchText.
 */
package com.belmevex.easyfrench.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.ItemQuote
import com.belmevex.easyfrench.databinding.PlaceHolderBinding
import com.belmevex.easyfrench.fragment.BaseFragment
import com.belmevex.easyfrench.model.ProverbsModel
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.random.Random

abstract class BaseHomeFragment : BaseFragment() {
    private var binding: PlaceHolderBinding? = null
    var titleHint: String = ""
    var descHint: String = ""
    private var quotes = listOf<ItemQuote>()
    private var isPause = false
    /**
     * Parsed once, on first use. Any read or parse failure yields an empty list, which keeps the
     * quotation panel hidden in showHintPlaceHolder. The fragment needs an attached context
     * because of requireContext.
     */
    private val proverbs: List<ProverbsModel> by lazy {
        try {
            val gson = Gson()
            gson.fromJson(
                StringHelper.getStringFromAsset(
                    requireContext(),
                    "proverbs.json"
                ), object : TypeToken<List<ProverbsModel>>() {}.type
            )
        } catch (e: Exception) {
            listOf()
        }
    }

    var type = "w"
    var searchViewModel: SearchViewModel? = null
    /**
     * Set by subclasses; while it is null, showHintPlaceHolder returns at once and
     * showHidePlaceHolder changes only the placeholder.
     */
    var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, not the fragment, and stays null when no
        // activity is attached at creation.
        if (activity != null)
            searchViewModel =
                ViewModelProvider(activity as ViewModelStoreOwner).get(SearchViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every subclass layout must contain a view with id place_holder; otherwise the !! throws.
        binding = PlaceHolderBinding.bind(view.findViewById<View>(R.id.place_holder)!!)

        initTheme()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initTheme() {
        binding?.run {
            placeHolderTv.setTextColor(
                ContextCompat.getColor(context ?: return, R.color.colorTextGray)
            )
        }
    }

    fun showHintPlaceHolder() {
        if (recyclerView == null) return
        // Shows the placeholder and hides the list before the hint content is filled in.
        showHidePlaceHolder(true, true)

        binding?.run {
            Glide.with(this@BaseHomeFragment).load(R.drawable.img_suggestion).into(placeHolderIv)
            placeHolderTv?.visibility = View.VISIBLE
            // Title and description share one text view, split by a line break; for example
            // "Search" and "Type a word" show as two lines.
            placeHolderTv?.text = "$titleHint\n$descHint"

            if (proverbs.isNotEmpty()) {
                // Rebuilt on each call from the cached proverbs, with the meaning requested for
                // the language code current at that moment.
                quotes = proverbs.map {
                    ItemQuote(
                        it.word ?: "",
                        it.pronounce ?: "",
                        it.getMean(preferenceHelper.getCurrentLanguageCode()),
                        it.source ?: ""
                    )
                }
                layoutQuotations.toVisible()
                btnNext.bounceClick {
                }
                btnPrevious.bounceClick {
                }
                btnPlayPause.bounceClick {
                    // Toggles isPause, which onResume checks before changing the shown quote; the
                    // icon shows the action the next tap will take, play while paused.
                    isPause = !isPause
                    if (isPause) {
                        btnPlayPause.setImageResource(R.drawable.ic_play)
                    } else {
                        btnPlayPause.setImageResource(R.drawable.ic_pause)

                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.run {
            if (layoutQuotations.visibility == View.VISIBLE) {
                // Picks an index from 0 up to, but not including, proverbs.size; for example, with
                // 120 proverbs it is 0 to 119.
                val randomIndex = Random.nextInt(0, proverbs.size)
                binding?.run {
                    // While paused, the current quote stays, because return leaves onResume
                    // entirely.
                    if (isPause) return
                    val item = quotes[randomIndex]
                    item.apply {
                        // Empty fields leave the previous text in place, except the pronunciation,
                        // which is hidden when empty.
                        if (title.isNotEmpty()) tvWord.text = title
                        if (description.isNotEmpty()) {
                            tvPronounce.text = description
                            tvPronounce.toVisible()
                        }
                        else tvPronounce.toGone()
                        if (mean.isNotEmpty()) tvMean.text = mean
                        if (source.isNotEmpty()) tvSource.text = source
                    }
                }
            }
        }
    }

    protected fun showNoResultPlaceHolder() {
        if (!isSafe()) return
        showHidePlaceHolder(true)
        showHideImagePlaceholder(true)
        binding?.run {
            Glide.with(this@BaseHomeFragment).load(R.drawable.empty).into(placeHolderIv)
            // Both branches use the no_data string; when searchText is non-empty, it is passed to
            // String.format as the argument for that string.
            placeHolderTv?.text =
                if (searchViewModel!!.searchText.isEmpty()) resources.getString(R.string.no_data)
                else String.format(
                    resources.getString(R.string.no_data),
                    searchViewModel!!.searchText
                )
            layoutQuotations?.toGone()
        }
    }

    open fun showLoadingPlaceHolder() {
        if (!isSafe()) return
        showHidePlaceHolder(true)
        showHideImagePlaceholder(true)
        binding?.run {
            // The same GIF is set as Glide's placeholder, so the image slot is filled while the
            // animation loads.
            Glide.with(this@BaseHomeFragment).asGif().load(R.drawable.antenna)
                .placeholder(R.drawable.antenna).into(placeHolderIv)
            placeHolderTv?.text = getString(R.string.loading)
            layoutQuotations?.toGone()
        }
    }

    protected fun showNoInternetPlaceHolder() {
        showHidePlaceHolder(true)
        showHideImagePlaceholder(true)
        binding?.run {
            Glide.with(this@BaseHomeFragment).asGif().load(R.drawable.bg_no_connection)
                .into(placeHolderIv)
            placeHolderTv?.text = resources.getString(R.string.no_internet)
            layoutQuotations?.toGone()
        }
    }

    open fun showHidePlaceHolder(isShow: Boolean, promotion: Boolean = false) {
        if (!isSafe()) return
        // The placeholder and recyclerView always get opposite visibility, so showing one hides
        // the other.
        binding?.root?.visibility = if (isShow) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (isShow) View.GONE else View.VISIBLE
        // The quotation panel is hidden in both directions; only showHintPlaceHolder shows it
        // again afterwards.
        binding?.layoutQuotations?.toGone()
    }

    private fun showHideImagePlaceholder(isShow: Boolean) {
        binding?.run {
            placeHolderIv?.visibility = if (isShow) View.VISIBLE else View.GONE
            layoutQuotations?.toGone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the placeholder binding does not outlive the view; every later binding?.run
        // then does nothing.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
