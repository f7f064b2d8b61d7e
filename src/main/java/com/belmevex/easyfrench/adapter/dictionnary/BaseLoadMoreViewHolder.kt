package com.belmevex.easyfrench.adapter.dictionnary

import android.view.View
import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemLoadMoreBinding

/**
 * The footer row of the dictionary lists: a progress bar shown while more rows can be loaded.
 */
class BaseLoadMoreViewHolder(val binding: ItemLoadMoreBinding) : BaseViewHolder(binding.root) {

    fun bindView(canLoadMore: Boolean) {
        binding.progressBar.visibility = if (canLoadMore) View.VISIBLE else View.GONE
    }
}
