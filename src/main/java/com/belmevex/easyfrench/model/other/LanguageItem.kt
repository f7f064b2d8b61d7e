/*
 * Wraps a language's string array, reading code, name and flag from fixed indexes 0, 1 and 4.
 */
package com.belmevex.easyfrench.model.other

class LanguageItem(private val languagesInformation: Array<String>, var position: Int) {
    val code: String
        get() = languagesInformation[0]

    val name: String
        get() = languagesInformation[1]

    val flag: String
        get() = languagesInformation[4]
}
