/*
 * Enumerates the five moods, each paired with its JSON key from Content.
 */
package com.belmevex.easyfrench.model.conjugation

enum class ConjugationType(name: String) {
    INDICATIF("INDICATIF"),
    CONDITIONNEL("CONDITIONNEL"),
    SUBJONCTIF("SUBJONCTIF"),
    PARTICIPE("PARTICIPE"),
    IMPERATIF("IMPÉRATIF")
}
