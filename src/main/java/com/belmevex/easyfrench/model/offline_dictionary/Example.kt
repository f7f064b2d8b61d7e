package com.belmevex.easyfrench.model.offline_dictionary

import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.language.StringHelper

/**
 * An example sentence (e), its meaning (m) and its pronunciation (p), from the e_frvi / e_vifr
 * tables or the online search. isEn is true for rows of the e_frvi table.
 */
data class Example(
    var id: Int,
    var e: String?,
    var m: String?,
    var p: String?,
    var isEn: Boolean? = null
) {
    /** The text read aloud: the example sentence. */
    val content: String
        get() = e ?: ""

    @Transient
    var eSpanned: CharSequence? = null
    @Transient
    var pSpanned: CharSequence? = null
    @Transient
    var mSpanned: CharSequence? = null

    /**
     * Builds the three display texts with searchText coloured. Words of the example and the meaning
     * are links: to stringCallback when given, else to the app's search.
     */
    fun convertSpannable(searchText: String, stringCallback: StringCallback?, color: Int) {
        fun clickable(text: String?) = if (stringCallback == null) StringHelper.hightLightClickable(text, searchText, color)
        else StringHelper.highlight(text, searchText, color).also { s ->
            Regex("[\\p{L}\\p{N}'’-]+").findAll(s).forEach { match ->
                s.setSpan(object : android.text.style.ClickableSpan() {
                    override fun onClick(widget: android.view.View) = stringCallback.execute(match.value)
                    override fun updateDrawState(ds: android.text.TextPaint) { ds.isUnderlineText = false }
                }, match.range.first, match.range.last + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        eSpanned = clickable(e)
        mSpanned = clickable(m)
        pSpanned = StringHelper.highlight(StringHelper.replaceLtGt(p), searchText, color)
    }
}
