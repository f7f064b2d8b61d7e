/*
 * Lists recognised speech strings, newest first, and reports a tapped string through
 * onItemClickListener. A tap is passed to AnimationHelper.scaleAnimation with 0.95f and a lambda
 * that calls the listener with that row's text. addItem and clearData change the list and redraw
 * every row.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemSpeechRecognizerBinding
import com.belmevex.easyfrench.util.ui.AnimationHelper

class SpeechRecognizerAdapter(private val context: Context) :
    RecyclerView.Adapter<SpeechRecognizerAdapter.ViewHolder>() {
    /**
     * Defaults to a no-op, so taps before the caller sets a listener do nothing.
     */
    var onItemClickListener: ((String) -> Unit) = {}
    private val dataList = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSpeechRecognizerBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.item_speech_recognizer, parent, false)
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]

        holder.tvSearch.text = data

        holder.itemView.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                onItemClickListener(data)
            }, 0.95f)
        }
    }

    inner class ViewHolder(val binding: ItemSpeechRecognizerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvSearch: TextView = binding.tvSearch
    }

    fun addItem(data: String) {
        // Empty strings and strings already listed are dropped, so each text appears once; adding
        // "bonjour" twice still leaves one row.
        if (dataList.contains(data) || data.isEmpty()) return

        // Inserting at index 0 keeps the newest result at the top.
        dataList.add(0, data)

        notifyDataSetChanged()
    }

    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
