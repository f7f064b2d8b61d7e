/*
 * Lists plain strings as single-choice radio rows and tracks the chosen row in selection. A tap
 * plays a short scale animation on the text. When the animation finishes, selection moves to the
 * tapped position, which rebinds every row so the old and new choice swap colors, and then
 * itemClick receives the position and its string.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAdapter
import com.belmevex.easyfrench.databinding.ItemLanguageBinding
import com.belmevex.easyfrench.util.ui.AnimationHelper
import kotlinx.coroutines.CoroutineScope

class ItemDialogAdapter(context: Context, scope: CoroutineScope, private val itemClick: (Int, data: String) -> Unit) : BaseAdapter<ItemDialogAdapter.ViewHolder, String>(context, scope) {

    /**
     * This is the index of the checked row, starting at 0. Setting it, even to the same value,
     * redraws the whole list.
     */
    var selection = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: String) {

        holder.textView.text = itemData

        holder.itemView.setOnClickListener {
            AnimationHelper.scaleAnimation(holder.textView, {
                // Selection is set before itemClick, so the list already shows the new choice when
                // the caller reacts. The position used is the one captured when the row was bound.
                selection = position

                itemClick(position, itemData)
            }, 0.95f)
        }

        // This runs on every bind, so a recycled holder is recolored to match its new position.
        holder.setupColorTextView(position == selection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLanguageBinding.bind(getViewInflater(parent, R.layout.item_language)))
    }

    inner class ViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * These fields hold color resource ids, not resolved colors. colorAccent and colorTextGray
         * are passed to getColor only when a row is styled.
         */
        val colorDefault = R.color.colorTextDefault
        var colorDefaultNight = R.color.colorTextDefaultNight
        var colorTextGray = R.color.colorTextGray
        var colorTextGrayNight = R.color.colorTextGrayNight

        var colorAccent = R.color.colorAccent
        val textView = binding.textView
        val radioButton: AppCompatRadioButton = binding.radioBtn

        fun setupColorTextView(isSelect: Boolean) {
            if (isSelect) {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(this@ItemDialogAdapter.context, R.color.colorTextBlack))
                binding.imgArrowForward.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.colorAccent))
                textView.setTextColor(getColor(colorAccent))
            } else {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(this@ItemDialogAdapter.context, R.color.colorBackgroundLight))
                binding.imgArrowForward.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.colorTextDefault))
                textView.setTextColor(getColor(colorTextGray))
            }

            radioButton.isChecked = isSelect
        }
    }

}
