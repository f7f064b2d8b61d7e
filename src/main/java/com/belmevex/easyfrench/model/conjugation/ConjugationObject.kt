/*
 * Converts a nullable online conjugation response into a plain model with one map per mood, each
 * keyed by tense and holding display-ready conjugated strings. fromConjugationOnline sends each
 * mood's detail list through convertConjugationDetailListToMap, which builds every string from the
 * pronoun and verb parts.
 */
package com.belmevex.easyfrench.model.conjugation

import com.belmevex.easyfrench.util.orEmpty

data class ConjugationObject(
    var word: String = "",
    var indicatif: Map<String, List<String>> = mapOf(),
    var conditionnel: Map<String, List<String>> = mapOf(),
    var subjonctif: Map<String, List<String>> = mapOf(),
    var participe: Map<String, List<String>> = mapOf(),
    var imperatif: Map<String, List<String>> = mapOf()
) {
    companion object {
        fun fromConjugationOnline(
            conjugationOnline: ConjugationOnline
        ): ConjugationObject {
            return ConjugationObject().apply {
                word = conjugationOnline.word.orEmpty()
                // A null content or a null mood list yields an empty map instead of an error, and
                // the same holds for the four moods below.
                indicatif = conjugationOnline.content?.indicatif?.let { convertConjugationDetailListToMap(it) } ?: mapOf()
                conditionnel = conjugationOnline.content?.conditionnel?.let { convertConjugationDetailListToMap(it) } ?: mapOf()
                subjonctif = conjugationOnline.content?.subjonctif?.let { convertConjugationDetailListToMap(it) } ?: mapOf()
                participe = conjugationOnline.content?.participe?.let { convertConjugationDetailListToMap(it) } ?: mapOf()
                imperatif = conjugationOnline.content?.imperatif?.let { convertConjugationDetailListToMap(it) } ?: mapOf()
            }
        }

        private fun convertConjugationDetailListToMap(
            conjugationDetails: List<ConjugationOnline.Content.ConjugationDetail>
        ): Map<String, List<String>> {
            return mutableMapOf<String, List<String>>().apply {
                conjugationDetails.forEach { cjDetail ->
                    mutableListOf<String>().apply {
                        cjDetail.conjugation?.forEach { cj ->
                            // A trailing space is appended unless the text ends with an apostrophe (elision)
                            val pronoun =
                                (cj.pr.orEmpty().trim()).let { "$it ".takeIf { _ -> it.isEmpty() || it.last().toString() != "'" } ?: it }
                            cj.c?.let { listCj ->
                                for (cjVerb in listCj) {
                                    val misc1 = cjVerb.t1.orEmpty()
                                    // t2 gets the same spacing rule as the pronoun, so an empty t2
                                    // becomes a single space that the later collapse and trim
                                    // remove.
                                    val misc2 = (cjVerb.t2.orEmpty().trim()).let { "$it ".takeIf { _ -> it.isEmpty() || it.last().toString() != "'" } ?: it }
                                    val misc3 = cjVerb.t3.orEmpty().trim()
                                    val verb = cjVerb.v.orEmpty().trim()
                                    // For example, pronoun "il", empty t1, t2 and t3, and verb
                                    // "est" give " il  est", which the line below turns into "il
                                    // est".
                                    val word = misc2 + pronoun + misc1 + " " + verb + misc3
                                    add(
                                        word.replace("  ", " ").trimEnd().trim()
                                    )
                                }
                            }
                        }
                        // The tense name is the key, so a repeated tense replaces the earlier
                        // list, and a null tense is stored under the empty-string key.
                        put(cjDetail.tense.orEmpty(), this@apply)
                    }
                }
            }
        }
    }
}
