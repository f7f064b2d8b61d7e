/*
 * Shows one premium-feature page with an image, a title and a description, chosen by the
 * "POSITION" argument that newInstance stores. Positions 1 to 5 map to fixed drawable and string
 * resources. Any other position uses the SaleOffObject given to setSaleOff: Glide loads its link
 * image, or a fallback drawable when the link is empty. setSaleOff has to be called before
 * onViewCreated for that case to show anything. The binding is reused when the view is recreated.
 */
package com.belmevex.easyfrench.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.FragmentReviewPremiumBinding
import com.belmevex.easyfrench.model.other.SaleOffObject
import com.belmevex.easyfrench.util.ui.UIHelper

class ReviewPremiumFragment : BaseFragment() {

    /**
     * Stays 0 when no arguments are set, which sends onViewCreated to the sale-off branch.
     */
    private var pos = 0
    private var binding: FragmentReviewPremiumBinding? = null
    private var item: SaleOffObject? = null
    /**
     * Resolved on first access and then cached; if no context is attached at that moment it stays
     * Color.GRAY.
     */
    private val colorTextGray by lazy {
        context?.let { ContextCompat.getColor(it, R.color.colorTextGray) } ?: Color.GRAY
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On a later call the old root is first detached from its previous parent, because a view
        // with a parent cannot be added to another container.
        if (binding == null) {
            binding = FragmentReviewPremiumBinding.inflate(layoutInflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies text colors before the content is set; the colors stay when the text changes.
        setupTheme()
        val args = arguments
        if (args != null) {
            // getInt returns 0 when the key is absent.
            pos = args.getInt("POSITION")
        }
        // An OutOfMemoryError while decoding a drawable is caught and printed, and the remaining
        // views keep their current content.
        try {
            when (pos) {
                // For example, newInstance(1) shows the no-ads image with the review_no_ads title
                // and description.
                1 -> {
                    // The image is skipped when no context is attached, but the text is still set.
                    context?.let {
                        binding?.ivReview?.setImageDrawable(
                            ContextCompat.getDrawable(
                                it, R.drawable.review_premium_no_ads
                            )
                        )
                    }
                    binding?.tvTitle?.text = getString(R.string.review_no_ads)
                    binding?.tvContent?.text = getString(R.string.review_no_ads_desc)
                }

                2 -> {
                    context?.let {
                        binding?.ivReview?.setImageDrawable(
                            ContextCompat.getDrawable(
                                it, R.drawable.review_premium_news
                            )
                        )
                    }
                    binding?.tvTitle?.text = getString(R.string.review_news_offline)
                    binding?.tvContent?.text = getString(R.string.review_news_offline_desc)
                }

                3 -> {
                    context?.let {
                        binding?.ivReview?.setImageDrawable(
                            ContextCompat.getDrawable(
                                it, R.drawable.review_premium_sync
                            )
                        )
                    }
                    binding?.tvTitle?.text = getString(R.string.review_news_sync)
                    binding?.tvContent?.text = getString(R.string.review_news_sync_desc)
                }

                4 -> {
                    context?.let {
                        binding?.ivReview?.setImageDrawable(
                            ContextCompat.getDrawable(
                                it, R.drawable.review_premium_dic
                            )
                        )
                    }
                    binding?.tvTitle?.text = getString(R.string.review_download_dict_offline)
                    binding?.tvContent?.text = getString(R.string.review_download_dict_offline_desc)
                }

                5 -> {
                    context?.let {
                        binding?.ivReview?.setImageDrawable(
                            ContextCompat.getDrawable(
                                it, R.drawable.review_premium_listen_audio
                            )
                        )
                    }
                    binding?.tvTitle?.text = getString(R.string.review_download_audio_offline)
                    binding?.tvContent?.text = getString(R.string.review_download_audio_offline_desc)
                }

                else -> {
                    // Covers 0, negative values and anything above 5; with no sale-off item the
                    // views keep the layout's defaults.
                    item?.let { item ->
                        if ((item.link ?: "").isNotEmpty()) {
                            // A null link counts as empty, so only a non-empty link is handed to
                            // Glide.
                            binding?.ivReview?.let {
                                Glide.with(this).load(item.link)
                                    .into(it)
                            }
                        } else {
                            binding?.ivReview?.let {
                                // Glide loads the no-ads drawable here, the same image that
                                // position 1 shows.
                                Glide.with(this).load(R.drawable.review_premium_no_ads)
                                    .into(it)
                            }
                        }
                        binding?.tvTitle?.text = item.title
                        binding?.tvContent?.text = item.description
                    }
                }
            }
        } catch (const: OutOfMemoryError) {
            const.printStackTrace()
        }
    }

    override fun setupTheme() {
        super.setupTheme()
        // Does nothing until the binding has been inflated.
        binding?.apply {
            UIHelper.shared.textViewSetColor(
                arrayOf(
                    tvTitle, tvContent
                ), colorTextGray
            )
        }
    }


    /**
     * Only stores the item and does not refresh any view, so it affects only the next
     * onViewCreated.
     */
    fun setSaleOff(item: SaleOffObject?) {
        this.item = item
    }

    companion object {
        @JvmStatic
        fun newInstance(pos: Int): ReviewPremiumFragment {
            val fragment = ReviewPremiumFragment()
            val args = Bundle()
            args.putInt("POSITION", pos)
            fragment.arguments = args
            return fragment
        }
    }
}
