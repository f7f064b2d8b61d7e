/*
 * Shows a ranked list of top comments chosen from named lists in a map, starting with the "day"
 * list. The adapter keeps its own list, filled from the map at construction and refilled by
 * switchToList, which redraws every row. Each row shows the rank, word, meaning, like and dislike
 * counts, the author's name and avatar, and a VIP badge. The first three ranks get their own
 * colours. Tapping a row only plays a small scale animation.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemTopCommentBinding
import com.belmevex.easyfrench.model.TopComment
import com.belmevex.easyfrench.util.ui.AnimationHelper
import de.hdodenhof.circleimageview.CircleImageView

class TopCommentAdapter(private val context: Context, private val mapTopComment: Map<String, ArrayList<TopComment>>) :
    RecyclerView.Adapter<TopCommentAdapter.ViewHolder>() {

    /**
     * Backs getItemCount and onBindViewHolder. A missing key gives an empty list, so no rows are
     * shown.
     */
    private val currentTopCommentList = ArrayList<TopComment>()

    init {
        // Copy, so clear() in switchToList leaves the lists in the map intact
        currentTopCommentList.addAll(mapTopComment["day"] ?: ArrayList())
    }

    inner class ViewHolder(val binding: ItemTopCommentBinding) : RecyclerView.ViewHolder(binding.root) {

        val tvPosition: TextView = binding.tvPosition
        val tvWord: TextView = binding.tvWord
        val tvMean: TextView = binding.tvMean
        val tvUserName: TextView = binding.tvUsername
        val imgAvatar: CircleImageView = binding.imgAvatar
        val tvLikeCount: TextView = binding.tvLikeCount
        val tvUnlikeCount: TextView = binding.tvUnlikeCount
        val lnLike: LinearLayout = binding.lnLike
        val lnUnlike: LinearLayout = binding.lnUnlike
        val tvVIP: TextView = binding.tvVIP
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemTopCommentBinding.bind(
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.item_top_comment,
                        parent,
                        false
                    )
            )
        )
    }

    override fun getItemCount(): Int {
        return currentTopCommentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val topComment = currentTopCommentList[position]
        val user = topComment.user
        // The rank is the position plus one, so the first row reads 1.
        holder.tvPosition.text = (position + 1).toString()
        holder.tvWord.text = topComment.word
        holder.tvMean.text = topComment.mean
        holder.tvLikeCount.text = topComment.like
        holder.tvUnlikeCount.text = topComment.dislike
        holder.tvUserName.text = user.username
        // The badge shows only when is_premium is exactly 1. It is hidden otherwise, so a recycled
        // row does not keep another user's badge.
        holder.tvVIP.visibility = if (user.is_premium == 1) View.VISIBLE else View.GONE
        if (!user.image.isNullOrEmpty()) {
            Glide.with(context).load(user.image).into(holder.imgAvatar)
        } else {
            // Clearing drops any image left from a recycled row, so a user without an image does
            // not show someone else's avatar.
            Glide.with(context).clear(holder.imgAvatar)
        }
        // Every branch sets both colour and typeface because holders are reused. A row bound at
        // position 0 in bold colorN6 and later rebound at position 5 must go back to normal
        // colorTextGray.
        when (position) {
            0 -> {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.colorN6))
                holder.tvPosition.setTypeface(null, Typeface.BOLD)
            }
            1 -> {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.colorN2))
                holder.tvPosition.setTypeface(null, Typeface.BOLD)
            }
            2 -> {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.colorN3))
                holder.tvPosition.setTypeface(null, Typeface.BOLD)
            }
            else -> {
                holder.tvPosition.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
                holder.tvPosition.setTypeface(null, Typeface.NORMAL)
            }
        }
        holder.itemView.setOnClickListener {
            // The click only calls the animation helper, with an empty callback and 0.95f.
            AnimationHelper.scaleAnimation(it, {}, 0.95f)
        }
    }

    /**
     * An unknown listName leaves the list empty. A full refresh is used because the ranks and the
     * top-three styling both depend on position.
     */
    fun switchToList(listName: String) {
        currentTopCommentList.clear()
        currentTopCommentList.addAll(mapTopComment[listName] ?: ArrayList())
        notifyDataSetChanged()
    }
}
