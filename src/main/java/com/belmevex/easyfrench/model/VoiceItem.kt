package com.belmevex.easyfrench.model

import androidx.annotation.DrawableRes

/**
 * A text-to-speech voice: talkId is the value stored in PreferenceHelper.talkId, srcImg its avatar.
 */
data class VoiceItem(val name: String, val talkId: Int, @DrawableRes val srcImg: Int, val isPremium: Boolean = false)
