/*
 * Drives dictionary search for the screen: text typed into a SearchView or TextView flows into
 * search, which cancels the previous query's work, refreshes the database helpers and starts word,
 * example, grammar and image lookups whose results land in LiveData. searchText is shared state:
 * every text callback overwrites it, and each lookup reads it when it starts. queryDisposable
 * holds all subscriptions of the current query, so clearing it drops stale results. Image search
 * tries the repository first and falls back to scraping an HTML page with Retrofit. Notes for
 * words are read and written through the history database and published on noteResult.
 */
package com.belmevex.easyfrench.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope

import com.belmevex.easyfrench.api.dictionary.offline.GGImageAPI
import com.belmevex.easyfrench.api.dictionary.online.DictionaryRepository
import com.belmevex.easyfrench.base.BaseViewModel
import com.belmevex.easyfrench.database.EasyNewsDB
import com.belmevex.easyfrench.database.HistoryDatabase
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase
import com.belmevex.easyfrench.database.note_vocabulary.NoteVocabulary
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.conjugation.ConjugationObject
import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.app.DateHelper
import com.belmevex.easyfrench.util.app.GlobalHelperKT
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.QuickSuggest
import com.belmevex.easyfrench.util.language.StringHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.regex.Pattern

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class SearchViewModel(application: Application) : BaseViewModel(application) {
    private val preferenceHelper by lazy {
        PreferenceHelper(application.applicationContext, "com.belmevex.easyfrench")
    }
    private val databaseName by lazy { GlobalHelperKT.getDbName(preferenceHelper.getCurrentLanguageCode()) }
    /**
     * Opened eagerly at construction, which forces databaseName and therefore reads the language
     * preference once; a later language change does not reopen another database.
     */
    private var dictionaryDatabase: DictionarySQLiteDatabase = DictionarySQLiteDatabase.getInstance(application.applicationContext, databaseName)
    var searchText = ""

    /**
     * These helpers come from the database instance chosen at construction and keep their own
     * paging state, such as the grammar offset.
     */
    val getWordHelper by lazy { dictionaryDatabase.getWordHelper }
    val getExampleHelper by lazy { dictionaryDatabase.getExampleHelper }
    val getGrammarHelper by lazy { dictionaryDatabase.getGrammarHelper }

    var wordsSearchResult: MutableLiveData<List<Word>> = MutableLiveData()
    val wordAnalyticsResult = MutableLiveData<List<Word>>()
    val wordSuggestResult = MutableLiveData<List<String>>()
    private val quickSuggest by lazy { QuickSuggest(this.context) }
    private var examplesSearchResult = MutableLiveData<List<Example>>()
    private var grammarsSearchResult = MutableLiveData<List<Grammar>>()

    private var imageSearchResult = MutableLiveData<List<String>>()
    /**
     * Cleared at the start of search and getWordOCR, and before each suggestion lookup in
     * observeSearchView, so clearing it also cancels in-flight word, example, grammar and image
     * work, including the pending HTTP call of the image fallback.
     */
    private var queryDisposable = CompositeDisposable()

    private val historyDatabase by lazy { HistoryDatabase(application.applicationContext)}
    private val handleNoteVocabulary by lazy { historyDatabase.handleNoteVocabulary }
    private val dictionaryRepository: DictionaryRepository by lazy { DictionaryRepository() }
    private var ggAPI: GGImageAPI? = null
    private var langQuery: String? = null

    /**
     * Set to true for a non-blank query and to false for a blank one by search.
     */
    var isImageSearching: Boolean = false
    var isOnlineSearch: Boolean = false

    /**
     * Receives the trimmed raw query on every search, before escape characters are replaced.
     */
    private var queryChangeListener: StringCallback? = null

    fun setQueryChangeListener(queryChangeListener: StringCallback) {
        this.queryChangeListener = queryChangeListener
    }

    fun getWordResult() = wordsSearchResult

    fun getExampleResult() = examplesSearchResult

    fun getGrammarResult() = grammarsSearchResult

    fun getImageResult() = imageSearchResult

    /**
     * Runs in viewModelScope, so the work stops when the view model is cleared; an empty result
     * calls onDone(null), otherwise only the first entry is converted.
     */
    fun searchConjugation(word: String, onDone: suspend (ConjugationObject?) -> Unit) {
        viewModelScope.launch {
            dictionaryRepository.searchConjugation(word).let {
                if (it.isEmpty()) onDone(null)
                else {
                    it.firstOrNull()?.run {
                        onDone(ConjugationObject.fromConjugationOnline(this))
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun searchAgain() {
        search(searchText)
    }

    /**
     * This method creates a [Observable] and let the code working as search box searches
     * words as users type.
     *
     * @param searchView search view widget.
     * @return [Observable] type of [String].
     */
    private fun searchTextFromSearchView(searchView: SearchView?): Observable<String> {
        // A BehaviorSubject replays the latest text to a new subscriber, so a subscriber attached
        // after typing still gets the current query.
        val subject: BehaviorSubject<String> = BehaviorSubject.create()
        if (searchView != null) {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting does not emit to the subject: it clears suggestions, records history
                // only for text without Vietnamese characters and hides the keyboard by clearing
                // focus.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchText = query ?: ""
                    wordSuggestResult.postValue(ArrayList())
                    if (!StringHelper.containVietnamese(searchText)) EasyNewsDB.saveHistoryWord(
                        HistoryWord(-1, searchText, DateHelper.date2String(null))
                    )
                    try {
                        searchView.clearFocus()
                    } catch (_: IllegalStateException) {
                    }
                    return true
                }

                // Each non-null change overwrites searchText and feeds the suggestion stream built
                // in observeSearchView.
                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText != null) {
                        searchText = newText
                        subject.onNext(newText)
                    }
                    return true
                }
            })
        }
        return subject
    }

    /**
     * Every text change runs a full search with the given lang; the subscription goes into the
     * base class's disposable, not queryDisposable, so starting a new query does not remove it.
     */
    fun observeTextView(textView: TextView, lang: String?) {
        langQuery = lang
        val subject: BehaviorSubject<String> = BehaviorSubject.create()
        textView.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        searchText = s.toString()
                        subject.onNext(searchText)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        disposable.add(
            subject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query: String -> search(query, lang) }
        )
    }

    /**
     * Only suggestions are fetched here: each emission clears queryDisposable and asks
     * QuickSuggest, posting the list to wordSuggestResult; search itself is not called.
     */
    fun observeSearchView(searchView: SearchView) {
        applyScheduler(searchTextFromSearchView(searchView), null, {
            queryDisposable.clear()
            applyScheduler(createSingle { quickSuggest.getSuggest(it, true) }, null, { result ->
                wordSuggestResult.postValue(result)
            }, queryDisposable)
        })
    }

    @SuppressLint("CheckResult")
    fun search(query: String, lang: String? = null) {
        queryDisposable.clear()
        refreshAll(lang == null)
        queryChangeListener?.execute(query.trim())
        if (query.trim().isEmpty()) {
            isImageSearching = false
            resetResult()
        } else {
            isImageSearching = true
            this.searchText = StringHelper.replaceEscapeCharacter(query)
            searchWord(lang)
            searchExample(lang)
            searchGrammar()
            searchImage()
        }
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    fun resetResult() {
        wordsSearchResult.value = null
        grammarsSearchResult.value = null
        examplesSearchResult.value = null
        imageSearchResult.value = null
    }

    /**
     * A true flag refreshes the example and grammar helpers as well; false refreshes the word
     * helper alone.
     */
    private fun refreshAll(wordOnly: Boolean) {
        getWordHelper.refresh()
        if (wordOnly) {
            getExampleHelper.refresh()
            getGrammarHelper.refresh()
        }
    }

    fun searchWord(lang: String? = null) {
        val currentLanguageCode = lang?: preferenceHelper.getCurrentLanguageCode()
        // Keeps the part after the hyphen, lowercased: "pt-BR" becomes "br", while "fr" stays
        // "fr".
        val languageCode = if (currentLanguageCode.contains("-")) {
            currentLanguageCode.split("-")[1].lowercase()
        } else currentLanguageCode
        // The last argument is true only when an explicit lang was passed; an error publishes an
        // empty list instead of leaving old results.
        queryDisposable.add(getWordHelper.searchWordObservable(this.searchText, DEFAULT_LIMIT, languageCode, lang != null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> wordsSearchResult.setValue(result) },
                { wordsSearchResult.setValue(ArrayList()) })
        )
    }

    fun searchExample(lang: String? = null) {
        val currentLanguageCode = lang?: preferenceHelper.getCurrentLanguageCode()
        val languageCode = if (currentLanguageCode.contains("-")) {
            currentLanguageCode.split("-")[1].lowercase()
        } else currentLanguageCode
        // On error this publishes null, unlike the word and grammar searches, which publish an
        // empty list.
        queryDisposable.add(getExampleHelper.searchExampleObservable(this.searchText, languageCode, DEFAULT_LIMIT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                examplesSearchResult.setValue(result)
            }, { examplesSearchResult.setValue(null) })
        )
    }

    fun searchGrammar() {
        // Pages with the helper's own offset, which refreshAll may reset.
        queryDisposable.add(getGrammarHelper.getGrammarByLatinObservable(this.searchText, getGrammarHelper.offset, DEFAULT_LIMIT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> grammarsSearchResult.value = result },
                { grammarsSearchResult.value = ArrayList() }))
    }

    private fun searchImage() {
        // Falls back to the HTML scrape when the repository returns an empty list and also from
        // the other callback given to applyScheduler.
        applyScheduler(dictionaryRepository.searchBingImage(searchText), {
            tryToSearchImageAgain()
        }, { result ->
            if (result.isNotEmpty()) {
                imageSearchResult.value = result
            } else tryToSearchImageAgain()
        }, queryDisposable)
    }

    private fun tryToSearchImageAgain() {
        // The Retrofit service is built once and reused by later fallbacks.
        if (ggAPI == null) {
            ggAPI = Retrofit.Builder()
                .baseUrl("https://www.google.com/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(GGImageAPI::class.java)
        }
        val result = ArrayList<String>()
        ggAPI?.getHTMLImageString(this.searchText)
            ?.also { call -> queryDisposable.add(Disposables.fromAction { call.cancel() }) }
            ?.enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    // A null body becomes the string "null", which matches nothing, so an empty
                    // list is published.
                    val html: String = response.body().toString()
                    val pattern = Pattern.compile(preferenceHelper.getGgImagePattern())
                    val matcher = pattern.matcher(html)
                    // The regex comes from preferences, and its first group is taken as the link;
                    // collection stops after 24 links even if more match.
                    while (matcher.find() && result.size < 24) {
                        matcher.group(1)?.let{ link -> result.add(link) }
                    }
                    imageSearchResult.value = result
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    // A cancelled call publishes nothing, so a superseded query cannot overwrite
                    // newer results; other failures publish the empty list.
                    if (!call.isCanceled) imageSearchResult.value = result
                }
            })
    }

    /**
     * Unlike search, the text is stored unescaped and no helpers are refreshed; the result is
     * posted, so delivery is safe from any thread.
     */
    fun getWordOCR(searchText: String) {
        queryDisposable.clear()
        this.searchText = searchText
        queryDisposable.add(getWordHelper.getWordOCR(searchText)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> wordsSearchResult.postValue(result) })
    }

    fun addNote(word: String, note: String) {
        // Both callbacks post the same note, so observers see the note whether or not the write
        // completed.
        applyScheduler(createSingle { handleNoteVocabulary.addNote(word, note) }, {
            noteResult.postValue(NoteVocabulary(word, note))
        }, {
            noteResult.postValue(NoteVocabulary(word, note))
        })
    }

    val noteResult = MutableLiveData<NoteVocabulary>()
    fun fetchNoteVocabulary(word: String) {
        applyScheduler(createSingle {
            // A missing note maps to an empty placeholder rather than null, so a null is posted
            // only from the other callback.
            handleNoteVocabulary.getNoteByWord(word) ?: NoteVocabulary("", null)
        }, {
            noteResult.postValue(null)
        }, {
            noteResult.postValue(it)
        })
    }

    companion object {
        /**
         * Page size shared by the word, example and grammar queries.
         */
        val DEFAULT_LIMIT = 25
        val TYPE_WORD = "word"
        val TYPE_EXAMPLE = "example"
        val TYPE_GRAMMAR = "grammar"

        fun newInstance(owner: ViewModelStoreOwner): SearchViewModel {
            // The provider returns the same instance for the same owner, so screens sharing an
            // owner share search state.
            return ViewModelProvider(owner).get(SearchViewModel::class.java)
        }
    }
}
