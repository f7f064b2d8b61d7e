/*
 * Holds a quote as four text fields (title, description, mean and source), each defaulting to
 * empty.
 */
package com.belmevex.easyfrench.adapter

data class ItemQuote(
    val title: String = "",
    val description: String = "",
    val mean: String = "",
    val source: String = ""
)
