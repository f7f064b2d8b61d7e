/*
 * Word holds one dictionary entry whose pronunciation, meanings, synonyms, word family and
 * conjugation are stored as JSON strings and decoded with Gson only when read. Most decoding
 * getters parse again on every access and turn parse errors into null or empty results. contents
 * is the exception: it keeps its parsed list in a private field. The display helpers getShortMean,
 * miniKind, pronounceStr and getPronounceElements build text from the decoded data. createContent
 * builds JSON in the shape that contents reads back.
 */
package com.belmevex.easyfrench.model.offline_dictionary

import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException

data class Word(
    var id: Int,
    var word: String,
    var keyword: String?,
    var pronounceInput: String?,
    var compound: String?,
    var kindStr: String?,
    var snymStr: String?,
    var contentStr: String?,
    var isFrVi: Boolean? = null,
    var wordFamilyStr: String? = null,
    var conjugationStr: String? = null
) {

    /**
     * Passes pronounce into pronounceInput, sets compound and contentStr to empty strings and
     * leaves kind and synonyms null. isFrVi is still null after the primary constructor, so
     * entries built this way become frvi entries for tableName.
     */
    constructor(
        id: Int,
        word: String,
        pronounce: String?,
        keyword: String?
    ) : this(id, word, keyword, pronounce, "", null, null, "") {
        if (isFrVi == null) {
            isFrVi = true
        }
    }

    class Pronounce(
        val base: String?,
        @SerializedName("fr")
        val fr: String?
    )
    companion object {
        /**
         * Wraps a single meaning in one Content with an empty kind. Because Gson skips null and
         * transient fields by default, the meaning "x" becomes
         * [{"kind":"","means":[{"mean":"x"}]}], which contents can parse back.
         */
        fun createContent(ggTranslateMean: String): String {
            val mean = Mean()
            mean.mean = ggTranslateMean
            val means = mutableListOf<Mean>()
            means.add(mean)
            val content = Content()
            content.kind = ""
            content.means = means
            val contents = mutableListOf<Content>()
            contents.add(content)
            return Gson().toJson(contents)
        }
    }

    /**
     * Returns null when pronounceInput is null, and "" when the JSON is malformed or decodes to
     * null. A non-empty fr discards base, so the result is either the emoji prefix plus fr, or
     * base alone. For example, {"base":"/a/","fr":"/b/"} gives the prefix and " b", while
     * {"base":"/a/"} gives "a".
     */
    val pronounceStr: String?
        get() {
            return try {
                var pronounceStr = ""
                val input = pronounceInput ?: return null
                val pronounce = Gson().fromJson<Pronounce>(input, Pronounce::class.java) ?: return ""
                if (!pronounce.base.isNullOrEmpty()) {
                    pronounceStr = "${pronounce.base} "
                }
                val frPronounce = if (!pronounce.fr.isNullOrEmpty()) {
                    "\uD83C\uDDEB\uD83C\uDDF7 ${pronounce.fr} "
                } else {
                    ""
                }
                if (frPronounce.isNotEmpty()) {
                    pronounceStr = ""
                } else if (pronounceStr.isEmpty()) {
                    pronounceStr = pronounce.fr ?: ""
                }
                val pronounceText = (pronounceStr + frPronounce).trim()
                // Collapses runs of two or more whitespace characters, then strips every slash.
                pronounceText.replace("\\s{2,}".toRegex(), " ").replace("/", "")
            } catch (ex: JsonSyntaxException) {
                ""
            } catch (ex: MalformedJsonException) {
                ""
            }
        }

    @Transient
    var levelTag: String? = null

    @Transient
    var isFavorite: Boolean? = null

    @Transient
    var canShowTag: Boolean? = null

    @Transient
    var tags: ArrayList<String>? = null

    @Transient
    var tagDictState = mutableListOf<Int>()

    @Transient
    var wordSetter: Spanned? = null

    /**
     * Flipped by toggleShowMoreCompounds.
     */
    var isShowMoreCompounds = false

    var canShowMoreCompounds = false

    /**
     * Reports its result through the callback instead of a return value. It follows the same rule
     * as pronounceStr, so the base text is emptied whenever fr is present. A null pronounceInput
     * is parsed as "{}", which leaves both parts empty.
     */
    fun getPronounceElements(onResult: (pronounceBase: String, pronounceSetter: Spanned) -> Unit) {
        try {
            val pronounce = Gson().fromJson<Pronounce>(pronounceInput ?: "{}", Pronounce::class.java) ?: Pronounce(null, null)
            var pronounceBase = if (!pronounce.base.isNullOrEmpty()) {
                pronounce.base.toString()
            } else {
                ""
            }
            val pronounceFr = if (!pronounce.fr.isNullOrEmpty()) {
                pronounce.fr.toString()
            } else {
                ""
            }
            if (pronounceFr.isNotEmpty()) {
                pronounceBase = ""
            } else if (pronounceBase.isEmpty()) {
                pronounceBase = pronounce.fr ?: ""
            }
            val pronounceBaseText = pronounceBase.replace("\\s{2,}".toRegex(), " ").replace("/", "").trim()
            val pronounceFrText = pronounceFr.replace("\\s{2,}".toRegex(), " ").replace("/", "")
            // The fr part is always bracketed. For an empty fr, the string ends in "</font> ]",
            // trim leaves that inner space in place, and replace turns it into "</font>]".
            val pronounceFrSpanned = "[<font color=\"#000000\">\uD83C\uDDEB\uD83C\uDDF7</font> ${pronounceFrText}]".trim()
                .replace(" ]", "]")
            onResult.invoke(pronounceBaseText, HtmlCompat.fromHtml(pronounceFrSpanned, HtmlCompat.FROM_HTML_MODE_LEGACY))
        } catch (ex: JsonSyntaxException) {
            // On malformed JSON, the callback still receives an empty base and the bracketed
            // prefix with no fr text.
            onResult.invoke(
                "",
                HtmlCompat.fromHtml(
                    "[<font color=\"#000000\">\uD83C\uDDEB\uD83C\uDDF7</font>]",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
        } catch (ex: MalformedJsonException) {
            onResult.invoke(
                "",
                HtmlCompat.fromHtml(
                    "[<font color=\"#000000\">\uD83C\uDDEB\uD83C\uDDF7</font>]",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
        }
    }

    /**
     * Null when wordFamilyStr is null or is not valid JSON. A fresh list is built on each read.
     */
    val wordFamily: MutableList<WordFamily>?
        get() {
            return try {
                wordFamilyStr?.let {
                    val type = object : TypeToken<MutableList<WordFamily>?>() {}.type
                    Gson().fromJson<MutableList<WordFamily>?>(it, type)
                }
            } catch (ex: JsonSyntaxException) {
                null
            }
        }

    /**
     * Decodes a two-level string map from conjugationStr, with the same null rules as wordFamily.
     */
    val conjugation: HashMap<String, HashMap<String, String>>?
        get() {
            return try {
                conjugationStr?.let {
                    val type = object : TypeToken<HashMap<String, HashMap<String, String>>?>() {}.type
                    Gson().fromJson<HashMap<String, HashMap<String, String>>?>(it, type)
                }
            } catch (ex: JsonSyntaxException) {
                null
            }
        }

    // Parsed contents are cached after the first successful read
    @Transient
    private var contentObj: MutableList<Content>? = null
    /**
     * The same cached list instance is returned on later reads, so changes to it, such as
     * Content.isShow, persist. If Gson yields null (for example, when contentStr is null), nothing
     * is cached and each read parses again. A parse error caches an empty list.
     */
    val contents: MutableList<Content>
        get() {
            contentObj?.let { return it }
            val content = try {
                val type = object : TypeToken<MutableList<Content>?>() {}.type
                Gson().fromJson<MutableList<Content>?>(contentStr, type)
            } catch (ex: JsonSyntaxException) {
                mutableListOf()
            } catch (ex: JSONException) {
                mutableListOf()
            } catch (ex: MalformedJsonException) {
                mutableListOf()
            }
            this.contentObj = content
            return content ?: mutableListOf()
        }

    /**
     * Joins every mean across all contents with "; ". For example, [{kind n, means a,b},{kind v,
     * means c}] gives "a; b; c". With isFirstMean set, the function returns the first mean found,
     * skipping contents that have no means. When nothing is collected, it returns the kind of the
     * last content.
     */
    fun getShortMean(isFirstMean: Boolean = false): String {
        var means = ""
        var kind = ""
        contents.forEach {
            val content = it.means
            kind = it.kind ?: ""
            content?.let { contentItem ->
                val size = contentItem.size
                for (i in 0 until size) {
                    var mean = contentItem[i].mean
                    if (means.isNotEmpty()) {
                        mean = "; $mean"
                    }
                    means += mean
                    if (isFirstMean) return means
                }
            }
        }
        if (means.isEmpty()) {
            means = kind
        }
        return means
    }

    /**
     * Keeps at most three non-empty kinds and counts the rest as a "+N" suffix. For example, n, v,
     * adj, adv gives "n, v, adj, +1". A kind whose content has a field is kept only when it would
     * be the first kind collected. Duplicates are not removed.
     */
    val miniKind: String
        get() {
            var overSize = 0
            val kinds = mutableListOf<String>()
            this.contents.forEach {
                val kind = it.kind
                if (!kind.isNullOrEmpty() && (it.field.isNullOrEmpty() || kinds.isEmpty())) {
                    if (kinds.size < 3) kinds.add(kind.trim())
                    else overSize++
                }
            }
            if (overSize > 0) {
                kinds += "+$overSize"
            }
            return kinds.joinToString(", ")
        }

    class Content {
        @Expose
        @SerializedName("field")
        var field: String? = null
        @Expose
        @SerializedName("kind")
        var kind: String? = null
        @Expose
        @SerializedName("means")
        var means: MutableList<Mean>? = null
        @Transient
        var isShow = false
    }

    class Mean {
        @Expose
        @SerializedName("examples")
        var examples: List<Any>? = null
        @Expose
        @SerializedName("explain")
        var explain: String? = null
        @Expose
        @SerializedName("mean")
        var mean: String? = null
        @Transient
        var meanSetter: Spanned? = null
        /**
         * Unlike Content.isShow, this flag starts true.
         */
        @Transient
        var isShow = true
    }

    fun tableName(): String {
        // Any isFrVi other than true, including null, selects "vifr".
        return if (isFrVi == true) "frvi" else "vifr"
    }

    /**
     * Every id at or below zero counts here, except -10, which isOnlineWord claims, so the two
     * checks never both hold.
     */
    fun isGGTrans(): Boolean {
        return id <= 0 && id != -10
    }
    fun isOnlineWord(): Boolean {
        return id == -10
    }

    fun toggleShowMoreCompounds() {
        isShowMoreCompounds = !isShowMoreCompounds
    }

    val snymWord: MutableList<SnymWord>?
        get() {
            // Null for a null or empty snymStr, and also null on any exception during parsing.
            if (snymStr.isNullOrEmpty()) return null
            return try {
                val type = object : TypeToken<MutableList<SnymWord>?>() {}.type
                Gson().fromJson<MutableList<SnymWord>?>(snymStr, type)
            } catch (ex: Exception) {
                null
            }
        }
}
