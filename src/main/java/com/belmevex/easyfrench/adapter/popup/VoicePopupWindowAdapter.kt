/*
 * Fills a voice picker popup. Every row except the last is a voice, and the last row is always a
 * settings entry. The saved talk id in pref is the shared state. replaceData reports the matching
 * voice to onVoiceChange before the rows are drawn, bindView highlights the row that matches, and
 * a tap writes a new id back to pref. After a tap, every row is rebound so the highlight moves to
 * the new choice.
 */
package com.belmevex.easyfrench.adapter.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.NewBaseAdapter
import com.belmevex.easyfrench.databinding.ItemVoicePopupBinding
import com.belmevex.easyfrench.model.VoiceItem

class VoicePopupWindowAdapter(
    context: Context,
    private val onVoiceChange: ((index: Int, VoiceItem) -> Unit)? = null,
    private val onSelectVoice: (() -> Unit)? = null
) : NewBaseAdapter<VoicePopupWindowAdapter.ViewHolder, VoiceItem>(context) {

    /**
     * If no item matches the saved id, onVoiceChange is not called at all.
     */
    override fun replaceData(data: List<VoiceItem>) {
        // Report only the first item matching the saved voice
        for ((index, voiceItem) in data.withIndex()) {
            if (voiceItem.talkId == pref.getTalkId()) {
                onVoiceChange?.invoke(index, voiceItem)
                break
            }
        }
        super.replaceData(data)
    }

    override fun ViewHolder.bindView(
        data: VoiceItem,
        position: Int
    ) {
        // The last row opens the voice settings
        if (position == itemCount - 1) {
            // The data item for the last position is ignored. In a one-item list, that single row
            // becomes the settings row.
            viewDivider.visibility = View.GONE
            viewParent.background = null
            // Any pending image load on a recycled holder is cleared so it cannot overwrite the
            // settings icon.
            Glide.with(context).clear(imgVoice)
            imgVoice.setImageResource(R.drawable.ic_settings)
            itemView.setOnClickListener {
                onSelectVoice?.invoke()
            }
        } else {
            Glide.with(context).load(data.srcImg)
                .into(imgVoice)

            // The divider and background are reset because this holder may have been used for the
            // settings row before.
            viewDivider.visibility = View.VISIBLE

            if (pref.getTalkId() == data.talkId) {
                viewParent.setBackgroundColor(getColor(R.color.colorTextGray))
            } else {
                viewParent.background = null
            }

            itemView.setOnClickListener {
                // Tapping the voice that is already selected does nothing.
                if (data.talkId != pref.getTalkId()) {
                    pref.setTalkId(data.talkId)
                    onVoiceChange?.invoke(position, data)
                    // All rows are redrawn so the old highlight is cleared and the new one is
                    // drawn.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVoicePopupBinding.bind(getViewInflater(parent, R.layout.item_voice_popup))
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemVoicePopupBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val imgVoice = binding.imgVoice
        val viewDivider = binding.viewDivider
        val viewParent = binding.viewParent
    }
}
