package com.belmevex.easyfrench.util.helper

import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.word.GetGoogleTranslateHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Translates a short text in the background through GetGoogleTranslateHelper and reports on the
 * main thread, in this order: onMean the meanings ("error" when nothing came back), onPronounce
 * the transliteration, then onDone the plain translation, which equals the text when nothing was
 * translated ("" when isGetTranslation is off).
 */
class GetTranslateHelper(
    private val onMean: StringCallback,
    private val onPronounce: StringCallback,
    private val onDone: StringCallback,
    private val isGetTranslation: Boolean = true
) {
    private val compositeDisposable = CompositeDisposable()

    fun translate(sl: String, tl: String, q: String) {
        compositeDisposable.add(Single.fromCallable {
            // "query_mean_phonetic_kind", or "" when both the dictionary and the online lookup failed
            val fields = GetGoogleTranslateHelper.getTransWithWord(sl, tl, q).split("_")
            val translation = if (isGetTranslation) GetGoogleTranslateHelper.getSentencesTrans(sl, tl, q) ?: q else ""
            listOf(if (fields.size < 2) "error" else fields[1], fields.getOrNull(2) ?: "", translation)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                onMean.execute(result[0])
                onPronounce.execute(result[1])
                onDone.execute(result[2])
            }, {
                onMean.execute("error")
                onDone.execute("")
            })
        )
    }

    /** Drops the pending lookups, so their results never reach the callbacks. */
    fun clearDisposable() {
        compositeDisposable.clear()
    }
}
