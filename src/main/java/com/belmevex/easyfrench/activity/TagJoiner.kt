/*
 * Joins up to four optional strings with a comma and space, skipping null or empty ones, and
 * appends the result to the shared builder.
 */
package com.belmevex.easyfrench.activity

internal class TagJoiner(private val tags: StringBuilder) : (String?, String?, String?, String?) -> Unit {
    override fun invoke(s1: String?, s2: String?, s3: String?, s4: String?) {
        var str: String
            if (!s1.isNullOrEmpty()) {
                str = s1
        } else {
            str = ""
        }
        if (!s2.isNullOrEmpty()) {
            // The separator is added only after earlier text, so ("a", null, "b", "") yields "a,
            // b". The builder is appended to, never cleared.
            str = str + (if (str.isEmpty()) "" else ", ") + s2
        }
        if (!s3.isNullOrEmpty()) {
            str = str + (if (str.isEmpty()) "" else ", ") + s3
        }
        if (!s4.isNullOrEmpty()) {
            str = str + (if (str.isEmpty()) "" else ", ") + s4
        }
        tags.append(str)
    }
}
