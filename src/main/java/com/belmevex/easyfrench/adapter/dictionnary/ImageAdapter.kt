package com.belmevex.easyfrench.adapter.dictionnary

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.bumptech.glide.Glide

/**
 * The image tab of the dictionary: a grid of the image-search results for the word.
 */
class ImageAdapter(private val listImageUrls: MutableList<String>) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_detail_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // ic_news stands in while loading and when the image cannot be loaded.
        Glide.with(holder.imageView)
            .load(listImageUrls[position])
            .placeholder(R.drawable.ic_news)
            .error(R.drawable.ic_news)
            .into(holder.imageView)
    }

    override fun getItemCount(): Int = listImageUrls.size

    /**
     * Keeps the list given to the constructor and replaces its contents.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(urls: List<String>) {
        // Copied first, in case the caller passes this adapter's own list.
        val newUrls = ArrayList(urls)
        listImageUrls.clear()
        listImageUrls.addAll(newUrls)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
    }
}
