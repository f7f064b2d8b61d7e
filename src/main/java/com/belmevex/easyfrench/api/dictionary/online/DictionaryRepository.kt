/*
 * Wraps the online dictionary service in blocking and coroutine calls that turn every failure into
 * an empty result. Word search reads one response twice: once as the typed model, and once as raw
 * JSON so that nested fields can be copied onto each word as JSON text. Examples and grammar are
 * unwrapped directly from their typed bodies. Image search scrapes thumbnail URLs out of an HTML
 * page. Conjugation lookups run on the IO dispatcher and are memoized per key.
 */
package com.belmevex.easyfrench.api.dictionary.online

import com.belmevex.easyfrench.base.BaseRepository
import com.belmevex.easyfrench.model.conjugation.ConjugationOnline
import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.model.online_dictionary.WordOnlineData
import com.belmevex.easyfrench.util.language.StringHelper
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.UnknownHostException
import java.util.regex.Pattern

class DictionaryRepository : BaseRepository<DictionaryService>(DictionaryService::class.java) {

    /**
     * Keeps its entries for the life of this repository with no eviction; only non-empty server
     * answers are stored.
     */
    private val cacheConjugation = hashMapOf<String, List<ConjugationOnline>?>()

    /**
     * Runs synchronously on the caller's thread, so it must be called off the main thread. HTTP
     * errors, parse failures and exceptions all return an empty list, which callers cannot tell
     * apart from a search with no hits.
     */
    fun searchWord(type: String, keyword: String, language: String, page: Int, limit: Int, isSearchMatch: Boolean = false, onLanguageSearchCallback: ((String?) -> Unit)? = null, foundCallback: ((Boolean?) -> Unit)? = null): MutableList<Word> {
        try {
            val response = service.searchWord(language = language, keyword = keyword, type = type, page = page, limit = limit).execute()
            return if (response.isSuccessful) {
                val res = response.body() ?: return mutableListOf()
                val wordOnline = WordOnlineData.create(res.toJson())

                // In match mode a not-found answer returns early, so foundCallback is not invoked
                // in that case.
                if(isSearchMatch && !wordOnline.found) {
                    return mutableListOf()
                }

                foundCallback?.invoke(wordOnline.found)

                // Pairs each parsed word with the raw "result" entry at the same position, which
                // assumes both lists keep the same order.
                var index = 0
                val jsonHtml = JSONObject(res.toString())
                val jsonContent = jsonHtml.getJSONArray("result")

                // Only the first entry's "language" field is reported, and only when that field is
                // present.
                if(jsonContent.length() > 0 && jsonContent.getJSONObject(0).has("language") && onLanguageSearchCallback != null) {
                    onLanguageSearchCallback(jsonContent.getJSONObject(0).getString("language") ?: "")
                }

                wordOnline.result?.forEach {
                    it.word = StringHelper.upperFirstCase(it.word) ?: ""
                    it.tagDictState = mutableListOf()
                    // If the model holds more words than the raw array, this throws and the
                    // generic catch below returns an empty list.
                    val jsonWord = jsonContent.getJSONObject(index)
                    index++
                    it.id = -10
                    it.isFrVi = true
                    // Each nested field is stored as serialized JSON text; a field that is missing
                    // or JSON null is left as the model set it.
                    if(jsonWord.has("pronounce") && !jsonWord.isNull("pronounce")) it.pronounceInput = jsonWord.getJSONObject("pronounce").toString()
                    if(jsonWord.has("content") && !jsonWord.isNull("content")) it.contentStr = jsonWord.getJSONArray("content").toString()
                    if(jsonWord.has("word_family") && !jsonWord.isNull("word_family")) it.wordFamilyStr = jsonWord.getJSONArray("word_family").toString()
                    if(jsonWord.has("snym") && !jsonWord.isNull("snym")) it.snymStr = jsonWord.getJSONArray("snym").toString()
                }

                wordOnline.result ?: mutableListOf()
            } else mutableListOf()
        }
        catch (e: IOException) {
            return mutableListOf()
        }
        catch (e: Exception) {
            return mutableListOf()
        }
    }

    fun searchExample(keyword: String, language: String, page: Int, limit: Int): MutableList<Example> {
        try {
            val response = service.searchExample(language = language, keyword = keyword, page = page, limit = limit).execute()
            return if(response.isSuccessful) response.body()?.result ?: mutableListOf() else mutableListOf()
        }
        catch (e: IOException) {
            return mutableListOf()
        }
        catch (e: Exception) {
            return mutableListOf()
        }
    }

    fun searchGrammar(keyword: String, language: String, page: Int, limit: Int): MutableList<Grammar> {
        try {
            val response = service.searchGrammar(keyword = keyword, language = language, page = page, limit = limit).execute()
            return if(response.isSuccessful) response.body()?.result ?: mutableListOf() else mutableListOf()
        }
        catch (e: IOException) {
            return mutableListOf()
        }
        catch (e: Exception) {
            return mutableListOf()
        }
    }

    /**
     * Filters the fetched HTML for img tags whose class starts with "mimg", keeping at most 24
     * sources and only those that contain "http".
     */
    fun searchBingImage(query: String) = service.searchImage(query).flatMap {
        createSingle {
            val images = mutableListOf<String>()
            // group 4 captures the src attribute of result thumbnails
            val p = Pattern.compile("<img(.*?)class=\"mimg(.*?)\"(.*?)src=\"(.+?)\"(.*?)>")
            val m = p.matcher(it)
            // The 24 cap stops the scan once the list is full, so later matches are never
            // examined.
            while (m.find() && images.size < 24) {
                val res = m.group(4)
                if (res?.contains("http") == true) {
                    images.add(res)
                }
            }
            images
        }
    }

    /**
     * Switches to Dispatchers.IO, so it is safe to call from the main thread, unlike the blocking
     * searches above.
     */
    suspend fun searchConjugation(key: String): List<ConjugationOnline> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                if (cacheConjugation.keys.contains(key) && cacheConjugation[key] != null) cacheConjugation[key]!!
                else {
                    val response = service.getConjugation(key).execute()
                    return@withContext if (response.isSuccessful) {
                        // Empty bodies are not cached, so the next call with the same key queries
                        // the server again.
                        if (response.body()?.isNotEmpty() == true) cacheConjugation[key] = response.body()
                        response.body() ?: emptyList()
                    } else emptyList()
                }
            } catch (e: UnknownHostException) {
                emptyList()
            } catch (e: IOException) {
                emptyList()
            } catch (e: JsonParseException) {
                emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
