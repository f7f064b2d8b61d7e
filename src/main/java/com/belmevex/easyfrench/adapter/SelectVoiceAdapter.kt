/*
 * Shows the selectable voices as round images, marks the one whose talkId matches the stored
 * preference, and reports choices through onVoiceChanged. When attached to a RecyclerView, the
 * adapter reloads its own list from VOICE_LIST, hands it to replaceData and reports the stored
 * voice with isAction false. A tap saves the tapped voice's talkId, redraws the old and new rows
 * and reports the voice with isAction true. Binding and clicks read dataList and pref from
 * NewBaseAdapter, while the two lookup helpers search voiceList.
 */
package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.NewBaseAdapter
import com.belmevex.easyfrench.databinding.ItemVoiceSelectNewBinding
import com.belmevex.easyfrench.model.VoiceItem
import com.belmevex.easyfrench.util.toInvisible
import com.belmevex.easyfrench.util.toVisible
import de.hdodenhof.circleimageview.CircleImageView

class SelectVoiceAdapter(context: Context, private val onVoiceChanged: (VoiceItem, isAction: Boolean) -> Unit) : NewBaseAdapter<SelectVoiceAdapter.ViewHolder, VoiceItem>(context) {

    inner class ViewHolder(val binding: ItemVoiceSelectNewBinding) : RecyclerView.ViewHolder(binding.root) {
        val imgVoice: CircleImageView by lazy { binding.imgVoice }
        val frameVoice: FrameLayout by lazy { binding.frameVoice }
        val imgLock: AppCompatImageView by lazy { binding.imgLock }
    }

    private var voiceList = mutableListOf<VoiceItem>()

    companion object {
        // Shared by every instance and mutable; voiceList copies its entries on each attach, so
        // changes here show only after the next attach.
        val VOICE_LIST = mutableListOf(
            VoiceItem("Robot", 0, R.drawable.robot),
            VoiceItem("Sophia", 1, R.drawable.ic_sophia)
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Clearing first keeps a second attach from listing each voice twice.
        voiceList.clear()
        voiceList.addAll(VOICE_LIST)
        replaceData(voiceList)

        val talkId = pref.getTalkId()
        // Reports the stored voice with isAction false so the listener can tell it from a user
        // tap; if no talkId matches, nothing is reported.
        voiceList.forEach { item ->
            if (talkId == item.talkId) {
                onVoiceChanged(item, false)
            }
        }
    }

    override fun ViewHolder.bindView(data: VoiceItem, position: Int) {
        Glide.with(context)
            .load(data.srcImg)
            .into(imgVoice)

        // Only the row whose talkId equals the stored one gets an activated frame, which marks it
        // as selected.
        frameVoice.isActivated = pref.getTalkId() == data.talkId
        if (data.isPremium) {
            imgLock.toVisible()
        } else {
            imgLock.toInvisible()
        }

        itemView.setOnClickListener {
            val talkId = pref.getTalkId()
            // If the stored talkId matches no voice, the tap is ignored and the preference stays
            // unchanged.
            val selectedItem = dataList.firstOrNull { it.talkId == talkId } ?: return@setOnClickListener
            val id = dataList.indexOf(selectedItem)
            pref.setTalkId(data.talkId)
            // Example: the stored voice is at index 0 and index 1 is tapped; the preference takes
            // item 1's talkId, and rows 1 and 0 rebind to move the activated frame. Tapping the
            // selected row skips the redraw but still reports the voice.
            if (position != id) {
                notifyItemChanged(position)
                notifyItemChanged(id)
            }
            onVoiceChanged(data, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemVoiceSelectNewBinding.bind(getViewInflater(parent, R.layout.item_voice_select_new))
        )
    }

    /**
     * Returns the index of the first voice with this talkId, or -1; before the first attach
     * voiceList is empty, so the result is -1.
     */
    fun getPositionByTalkId(talkID: Int): Int {
        voiceList.forEachIndexed { index, voiceItem ->
            if (voiceItem.talkId == talkID) {
                return index
            }
        }
        return -1
    }

    /**
     * Same search as getPositionByTalkId, returning the voice itself or null when none matches.
     */
    fun getItemByTalkId(talkID: Int): VoiceItem? {
        voiceList.forEach { voiceItem ->
            if (voiceItem.talkId == talkID) {
                return voiceItem
            }
        }
        return null
    }
}
