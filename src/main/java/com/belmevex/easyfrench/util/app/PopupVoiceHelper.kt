/*
 * Builds a transient, horizontally scrolling voice picker and shows it next to an anchor view.
 * Both entry points follow the same steps. Each inflates the popup layout and gets a dismissable
 * window from createPopWindow. Each wires a VoicePopupWindowAdapter, fills it with voice items
 * plus a trailing blank item, and places the window from the anchor's screen coordinates. They
 * differ in which voices are listed and in how far above the anchor the popup appears. Choosing a
 * voice dismisses the window before invoking the caller's optional callback.
 */
package com.belmevex.easyfrench.util.app

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.SelectVoiceAdapter
import com.belmevex.easyfrench.adapter.popup.VoicePopupWindowAdapter
import com.belmevex.easyfrench.model.VoiceItem
import com.belmevex.easyfrench.util.SpeakTextHelper

class PopupVoiceHelper {
    companion object {

        fun showExactlyVoiceType(text: String, view: View, speakTextHelper: SpeakTextHelper, isUS: Boolean, onSelectVoice: (() -> Unit)? = null) {
            val popupView = LayoutInflater.from(view.context).inflate(R.layout.popup_setting_voice_exactly, null, false)
            val popupWindow = createPopWindow(view.context)

            val rvVoice = popupView.findViewById<RecyclerView>(R.id.rv_voice)!!
            // On each voice change the same text is spoken again through speakTextHelper. When the
            // anchor is an ImageView, the chosen item's srcImg is also loaded into it with Glide.
            val adapter = VoicePopupWindowAdapter(view.context, onVoiceChange = { i, data ->
                speakTextHelper.speakText(text, null)
                if(view is ImageView) {
                    Glide.with(view)
                        .load(data.srcImg)
                        .into(view)
                }
            }, onSelectVoice = {
                popupWindow.dismiss()
                onSelectVoice?.invoke()
            })

            popupWindow.contentView = popupView
            rvVoice.adapter = adapter
            rvVoice.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            val list = mutableListOf<VoiceItem>()

            list.addAll(SelectVoiceAdapter.VOICE_LIST)

            // A blank item with empty text and zero values is always appended after the voices, so
            // the list holds at least one entry.
            list.add(VoiceItem("", 0, 0, false))
            adapter.replaceData(list)

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val margin = view.resources.getDimensionPixelSize(R.dimen.dp8)
            // The x position is the anchor's left edge minus three dp40 widths, clamped to no less
            // than the dp8 margin. If dp40 resolves to 40 px and dp8 to 8 px, an anchor at x=100
            // gives 100−120=−20, which is clamped to 8. The popup's top is raised ten margins
            // above the anchor's top.
            val xLocation = (location[0]-view.resources.getDimensionPixelSize(R.dimen.dp40)*3)
            popupWindow.showAtLocation(view, Gravity.TOP or Gravity.START, if (xLocation <= margin) margin else xLocation, location[1] - margin*10)
        }

        fun showVoiceSpeech(text: String, view: View, speakTextHelper: SpeakTextHelper, onSelectVoice: (() -> Unit)? = null) {
            val preferenceHelper = PreferenceHelper(view.context, "com.belmevex.easyfrench")
            val popupView = LayoutInflater.from(view.context).inflate(R.layout.popup_setting_voice_exactly, null, false)
            val popupWindow = createPopWindow(view.context)

            val rvVoice = popupView.findViewById<RecyclerView>(R.id.rv_voice)!!
            val adapter = VoicePopupWindowAdapter(view.context, onVoiceChange = { _, _ ->
                speakTextHelper.speakText(text, null)
            }, onSelectVoice = {
                popupWindow.dismiss()
                onSelectVoice?.invoke()
            })

            popupWindow.contentView = popupView
            rvVoice.adapter = adapter
            rvVoice.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            val list = mutableListOf<VoiceItem>()

            // Only the currently selected voice is offered
            for (item in SelectVoiceAdapter.VOICE_LIST) {
                // Only the first voice whose talkId equals the stored talk id is kept. If none
                // matches, the popup holds just the blank item.
                if(item.talkId == preferenceHelper.getTalkId()) {
                    list.add(item)
                    break
                }
            }

            list.add(VoiceItem("", 0, 0, false))
            adapter.replaceData(list)

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val margin = view.resources.getDimensionPixelSize(R.dimen.dp8)
            val xLocation = (location[0]-view.resources.getDimensionPixelSize(R.dimen.dp40)*3)
            // The popup is raised seven margins above the anchor rather than the ten used by
            // showExactlyVoiceType.
            popupWindow.showAtLocation(view, Gravity.TOP or Gravity.START, if (xLocation <= margin) margin else xLocation, location[1] - margin*7)
        }

        private fun createPopWindow(context: Context): PopupWindow {
            val popupWindow = PopupWindow(context)
            // A transparent background is set together with outside-touchable. With both in place,
            // a tap outside the popup dismisses it, and focusable lets the popup take touch and
            // key input while it is shown.
            popupWindow.setBackgroundDrawable(ColorDrawable(0))
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            popupWindow.isTouchable = true
            return popupWindow
        }
    }
}
