package com.belmevex.easyfrench.util.language

import android.content.Context
import com.belmevex.easyfrench.model.other.LanguageItem
import java.util.Locale

/**
 * The languages a user can learn French in. Each LIST_LANGUAGE row is
 * [translate code, English name, locale language, country, flag]; the stored language position is an
 * index into it, with English at 19.
 */
object LanguageHelper {
    private val LANGUAGES = listOf(
        "af|Afrikaans|af|ZA", "sq|Albanian|sq|AL", "ar|Arabic|ar|SA", "hy|Armenian|hy|AM", "az|Azerbaijani|az|AZ",
        "eu|Basque|eu|ES", "be|Belarusian|be|BY", "bn|Bengali|bn|BD", "bs|Bosnian|bs|BA", "bg|Bulgarian|bg|BG",
        "ca|Catalan|ca|AD", "ceb|Cebuano|ceb|PH", "zh-CN|Chinese (Simplified)|zh|CN", "zh-TW|Chinese (Traditional)|zh|TW",
        "co|Corsican|co|FR", "hr|Croatian|hr|HR", "cs|Czech|cs|CZ", "da|Danish|da|DK", "nl|Dutch|nl|NL",
        "en|English|en|GB", "eo|Esperanto|eo|EU", "et|Estonian|et|EE", "tl|Filipino|tl|PH", "fi|Finnish|fi|FI",
        "fr|French|fr|FR", "gl|Galician|gl|ES", "ka|Georgian|ka|GE", "de|German|de|DE", "el|Greek|el|GR",
        "gu|Gujarati|gu|IN", "ht|Haitian Creole|ht|HT", "iw|Hebrew|iw|IL", "hi|Hindi|hi|IN", "hu|Hungarian|hu|HU",
        "is|Icelandic|is|IS", "id|Indonesian|in|ID", "ga|Irish|ga|IE", "it|Italian|it|IT", "ja|Japanese|ja|JP",
        "kn|Kannada|kn|IN", "kk|Kazakh|kk|KZ", "km|Khmer|km|KH", "ko|Korean|ko|KR", "ky|Kyrgyz|ky|KG",
        "lo|Lao|lo|LA", "lv|Latvian|lv|LV", "lt|Lithuanian|lt|LT", "mk|Macedonian|mk|MK", "ms|Malay|ms|MY",
        "ml|Malayalam|ml|IN", "mr|Marathi|mr|IN", "mn|Mongolian|mn|MN", "my|Myanmar|my|MM", "ne|Nepali|ne|NP",
        "no|Norwegian|nb|NO", "fa|Persian|fa|IR", "pl|Polish|pl|PL", "pt|Portuguese|pt|PT", "pa|Punjabi|pa|IN",
        "ro|Romanian|ro|RO", "ru|Russian|ru|RU", "sr|Serbian|sr|RS", "si|Sinhala|si|LK", "sk|Slovak|sk|SK",
        "sl|Slovenian|sl|SI", "es|Spanish|es|ES", "sw|Swahili|sw|KE", "sv|Swedish|sv|SE", "ta|Tamil|ta|IN",
        "te|Telugu|te|IN", "th|Thai|th|TH", "tr|Turkish|tr|TR", "uk|Ukrainian|uk|UA", "ur|Urdu|ur|PK",
        "uz|Uzbek|uz|UZ", "vi|Vietnamese|vi|VN", "cy|Welsh|cy|GB"
    )

    @JvmField
    val LIST_LANGUAGE: Array<Array<String>> = LANGUAGES.map { row ->
        val (code, name, language, country) = row.split("|")
        arrayOf(code, name, language, country, flag(country))
    }.toTypedArray()

    private const val ENGLISH_POSITION = 19

    /** The two regional-indicator letters of a country code, e.g. "FR" gives the French flag. */
    private fun flag(country: String): String =
        country.uppercase(Locale.US).map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")

    /** The rows whose name contains the query, ignoring case; positions stay those of LIST_LANGUAGE. */
    @JvmStatic
    fun getListLanguage(query: String): ArrayList<LanguageItem> {
        val result = arrayListOf<LanguageItem>()
        LIST_LANGUAGE.forEachIndexed { position, row ->
            if (row[1].contains(query.trim(), true)) result.add(LanguageItem(row, position))
        }
        return result
    }

    /** The row of the device language (Chinese by its country), or English when it is not listed. */
    @JvmStatic
    fun getDefaultPositionLanguage(context: Context?): Int {
        val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        val code = if (locale.language == "zh") {
            if (locale.country == "TW" || locale.country == "HK") "zh-TW" else "zh-CN"
        } else null
        val position = LIST_LANGUAGE.indexOfFirst { if (code != null) it[0] == code else it[2] == locale.language }
        return if (position >= 0) position else ENGLISH_POSITION
    }

    /** True for text written only in plain Latin letters, digits and punctuation. */
    @JvmStatic
    fun isEnglish(text: String): Boolean = text.isNotBlank() && text.all { it.code < 128 }
}
