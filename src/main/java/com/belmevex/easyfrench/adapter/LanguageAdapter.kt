/*
 * Lists the languages returned by LanguageHelper for a search query as radio rows and hands the
 * tapped language to an optional callback. The list starts from an empty query. onQueryTextChange
 * swaps in a new list for each query and then rebinds all rows. A row counts as selected when its
 * name equals the current language name stored in PreferenceHelper, so the checked row changes
 * only after that preference changes and the rows rebind.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemLanguageBinding
import com.belmevex.easyfrench.listener.LanguageItemCallback
import com.belmevex.easyfrench.model.other.LanguageItem
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.LanguageHelper

class LanguageAdapter(private val context: Context, private val languageItemCallback: LanguageItemCallback? = null) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
    private var arrayList = LanguageHelper.getListLanguage("")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated against the parent but not attached to it, leaving attachment to
        // RecyclerView.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_language, parent, false)
        return ViewHolder(ItemLanguageBinding.bind(view))
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of the list binds nothing, which leaves the holder's previous
        // content in place.
        val item: LanguageItem? = if (position >= arrayList.size) null else arrayList[position]
        if (item != null) {
            holder.binding.textView.text = item.name
            // Matching by name rather than by index keeps the right row checked after filtering
            // shifts positions.
            val isChecked = preferenceHelper.getCurrentLanguageName() == item.name
            holder.binding.radioBtn.isChecked = isChecked
            holder.setupColorItem(isChecked)
            holder.itemView.setOnClickListener {
                // Tapping the row of the stored language returns early, so the callback
                // never runs for it.
                if (preferenceHelper.getCurrentLanguageName() == item.name) {
                    return@setOnClickListener
                }
                // When no callback was given, taps on the other rows do nothing.
                languageItemCallback?.execute(item)
            }
        }
    }

    inner class ViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun setupColorItem(isSelect: Boolean) {
            if (isSelect) {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorTextBlack))
                binding.imgArrowForward.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent))
                binding.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

            } else {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLight))
                binding.imgArrowForward.setColorFilter(ContextCompat.getColor(context, R.color.colorTextDefault))
                binding.textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextDefault))
            }
        }
    }

    fun onQueryTextChange(queryText: String) {
        // The whole list is replaced, so every row is redrawn instead of notifying individual item
        // changes.
        arrayList = LanguageHelper.getListLanguage(queryText)
        notifyDataSetChanged()
    }

}
