/*
 * Shows a fixed list of 31 font sizes, from 10 to 40, as radio rows and reports taps to the
 * caller. On each bind, the row's size is compared with the size stored in PreferenceHelper to
 * decide which row is checked and highlighted. The checked row therefore moves only after the
 * caller saves a new size and the rows are rebound.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemLanguageBinding
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.util.app.PreferenceHelper

class FontSizeAdapter(private val context: Context, private val integerCallback: IntegerCallback) : RecyclerView.Adapter<FontSizeAdapter.ViewHolder>() {

    /**
     * This is the row count. With the offset of 10 in onBindViewHolder, position 0 shows 10 and
     * position 30 shows 40.
     */
    private val count = 31
    private val preferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLanguageBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false)))
    }

    override fun getItemCount(): Int {
        return count
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < count) {
            // Font sizes start at 10
            val fontSize = (position + 10)

            holder.binding.textView.text = fontSize.toString()
            // The stored size is read on every bind rather than cached, so a rebind after the
            // preference changes picks up the new selection.
            val isSelect: Boolean = preferenceHelper.getFontSize() == fontSize
            holder.binding.radioBtn.isChecked = isSelect
            holder.setUpColorItem(isSelect)

            holder.itemView.setOnClickListener {
                // The callback receives the position, not the size. Tapping the row showing 14
                // sends 4, so the receiver must add 10 to get the size.
                integerCallback.execute(position)
            }
        }
    }

    class ViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Resolved once per holder on first use and used only for the text color. The card and
         * arrow colors are looked up on every call.
         */
        val colorDefault: Int by lazy { ContextCompat.getColor(binding.root.context, R.color.colorTextDefault) }
        val colorAccent: Int by lazy { ContextCompat.getColor(binding.root.context, R.color.colorAccent) }

        fun setUpColorItem(isSelect: Boolean) {
            val context = binding.root.context
            if (isSelect) {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                binding.imgArrowForward.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent))

            } else {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLight))
                binding.imgArrowForward.setColorFilter(ContextCompat.getColor(context, R.color.colorTextDefault))
            }

            binding.textView.setTextColor(if (isSelect) colorAccent else colorDefault)
        }
    }

}
