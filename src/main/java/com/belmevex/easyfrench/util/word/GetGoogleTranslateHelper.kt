/*
 * Turns a word or sentence into a translation by calling Google Translate web endpoints through
 * one shared OkHttpClient and mapping the JSON onto GoogleTranslateJSONObject with Gson.
 * getSynsetsWithWord and getSentencesTrans read synsets or joined sentence translations from a GET
 * endpoint. getSentencesTrans, and getMeanAndPhoneticByWord when the JSON is malformed, fall back
 * to newGoogleTranslateApi. That helper POSTs to a batchexecute endpoint, then to an async HTML
 * endpoint, and wraps the first usable result through createFakeFromString. getTransWithWord tries
 * DictionaryRepository first for a fixed set of target languages and otherwise builds the
 * "query_mean_phonetic_kind" string online; every request uses execute(), so all public calls
 * block the calling thread.
 */
package com.belmevex.easyfrench.util.word

import com.belmevex.easyfrench.api.dictionary.online.DictionaryRepository
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.model.word.GoogleTranslateJSONObject
import com.belmevex.easyfrench.util.language.LanguageHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.URLEncoder
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object GetGoogleTranslateHelper {

    /**
     * One client serves every request in this object, so OkHttp can reuse its connection pool and
     * dispatcher across calls.
     */
    private val client = OkHttpClient()

    @JvmStatic
    fun getSynsetsWithWord(from: String?, to: String?, query: String?): List<GoogleTranslateJSONObject.Synset> {
        val encodeUrl =
            "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&sl=%s&tl=%s&q=%s"
        // The query is form-encoded so spaces or '&' cannot break the query string, e.g. "bon
        // jour" becomes "bon+jour"; null from or to values are formatted as the text "null".
        val url = String.format(encodeUrl, from, to, URLEncoder.encode(query))
        val request = Request.Builder()
            .url(url)
            .header("charset", "UTF-8")
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36"
            )
            .build()
        var googleTranslateJSONObject: GoogleTranslateJSONObject? = null
        try {
            val response = client.newCall(request).execute()
            if (response.body != null) {
                // string() consumes the response body, so the body can be read only once here.
                googleTranslateJSONObject = Gson().fromJson(
                    response.body!!
                        .string(), GoogleTranslateJSONObject::class.java
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return googleTranslateJSONObject?.synsets ?: arrayListOf()
    }

    @JvmStatic
    fun getSentencesTrans(
        from: String,
        to: String,
        query: String
    ): String? {
        val encodeUrl =
            "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&sl=%s&tl=%s&q=%s"
        val url = String.format(encodeUrl, from, to, URLEncoder.encode(query))
        val request = Request.Builder()
            .url(url)
            .header("charset", "UTF-8")
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36"
            )
            .build()
        var sentences: List<GoogleTranslateJSONObject.Sentence>? = null
        val sentence = StringBuilder()
        try {
            val response = client.newCall(request).execute()
            if (response.body != null) {
                val googleTranslateJSONObject =
                    Gson().fromJson(response.body!!.string(),
                        GoogleTranslateJSONObject::class.java)
                sentences = googleTranslateJSONObject.sentences


                if (sentences != null && sentences.isNotEmpty()) {
                    for (item in sentences) {
                        if (item.trans != null) sentence.append(item.trans)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        // The fallback also runs after a network or parse failure, because the builder stays empty
        // in those cases.
        if (sentence.toString().isEmpty()) {
            val googleTrans = newGoogleTranslateApi(query, from, to)
            if (googleTrans != null) {
                val mSentences = googleTrans.sentences
                if (mSentences != null) {
                    for (sot in mSentences) {
                        if (sot.trans != null && sot.trans.length > 0) sentence.append(sot.trans)
                    }
                }
            }
        }

        val result = sentence.toString()
        return if (result.isEmpty()) null else result
    }

    @JvmStatic
    fun getTransWithWord(from: String, to: String, query: String): String {
        val dictionaryRepository = DictionaryRepository()
        LanguageHelper.isEnglish(query)

        // Only these target languages have a dictionary code, and the two Chinese variants are
        // renamed, e.g. "zh-TW" becomes "tw"; any other target such as "de" gives null and goes
        // straight online.
        var code = when (to) {
            "vi" -> to
            "en" -> to
            "es" -> to
            "fr" -> to
            "ja" -> to
            "ko" -> to
            "zh-CN" -> {
                "cn"
            }
            "zh-TW" -> {
                "tw"
            }
            else -> {
                null
            }
        }

        if (code == null) return getMeanAndPhoneticByWord(from, to, query)

        val words = ArrayList<Word>()
        try {
            // A JsonSyntaxException leaves the list empty, which sends the lookup to the online
            // path below.
            words.addAll(dictionaryRepository.searchWord("frvi", query, code, 1, 1))
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        // Only the first hit counts, and only when it is the same word ignoring case, e.g. query
        // "Maison" accepts entry "maison" but not "maisonnette".
        return if (words.isNotEmpty() && words[0].word.equals(query, ignoreCase = true)) {
            val word = words[0]

            val ms = StringBuilder()
            val kind = word.miniKind
            ms.append(word.getShortMean(false))

            // A dictionary entry without a short meaning is treated like a miss and resolved
            // online.
            if (ms.toString().isEmpty()) {
                getMeanAndPhoneticByWord(from, to, query)
            } else {
                val phonetic = word.pronounceStr
                "${query}_${ms}_${phonetic}_${kind}"
            }
        } else {
            getMeanAndPhoneticByWord(from, to, query)
        }
    }

    /**
     * Reads the body and parses it in separate steps. If the network call fails, resultStr stays
     * empty, Gson returns null for it and the method returns "". Only malformed JSON switches to
     * newGoogleTranslateApi.
     */
    private fun getMeanAndPhoneticByWord(from: String, to: String, query: String): String {
        val encodeUrl =
            "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&sl=%s&tl=%s&q=%s"
        val url = String.format(encodeUrl, from, to, URLEncoder.encode(query))
        var res = ""
        val request = Request.Builder()
            .url(url)
            .header("charset", "UTF-8")
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36"
            )
            .build()
        var googleTranslateJSONObject: GoogleTranslateJSONObject? = null
        var resultStr = ""
        try {
            val response = client.newCall(request).execute()
            if (response.body != null) {
                resultStr = response.body!!.string()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            googleTranslateJSONObject =
                Gson().fromJson(resultStr, GoogleTranslateJSONObject::class.java)
        } catch (e: JsonSyntaxException) {
            googleTranslateJSONObject = newGoogleTranslateApi(query, from, to)
        }

        if (googleTranslateJSONObject == null) {
            return ""
        }
        val sentences = googleTranslateJSONObject.sentences
        if (sentences == null) {
            return ""

        }
        var mean = StringBuilder()
        val wordKind = StringBuilder()
        var targetStr = ""
        // The first sentence's translation heads the meaning list and is kept to filter duplicate
        // dictionary terms.
        if (sentences[0].trans != null) {
            targetStr = sentences[0].trans
            mean = StringBuilder(targetStr)
        }
        var p = ""
        val mDicts = googleTranslateJSONObject.dict
        if (mDicts != null && mDicts.isNotEmpty()) {
            for (item in mDicts) {
                val terms = item.terms
                if (terms != null && terms.isNotEmpty()) {
                    for (term in terms) {
                        // Terms equal to that first translation after trimming, ignoring case, are
                        // skipped, e.g. trans "house" with terms ["House", "home"] gives "house,
                        // home".
                        if (!targetStr.equals(term.trim { it <= ' ' }, ignoreCase = true)) {
                            mean.append(", ").append(term)
                        }
                    }
                }

                val poss = item.pos
                if (poss != null && poss.isNotEmpty()) {
                    // Part-of-speech labels from all dictionary entries are joined by ", ", e.g.
                    // "noun, verb".
                    if (wordKind.isEmpty()) {
                        wordKind.append(item.pos)
                    } else {
                        wordKind.append(", ").append(item.pos)
                    }
                }
            }
        }

        // Transliterations of all sentences are concatenated without a separator to form the
        // phonetic field.
        for (i in 0 until sentences.size) {
            val srcTranslit = sentences[i].srcTranslit
            if (srcTranslit != null && srcTranslit.isNotEmpty()) {
                p += srcTranslit
            }
        }

        res = "${query}_${mean}_${p}_${wordKind}"
        return res

    }

    /**
     * Splits query, mean and phonetic on newlines, dropping trailing empty pieces. With query
     * "a\nb", mean "x\ny" and phonetic "p", the matching line counts above one give two sentences.
     * Each orig and trans ends in a newline, and only the first sentence gets srcTranslit "p ".
     * Any count mismatch, or a single line, yields one sentence holding the whole strings.
     */
    private fun createFakeFromString(
        query: String,
        mean: String?,
        phonetic: String?
    ): GoogleTranslateJSONObject {
        val googleTranslation = GoogleTranslateJSONObject()
        var sentences: ArrayList<GoogleTranslateJSONObject.Sentence> = arrayListOf()
        val words = query.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val trans = mean!!.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val phons = phonetic!!.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (words.size == trans.size && words.size > 1) {
            for (i in trans.indices) {
                val sentence = GoogleTranslateJSONObject.Sentence()
                sentence.orig = """
                    ${words[i]}
                    
                    """.trimIndent()
                if (trans[i] != null) sentence.trans = """
                        ${trans[i]}
                        
                        """.trimIndent()
                if (phons.size > i) {
                    if (phons[i] != null && phons[i].isNotEmpty()) {
                        sentence.srcTranslit = phons[i] + " "
                    }
                }
                sentences.add(sentence)
            }
        } else {
            val sentence = GoogleTranslateJSONObject.Sentence()
            sentence.orig = query
            sentence.trans = mean
            if (phonetic.isNotEmpty()) sentence.srcTranslit = phonetic
            sentences.add(sentence)
        }
        googleTranslation.sentences = sentences
        return googleTranslation
    }

    /**
     * Escapes text for use inside a JSON string literal, without the surrounding quotes.
     */
    private fun escapeJson(text: String): String {
        // Gson renders the string as a quoted JSON literal, so dropping the first and last
        // characters leaves only the escaped content, e.g. a"b becomes a\"b.
        val quoted = Gson().toJson(text)
        return quoted.substring(1, quoted.length - 1)
    }

    /**
     * Returns a result only when an endpoint yields both a meaning and a phonetic string;
     * otherwise tries the next endpoint and finally returns null.
     */
    private fun newGoogleTranslateApi(
        query: String,
        from: String,
        to: String
    ): GoogleTranslateJSONObject? {
        val sentenceId = "1541997726654"
        val map = HashMap<String, String>()
        val f_req =
            "[[[\"MkEWBc\",\"[[\\\"%s\\\",\\\"%s\\\",\\\"%s\\\",true],[null]]\",null,\"generic\"]]]"
        // The query is escaped twice because it sits in a JSON string nested inside another JSON
        // string, e.g. a"b becomes a\\\"b.
        val f_req_encode = String.format(f_req, escapeJson(escapeJson(query)), from, to)
        map["f.req"] = f_req_encode
        map["at"] = "YOUR_AT_TOKEN"
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

        val body = RequestBody.create(JSON, Gson().toJson(map))
        val request = Request.Builder()
            .url("https://translate.google.com/_/TranslateWebserverUi/data/batchexecute?rpcids=MkEWBc&f.sid=9003407303509348738&bl=boq_translate-webserver_20201215.15_p0&hl=vi&soc-app=1&soc-platform=1&soc-device=1&_reqid=828345&rt=c")
            .post(body)
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36"
            )
            .addHeader(
                "content-type",
                "application/x-www-form-urlencoded;charset=utf-8"
            )
            .addHeader("Cookie", "NID=YOUR_NID_COOKIE; 1P_JAR=2020-12-19-09")
            .build()
        try {
            val response = client.newCall(request).execute()
            if (response.body != null) {
                var res = response.body!!.string()
                val gson = Gson()
                // Keep the last MkEWBc payload of the batchexecute response
                val pWrb = Pattern.compile("\\[\"wrb.fr\",\"MkEWBc\"[\\s\\S]*?\"generic\"\\]")
                val mWrb = pWrb.matcher(res)
                while (mWrb.find()) {
                    res = mWrb.group(0)
                }
                val listType = object : TypeToken<List<Any?>?>() {}.type
                // The matched envelope is parsed as an untyped list, so nested arrays come back as
                // lists and text as strings.
                val pbvResults: List<Any?>? = gson.fromJson(res, listType)

                var mean = ""
                var union1: String? = ""
                if (pbvResults != null && pbvResults.size > 2) {
                    // The third entry holds the translation result as a nested JSON string
                    val detailResult2 =
                        gson.fromJson<List<Any?>?>(pbvResults[2] as? String, listType)
                    if (detailResult2 != null && detailResult2.isNotEmpty() && detailResult2[0] != null) {
                        val mMean = detailResult2[0] as List<Any?>?
                        if (!mMean.isNullOrEmpty() && mMean[0] != null) {
                            // The trimmed first element of the first block becomes the phonetic
                            // value passed to createFakeFromString.
                            union1 = (mMean[0] as String?)!!.trim { it <= ' ' }
                        }
                    }
                    if (detailResult2 != null && detailResult2.size > 1 && detailResult2[1] != null) {
                        val mFirst = detailResult2[1] as List<Any?>?
                        if (!mFirst.isNullOrEmpty()) {
                            if (mFirst[0] != null) {
                                val data = mFirst[0] as List<Any?>?
                                if (data != null && data.isNotEmpty()) {
                                    if (data[0] != null) {
                                        val mSec = data[0] as List<*>
                                        // Only when no phonetic was found above, the first
                                        // non-blank string among the first five entries is taken
                                        // instead.
                                        if (mSec.size > 4 && union1!!.isEmpty()) {
                                            for (i in 0..4) {
                                                if (mSec[i] != null) {
                                                    try {
                                                        val tmp = (mSec[i] as String).trim { it <= ' ' }
                                                        if (tmp.isNotEmpty()) {
                                                            union1 = tmp
                                                            break
                                                        }
                                                    } catch (e: ClassCastException) {
                                                        // Not a string entry, try the next one
                                                    }
                                                }
                                            }
                                        }
                                        if (mSec.size > 5) {
                                            // Each entry of the sixth element contributes its
                                            // first string to the meaning, appended with no
                                            // separator.
                                            val mThird = mSec[5] as List<Any>
                                            if (mThird.isNotEmpty()) {
                                                for (item in mThird) {
                                                    val mFour = item as List<Any>
                                                    if (mFour.isNotEmpty()) {
                                                        mean += mFour[0] as String
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Both parts are required; otherwise control falls through to the async endpoint.
                if (!mean.isNullOrEmpty() && !union1.isNullOrEmpty()) {
                    return createFakeFromString(query, mean, union1)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        // Fall back to the async translate endpoint
        val map1 = mapOf(
            "async" to
                "translate,sl:${from},tl:${to},st:${URLEncoder.encode(query)},id:${sentenceId},qc:true,ac:true,_id:tw-async-translate,_pms:s,_fmt:pc"
        )
        val JSON1 = "application/json; charset=utf-8".toMediaTypeOrNull()

        // The async parameters are packed into one comma-separated value, with the query
        // URL-encoded inside it.
        val body1 = Gson().toJson(map1).toRequestBody(JSON1)
        val request1 = Request.Builder()
            .url("https://www.google.com.vn/async/translate?vet=12ahUKEwjSgcPShM7eAhUH_GEKHaG2D5kQqDgwAHoECAYQFg..i&ei=EQTpW5K1EYf4hwOh7b7ICQ&yv=3")
            .post(body1).addHeader(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36"
            )
            .addHeader(
                "content-type",
                "application/x-www-form-urlencoded;charset=utf-8"
            ).build()
        try {
            val response1 = client.newCall(request1).execute()
            if (response1.body != null) {
                val res = response1.body!!.string()
                var mean = ""
                var phonetic = ""

                val meanP =
                    Pattern.compile("<span id=\"tw-answ-target-text\">([\\s\\S]*?)</span>")
                val meanM = meanP.matcher(res)
                // When the marker appears several times, the last match wins.
                while (meanM.find()) {
                    mean = meanM.group(1)
                }

                val targetP =
                    Pattern.compile("<span id=\"tw-answ-romanization\">([\\s\\S]*?)</span>")
                val targetM = targetP.matcher(res)
                while (targetM.find()) {
                    phonetic = targetM.group(1).trim { it <= ' ' }
                }

                // With no target romanization, the source-side romanization is used as the
                // phonetic text.
                if (phonetic.isEmpty()) {
                    val targetPSrc =
                        Pattern.compile("<span id=\"tw-answ-source-romanization\">([\\s\\S]*?)</span>")
                    val targetMSrc = targetPSrc.matcher(res)
                    while (targetMSrc.find()) {
                        phonetic = targetMSrc.group(1).trim { it <= ' ' }
                    }
                }

                // A network failure or a missing meaning or phonetic part ends with null, so
                // callers must handle a null result.
                return if (mean.isNotEmpty() && phonetic.isNotEmpty()) {
                    createFakeFromString(query, mean, phonetic)
                } else {
                    null
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return null
    }

}
