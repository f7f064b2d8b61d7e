/*
 * Shows seven fixed rows labelled 0 px to 6 px, marks as selected the row whose number equals the
 * stored letter-spacing value, and passes a tapped row's number to the callback. The adapter reads
 * the stored value on every bind but never writes it. The selection therefore moves only after the
 * caller changes the stored value and the rows are bound again.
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

class CharacterSpacingAdapter(
    context: Context?,
    private val integerCallback: IntegerCallback
) :
    RecyclerView.Adapter<CharacterSpacingAdapter.ViewHolder>() {
    /**
     * Used as both the item count and the bound in onBindViewHolder, so row positions run from 0
     * through 6.
     */
    private val count = 7
    /**
     * Built on first access, which is the first bind, so the constructor's context is not used
     * until then.
     */
    private val preferenceHelper by lazy {
        PreferenceHelper(
            context,
            "com.belmevex.easyfrench"
        )
    }

    inner class ViewHolder(val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val colorDefault by lazy {
            ContextCompat.getColor(binding.root.context, R.color.colorTextDefault)
        }

        val colorAccent by lazy {
            ContextCompat.getColor(binding.root.context, R.color.colorAccent)
        }

        /**
         * A selected row gets the dark card and accent arrow; any other row gets the light card
         * and default arrow. Both branches are set because a recycled holder keeps the colours of
         * the row it showed before.
         */
        fun setUpColorItem(isSelected: Boolean) {
            binding.apply {
                root.context.apply {
                    root.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            if (isSelected) R.color.colorTextBlack else R.color.colorBackgroundLight
                        )
                    )
                    imgArrowForward.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            if (isSelected) R.color.colorAccent else R.color.colorTextDefault
                        )
                    )
                }
                // Text colours come from the holder's cached lazy values, while the card and arrow
                // colours are looked up again on each call.
                textView.setTextColor(if (isSelected) colorAccent else colorDefault)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemLanguageBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < count) {
            holder.binding.apply {
                textView.text = "$position px"
                // The stored value is compared as a string, so a stored "3" selects the row
                // labelled 3 px and any other value selects none.
                val check = preferenceHelper.getLetterSpacing() == position.toString()
                radioBtn.isChecked = check
                holder.setUpColorItem(check)
                // The listener is replaced on each bind, so a recycled view reports the position
                // it now shows.
                holder.itemView.setOnClickListener {
                    integerCallback.execute(position)
                }
            }
        }
    }

    override fun getItemCount(): Int = count
}
