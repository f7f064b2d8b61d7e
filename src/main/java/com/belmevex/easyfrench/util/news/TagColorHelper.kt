/*
 * Highlights the words from the review database's tag colors inside an HTML string by wrapping
 * each of their letters in a color-named tag. convertTag first replaces every HTML tag with a
 * numbered placeholder through compressTagList, so a word can be found even when tags sit between
 * its letters. Each color tag it inserts is compressed the same way, using the running index and
 * the shared tagsList. At the end every placeholder is expanded back from tagsList.
 */
package com.belmevex.easyfrench.util.news

import androidx.core.text.HtmlCompat
import com.belmevex.easyfrench.database.WordReviewDB
import java.util.regex.Pattern

class TagColorHelper {

    companion object {

        /**
         * Indexed by each tag color value, so a value outside 0..6 makes the lookup in convertTag
         * throw; a value of 3 gives green.
         */
        private val classTags = arrayOf("red", "orange", "yellow", "green", "blue", "purple", "gray")

        fun convertTag(orgHtml: String): String {
            val tagsList = mutableListOf<String>()
            var index = 0
            var html = orgHtml
            val tagColors = WordReviewDB.fetchTagColors()

            compressTagList(html, tagsList, index) { i, r ->
                html = r
                index = i
            }
            // Plain text with punctuation removed, used only as a quick case-insensitive check
            // that a word appears before its pattern is built.
            var txtHtml = "${HtmlCompat.fromHtml(orgHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)}"
            txtHtml = txtHtml.replace(Regex("[\\!\\.\\{\\}\\|\\/,\\*\\?\\^@#$\\(\\)\\-=\\[\\]\\\\_<>\"\\']"), "")
            for (tagColor in tagColors) {
                // Digits and bracket characters are removed from the word, so none of its letters
                // can match inside a placeholder such as <[12]>.
                val tag = tagColor.key.replace(Regex("[\\!\\.\\{\\}\\|\\/,\\*\\?\\^@#$\\(\\)\\-=\\[\\]\\\\_<>\"\\']"), "").replace(Regex("\\d"), "").trim()
                if (!txtHtml.contains(tag, ignoreCase = true)) continue
                // Splitting on the empty string yields empty strings around the characters, which
                // both loops skip.
                val lexicons = tag.split("")
                // One group per character, allowing tag placeholders or whitespace between them
                var pattern = ""
                for (lexicon in lexicons) {
                    if (lexicon.isEmpty()) continue
                    // For the word ab the pattern is a group for a, a lazy run of placeholder
                    // characters or whitespace, then a group for b, so a<[4]>b also matches.
                    val ignoreHtmlMatch = if (pattern.isNotEmpty()) "(([<\\[\\d\\]>]|\\s)*?)" else ""
                    val w = "(${Pattern.quote(lexicon)})"
                    pattern += "${ignoreHtmlMatch}${w}"
                }
                val patt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
                val matcher = patt.matcher(html)
                while (matcher.find()) {
                    val substring = matcher.group()
                    var substringColor = substring
                    var anchor = ""
                    for (lexi in lexicons) {
                        // Each replace already wraps every case-insensitive occurrence of that
                        // letter in the match, so anchor skips letters seen before; otherwise they
                        // would be wrapped twice.
                        if (lexi.isEmpty() || anchor.contains(lexi, ignoreCase = true)) continue
                        substringColor =
                            substringColor.replace(
                                Regex("(?i)(${Regex.escape(lexi)})"),
                                "<{${tagColor.value}}>$1</{${tagColor.value}}>"
                            )
                        anchor += lexi
                    }
                    // Turns <{3}> and </{3}> into <green> and </green>.
                    substringColor =
                        substringColor.replace(Regex("<(.*?)\\{(\\d+)\\}>"), "<$1${classTags[tagColor.value]}>")
                    html = html.replace(substring, substringColor)
                    // Recompresses the text so the new color tags become placeholders numbered on
                    // from index, which keeps them out of later word matches.
                    compressTagList(html, tagsList, index) { i, r ->
                        index = i
                        html = r
                    }
                }
            }
            val tagPatter = Pattern.compile("<\\[(\\d+)\\]>")
            val matcherTag = tagPatter.matcher(html)
            while (matcherTag.find()) {
                try {
                    val indexString = matcherTag.group(1)?.toInt()
                    // Restores each placeholder from tagsList by its number.
                    html = html.replace("<[$indexString]>", "<${tagsList[indexString!!]}>")
                } catch (ex: NumberFormatException) {
                    continue
                }
            }
            return html
        }

        // Replaces each HTML tag with an indexed placeholder and collects the tag contents
        fun compressTagList(
            text: String,
            tagsList: MutableList<String>,
            index: Int,
            onResult: (index: Int, text: String) -> Unit
        ) {
            // Skips tags that are already placeholders. Numbering starts at index, and the next
            // free number is passed to onResult with the new text.
            val listMatches = Pattern.compile("<((?!\\[\\d+\\]).*?)>").matcher(text)
            var html = text
            var tagIndex = index
            while (listMatches.find()) {
                listMatches.group(1)?.let { tagsList.add(it) }
                html = html.replaceFirst(listMatches.group(), "<[$tagIndex]>")
                tagIndex++
            }
            onResult(tagIndex, html)
        }
    }
}
