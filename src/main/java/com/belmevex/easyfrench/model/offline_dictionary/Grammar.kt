package com.belmevex.easyfrench.model.offline_dictionary

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * A grammar point of the dictionary's grammar table (or the online search). contents is JSON:
 * a list of sections, each with a sub title and contents made of a text, forms and examples.
 */
data class Grammar(
    var id: Int,
    var title: String?,
    var tag: String?,
    var level: String?,
    var contents: String?
) {
    /** Set from the notebook when the grammar is shown; null until then. */
    @Transient
    var favorite: Boolean? = null

    val isFavorite: Boolean?
        get() = favorite

    /** The parsed contents; empty when contents is missing or malformed. */
    val contentGrammars: List<ContentGrammar>
        get() = try {
            Gson().fromJson<List<ContentGrammar>>(contents ?: "", object : TypeToken<List<ContentGrammar>>() {}.type)
                ?: listOf()
        } catch (e: JsonSyntaxException) {
            listOf()
        }

    class ContentGrammar(val subTitle: String = "", val contents: List<Content> = listOf())

    class Content(val content: String = "", val forms: List<String> = listOf(), val examples: List<GrammarExample> = listOf())

    class GrammarExample(val e: String = "", val m: String = "")
}
