/*
 * Builds the rows of a level picker, with the row count and labels chosen by the stored learning
 * mode. Row 0 is a hide option, and each later row joins a stored label with level text. The row
 * whose position equals the stored highlight level gets a checked radio button and selected
 * colors. Every value is read from PreferenceHelper at bind time, so a changed preference shows up
 * only when rows are rebound.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemLanguageBinding
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper.Companion.convertNumberLevelToTextLevel

class LevelAdapter(context: Context,private val integerCallback: IntegerCallback) : RecyclerView.Adapter<LevelAdapter.ViewHolder>() {

    /**
     * Created on first use, so preferences are not opened until the first bind or count query.
     */
    private val preferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }

    inner class ViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Resolved once per holder and reused on each bind, unlike the card and arrow colors,
         * which are looked up every call.
         */
        val colorDefault by lazy {
            getColor(binding.root.context, R.color.colorTextDefault)
        }
        val colorAccent by lazy {
            getColor(binding.root.context, R.color.colorAccent)
        }

        /**
         * A selected row gets a dark card with accent arrow and text; otherwise it gets a light
         * card with default-colored arrow and text.
         */
        fun setUpColorItem(isSelected: Boolean) {
            val context = binding.root.context
            binding.root.setCardBackgroundColor(getColor(context, if (isSelected) R.color.colorTextBlack else R.color.colorBackgroundLight))
            binding.imgArrowForward.setColorFilter(getColor(context, if (isSelected) R.color.colorAccent else R.color.colorTextDefault))
            binding.textView.setTextColor(if (isSelected) colorAccent else colorDefault)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        val itemBinding = ItemLanguageBinding.bind(view)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= itemCount) return
        if (position == 0) {
            holder.binding.textView.text = holder.binding.root.context.getString(R.string.hide)
        } else {
            // Outside mode 0 the level number is shifted by four, so position 2 is converted as
            // level 6.
            if (preferenceHelper.getLearningMode() == 0) holder.binding.textView.text =
                "${preferenceHelper.getLearningLevelLabel()} ${convertNumberLevelToTextLevel(position)}"
            else holder.binding.textView.text =
                "${preferenceHelper.getLearningLevelLabel()} ${convertNumberLevelToTextLevel(position + 4)}"
        }
        // The highlight is never stored in the holder, so recycled rows always reflect the
        // preference.
        val isClick = preferenceHelper.getShowUnderLineHighLightLevel() == position
        holder.binding.radioBtn.isChecked = isClick
        holder.setUpColorItem(isClick)
        // Passes the bound position; the adapter itself changes nothing on tap.
        holder.itemView.setOnClickListener {
            integerCallback.execute(position)
        }
    }

    override fun getItemCount(): Int {
        // These counts include the hide row: mode 0 shows four level rows and any other mode shows
        // two.
        return if (preferenceHelper.getLearningMode() == 0) 5 else 3
    }
}
