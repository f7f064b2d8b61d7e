package com.belmevex.easyfrench.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.databinding.ItemOfflineDictionaryBinding
import com.belmevex.easyfrench.listener.LanguageItemCallback
import com.belmevex.easyfrench.model.other.LanguageItem
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.LanguageHelper
import com.belmevex.easyfrench.util.news.DownloadOfflineDBHelper
import java.io.File

/**
 * The offline dictionaries that can be downloaded, one per language of DownloadOfflineDBHelper.
 * The stored choice has its radio button checked, and a dictionary already on the device shows the
 * download mark.
 */
class OfflineDictionaryAdapter(
    private val activity: Activity,
    private val languageItemCallback: LanguageItemCallback?
) : RecyclerView.Adapter<OfflineDictionaryAdapter.ViewHolder>() {
    private val preferenceHelper = PreferenceHelper(activity, "com.belmevex.easyfrench")
    private val items: List<LanguageItem> = DICT_CODES.mapNotNull { code ->
        val position = LanguageHelper.LIST_LANGUAGE.indexOfFirst { it[0] == code }
        if (position < 0) null else LanguageItem(LanguageHelper.LIST_LANGUAGE[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemOfflineDictionaryBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            textView.text = "${item.flag} ${item.name}"
            // A dictionary counts as selected by its file name, so "fr" and unknown codes both
            // select the French-French one.
            val selected = DownloadOfflineDBHelper.getDBFileName(preferenceHelper.getOfflineDict(), false) ==
                    DownloadOfflineDBHelper.getDBFileName(item.code, false)
            radioBtn.isChecked = selected
            ivDownload.visibility = if (isDownloaded(item.code)) View.VISIBLE else View.INVISIBLE
            val onClick = View.OnClickListener { languageItemCallback?.execute(item) }
            root.setOnClickListener(onClick)
            radioBtn.setOnClickListener(onClick)
            border.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Same test as OfflineDictionaryDF: the database file exists and holds at least 100 KiB.
     */
    private fun isDownloaded(code: String): Boolean {
        val dbName = DownloadOfflineDBHelper.getDBFileName(code, true)
        val file = File("/data/data/" + activity.packageName + "/databases/" + dbName)
        return file.exists() && file.length() / 1024 >= 100
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: ItemOfflineDictionaryBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        // The languages DownloadOfflineDBHelper.getDBFileName has a dictionary for.
        private val DICT_CODES = listOf("fr", "en", "vi", "es", "ja", "ko", "zh-CN", "zh-TW")
    }
}
