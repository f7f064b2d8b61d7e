package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import com.belmevex.easyfrench.base.BaseViewHolder
import com.belmevex.easyfrench.databinding.ItemWordFooterBinding

/**
 * The empty row closing a word or grammar entry; its look comes from item_word_footer alone.
 */
class WordFooterViewHolder(val binding: ItemWordFooterBinding) : BaseViewHolder(binding.root)
