/*
 * Shows a list of MoreItem entries in one of two layouts, chosen for the whole list by the type
 * given at construction. Type 0 shows icon, title and description; any other type shows an image
 * and description only. Each holder applies its background and text colors once, when it is
 * created. Taps go through AnimationHelper.scaleAnimation with the view, the callback and the
 * position.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemListAppsBinding
import com.belmevex.easyfrench.databinding.ItemListBinding
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.model.other.MoreItem
import com.belmevex.easyfrench.util.ui.AnimationHelper

class MoreAdapter(private val context: Context, private val items: ArrayList<MoreItem>, private val type: Int,  private val integerCallback: IntegerCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The theme is applied in init, so it is set once per inflated view rather than on every bind.
     */
    inner class ViewHolder(val binding: ItemListBinding) : RecyclerView.ViewHolder(binding.root) {
        init{
            setupTheme()
        }

        private fun setupTheme(){
            binding.apply {
                root.setBackgroundResource(R.drawable.bg_round_rect)
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.colorTextDefault))
                descTv.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
            }
        }
    }
    inner class ViewHolderApp(val binding: ItemListAppsBinding) : RecyclerView.ViewHolder(binding.root) {
        init{
            setupTheme()
        }

        private fun setupTheme(){
            binding.apply {
                root.setBackgroundResource(R.drawable.bg_round_rect)
                descTv.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
            }
        }
    }

    /**
     * Every position reports the same type, so a single list never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 0 selects item_list; any other value falls back to the apps layout.
        val layout = if (viewType == 0) R.layout.item_list else R.layout.item_list_apps
        // Inflates with the adapter's context, while attaching to parent only for layout
        // parameters.
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        return if (viewType == 0) {
            val itemBinding = ItemListBinding.bind(view)
            ViewHolder(itemBinding)
        } else {
            val itemBinding = ItemListAppsBinding.bind(view)
            ViewHolderApp(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= itemCount) return
        val  item =  items[position]
        if (holder is ViewHolder){
            holder.binding.apply {
                imageView.setImageDrawable(item.icon)
                titleTv.text = item.name
                descTv.text = item.desc
            }
        }else if(holder is ViewHolderApp){
            // A null or empty image falls back to the item's drawable icon, so a recycled view
            // never keeps a previous Glide image unreplaced.
            if(item.image != null && item.image.isNotEmpty()){
                Glide.with(context).load(item.image).into(holder.binding.imageView)
            }else{
                holder.binding.imageView.setImageDrawable(item.icon)
            }
            holder.binding.descTv.text = item.desc
        }
        // The listener is replaced on every bind, so a recycled view reports its current position.
        holder.itemView.setOnClickListener {
            AnimationHelper.scaleAnimation(it, integerCallback, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
