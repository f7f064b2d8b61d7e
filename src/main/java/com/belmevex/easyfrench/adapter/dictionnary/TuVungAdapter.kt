/*
 * Flattens dictionary search results into one list of typed rows for a RecyclerView and binds each
 * row to its view holder. replaceData first puts a label or simple row in dataList for each word,
 * and analyticWord adds kind, meaning and footer rows under each label; a loading row goes last.
 * After that first refresh, analyticWordDetail adds examples, conjugation, synonyms, antonyms and
 * word family for the first label word, inserting each row into dataList at the index it gets in a
 * temporary copy of the list's prefix. addData builds rows for further words in a separate list
 * and inserts them before the loading row. Each row carries a tab index, and its word's
 * tagDictState decides through isForceHide whether the row is hidden; clicks on kind, label and
 * collapsed rows change row flags in a background job and then refresh the list.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.AutoTranslateMarkViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.CollapsedExampleViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.ConjugationViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.KindViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.SimpleViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.SnymLabelViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordExampleViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordFamilyContentViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordFooterViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordLabelViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordMeanViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordSnymContentViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordSnymContentViewHolder.SnymContent
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.database.dictionary.utils.GetExampleHelper
import com.belmevex.easyfrench.databinding.ItemCollapsedExampleBinding
import com.belmevex.easyfrench.databinding.ItemLoadMoreBinding
import com.belmevex.easyfrench.databinding.ItemWordAutoTranslationMarkBinding
import com.belmevex.easyfrench.databinding.ItemWordConjugationBinding
import com.belmevex.easyfrench.databinding.ItemWordExampleBinding
import com.belmevex.easyfrench.databinding.ItemWordFamilyContentBinding
import com.belmevex.easyfrench.databinding.ItemWordFooterBinding
import com.belmevex.easyfrench.databinding.ItemWordKindBinding
import com.belmevex.easyfrench.databinding.ItemWordLabelBinding
import com.belmevex.easyfrench.databinding.ItemWordMeanBinding
import com.belmevex.easyfrench.databinding.ItemWordSimpleBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.conjugation.ConjugationObject
import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.model.offline_dictionary.WordFamily
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.WordTagsHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callbacks and speakTextHelper are handed on to the view holders when they bind. Every use of
 * coroutineHelper and getExampleHelper goes through a safe call, so with a null coroutineHelper
 * replaceData clears both lists and never fills them again, and with a null getExampleHelper no
 * examples are looked up. isEnvi reaches only the label holder, and onAnalyticsFished runs once
 * per replaceData, after its first build pass has been shown.
 */
class TuVungAdapter(
    private val context: Context,
    private val searchViewModel: SearchViewModel,
    private var stringCallback: StringCallback? = null,
    private var showDialogSelectVoiceCallback: StringCallback?,
    private var showDialogNotebookCallback: StringCallback?,
    private val getExampleHelper: GetExampleHelper?,
    private val coroutineHelper: CoroutineHelper?,
    private val isEnvi: Boolean = true,
    private val onAnalyticsFished: () -> Unit
) : BaseCommentAdapter(context) {

    /**
     * A clone of coroutineHelper, used only by the label rows' tag callback, which cancels its
     * previous job before it starts a new one; it is null when coroutineHelper is null.
     */
    private val tagWorkCoroutinesHelper = coroutineHelper?.clone()

    /**
     * The words received so far, in order: replaceData clears it and refills it, addData appends
     * to it, and setFavorite searches it.
     */
    var wordList: MutableList<Word> = mutableListOf()

    /**
     * One entry per shown row, so an index into this list is an adapter position. After
     * replaceData with a non-empty list the last entry is the loading row, and addData and
     * isShowLoadMore both rely on that.
     */
    val dataList: MutableList<DataWord> = mutableListOf()

    /**
     * Passed to the loading row when it binds, and changed only through isShowLoadMore.
     */
    private var canLoadMore = false

    /**
     * When false, replaceData and addData give every word of a multi-word batch a simple row. A
     * batch of exactly one word gets a label row whatever this flag holds.
     */
    var isDetail = true

    /**
     * Highlighting is computed when rows are built and stored on the model objects, so rows built
     * earlier keep the highlight of the value this held at that time.
     */
    var searchText = ""
        set(value) {
            field = value
        }

    /**
     * Handed to simple rows, which get an empty lambda while this is null.
     */
    private var onAddNewWordClickCallBack: ((Word) -> Unit)? = null

    /**
     * Any exception thrown by stop is swallowed, so callers see no failure from it.
     */
    fun turnOffSpeakText() {
        try {
            speakTextHelper.stop()
        } catch (e: Exception) {
        }
    }

    /**
     * Maps each view type from getItemViewType to a holder bound to its layout. TYPE_SIMPLE has no
     * branch of its own and reaches the else branch, as does any value not listed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LABEL ->
                WordLabelViewHolder(
                    ItemWordLabelBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_label
                        )
                    )
                )

            TYPE_KIND ->
                KindViewHolder(
                    ItemWordKindBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_kind
                        )
                    )
                )

            TYPE_WORD_MEAN ->
                WordMeanViewHolder(
                    ItemWordMeanBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_mean
                        )
                    )
                )

            TYPE_WORD_EXAMPLE ->
                WordExampleViewHolder(
                    ItemWordExampleBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_example
                        )
                    )
                )

            TYPE_LOADING ->
                BaseLoadMoreViewHolder(
                    ItemLoadMoreBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_load_more
                        )
                    )
                )

            TYPE_WORD_FOOTER ->
                WordFooterViewHolder(
                    ItemWordFooterBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_footer
                        )
                    )
                )

            TYPE_WORD_AUTO_TRANSLATION ->
                AutoTranslateMarkViewHolder(
                    ItemWordAutoTranslationMarkBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_auto_translation_mark
                        )
                    )
                )

            // Synonym, antonym, word-family and related-word labels reuse the kind row layout with
            // a different holder.
            TYPE_WORD_SNYM_LABEL ->
                SnymLabelViewHolder(
                    ItemWordKindBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_kind
                        )
                    )
                )

            // Synonym, antonym and related-word content reuses the meaning row layout.
            TYPE_WORD_SNYM_CONTENT ->
                WordSnymContentViewHolder(
                    ItemWordMeanBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_mean
                        )
                    )
                )

            TYPE_WORD_FAMILY_CONTENT ->
                WordFamilyContentViewHolder(
                    ItemWordFamilyContentBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_family_content
                        )
                    )
                )

            // A bare holder with no binding class; onBindViewHolder has no branch for it, so it
            // only shows the empty layout.
            TYPE_EMPTY ->
                object : RecyclerView.ViewHolder(getViewInflater(parent, R.layout.item_view_empty)) {}

            TYPE_COLLAPSED_EXAMPLE ->
                CollapsedExampleViewHolder(
                    ItemCollapsedExampleBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_collapsed_example
                        )
                    )
                )

            TYPE_CONJUGATION ->
                ConjugationViewHolder(
                    ItemWordConjugationBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_conjugation
                        )
                    )
                )

            else ->
                SimpleViewHolder(
                    ItemWordSimpleBinding.bind(
                        getViewInflater(
                            parent,
                            R.layout.item_word_simple
                        )
                    )
                )
        }
    }

    /**
     * Each row's payload is checked with is casts against the shape its builder used, and a
     * mismatch binds nothing. Click callbacks that change flags do that work in coroutineHelper's
     * background job and then refresh the list, so a flag change never shows until that refresh.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataWordObject = dataList[position]
        val data = dataWordObject.data
        val word = dataWordObject.word
        val tagDisplayDict = dataWordObject.tagDisplayDict
        // Rows of a word with a negative id are never hidden by the tab state.
        val isForceHide = if (word.id < 0) false else isForceHide(tagDisplayDict, word.tagDictState)
        when (holder) {
            is SimpleViewHolder ->
                if (data is Word)
                    holder.bindView(
                        data,
                        data.word,
                        searchText,
                        showDialogNotebookCallback,
                        showDialogSelectVoiceCallback,
                        speakTextHelper,
                        stringCallback,
                        onAddNewWordClickCallBack ?: {}
                    )

            is WordLabelViewHolder ->
                if (data is Word) {
                    // The trailing lambda runs when the label's tab selection changes, after the
                    // holder has updated the word's tagDictState.
                    holder.bindView(
                        data,
                        isEnvi,
                        speakTextHelper,
                        showDialogSelectVoiceCallback,
                        stringCallback
                    ) {
                        // A new tab click cancels the previous one's job before it starts. The
                        // row's index is looked up in the background and the redraw runs from that
                        // row to the end of the list. For example, a label at index 4 in 20 rows
                        // redraws positions 4 to 19; an index of -1 or null falls back to a full
                        // refresh.
                        tagWorkCoroutinesHelper?.apply {
                            cancel()
                            execute({
                                // first row of this word, the rows after it get redrawn
                                dataList.indexOf(dataWordObject)
                            }, { start ->
                                if (start != null && start >= 0) notifyItemRangeChanged(start, itemCount - start)
                                else notifyDataSetChanged()
                            })
                        }
                    }
                }

            is KindViewHolder -> if (data is EntryData) {
                // Kind rows carry the content group in value1 and, in value2, its meaning count
                // minus three, which is the number of major meanings hidden at first.
                val kindContent = data.value1
                val meanCount = data.value2
                if (kindContent is Word.Content && meanCount is Int) {
                    holder.bindView(
                        speakTextHelper,
                        kindContent,
                        searchText,
                        stringCallback,
                        meanCount,
                        isForceHide
                    ) {
                        // Walks forward from the row's current position. It stops at the next kind
                        // row or at the first row of a different word.
                        val kindPosition = holder.adapterPosition
                        // A row with no adapter position gives -1, getOrNull returns null, and the
                        // loop breaks at index 0 because every row has a word, so nothing changes.
                        coroutineHelper?.execute({
                            // reveal every meaning listed under this kind
                            val kindWord = dataList.getOrNull(kindPosition)?.word
                            for (index in kindPosition + 1 until dataList.size) {
                                val item = dataList[index]
                                // Rows between this kind and the next one that are not meanings,
                                // such as examples, are passed over, because only Word.Mean
                                // payloads have their isShow flag set.
                                if (item.word != kindWord || item.type == TYPE_KIND) break
                                ((item.data as? EntryData)?.value1 as? Word.Mean)?.isShow = true
                            }
                        }, { notifyDataSetChanged() })
                    }
                }
            }

            is WordMeanViewHolder ->
                if (data is EntryData) {
                    // Meaning rows pair the Word.Mean with a two-item list built in analyticWord,
                    // and only its first item, whether the content group has a field, reaches the
                    // holder.
                    val mean = data.value1
                    val isShowLabel = data.value2
                    if (mean is Word.Mean && isShowLabel is MutableList<*>) {
                        isShowLabel.first()?.let { isPhrases ->
                            if (isPhrases is Boolean) {
                                holder.bindView(mean, searchText, isPhrases, stringCallback, isForceHide)
                            }
                        }
                    }
                }

            is WordExampleViewHolder ->
                if (data is EntryData) {
                    // Example rows hold whether the example is the first of its meaning in value1
                    // and the Example in value2.
                    val isFirst = data.value1
                    val example = data.value2
                    if (isFirst is Boolean && example is Example) {
                        holder.bindView(example, speakTextHelper, isFirst, stringCallback, isForceHide)
                    }
                }

            is CollapsedExampleViewHolder ->
                if (data is EntryData) {
                    // Collapsed rows hold a count in value1 and, in value2, the flag handed to the
                    // holder and flipped on each click.
                    val cientToLoadCount = data.value1
                    val isPhrase = data.value2
                    if (cientToLoadCount is Int && isPhrase is Boolean) {
                        holder.bindView(cientToLoadCount, isPhrase, isForceHide) {
                            // The new value is the negation of the flag read when this row was
                            // bound, not of whatever value2 holds when the click happens.
                            coroutineHelper?.execute({
                                // switch between the collapsed and the expanded examples
                                data.value2 = !isPhrase
                            }, { notifyDataSetChanged() })
                        }
                    }
                }

            is SnymLabelViewHolder ->
                if (data is EntryData) {
                    // Label rows hold a string resource id in value1, turned into the label text
                    // here, and the SnymLabel in value2.
                    val labelRes = data.value1
                    val content = data.value2
                    if (labelRes is Int && content is SnymLabelViewHolder.SnymLabel) {
                        val text = context.getString(labelRes)
                        holder.bindView(content, text, stringCallback, isForceHide, speakTextHelper, showDialogSelectVoiceCallback) {
                            // The walk starts from position as it was at bind time, not from the
                            // holder's current adapter position.
                            coroutineHelper?.execute({
                                // reveal the rows listed under this label
                                for (index in position + 1 until dataList.size) {
                                    val item = dataList[index]
                                    // The walk stops at the first row that is neither synonym nor
                                    // family content, usually the next label or the footer, so
                                    // only this label's own group is revealed.
                                    if (item.type != TYPE_WORD_SNYM_CONTENT && item.type != TYPE_WORD_FAMILY_CONTENT) break
                                    (item.data as? SnymContent)?.isShow = true
                                    (item.data as? WordFamilyContentViewHolder.WordFamily)?.isShow = true
                                }
                            }, { notifyDataSetChanged() })
                        }
                    }
                }

            is WordSnymContentViewHolder ->
                if (data is SnymContent)
                    holder.bindView(data, stringCallback, isForceHide)

            is WordFamilyContentViewHolder ->
                if (data is WordFamilyContentViewHolder.WordFamily)
                    holder.bindView(data, stringCallback, isForceHide)

            is ConjugationViewHolder -> holder.bindView(searchViewModel, word.word) {
                if (it.isNotEmpty()) {
                    turnOffSpeakText()
                    speakTextHelper.speakText(it, null)
                }
            }

            is AutoTranslateMarkViewHolder ->
                if (data is Word)
                    // This row binds only when its payload is a Word, and the call passes no data.
                    holder.bindView()
            is BaseLoadMoreViewHolder ->
                holder.bindView(canLoadMore)
        }
    }

    /**
     * tagDictState holds one state per tab: -1 for a tab the word lacks, 0 for a tab it has but is
     * not selected, and 1 for the selected one. Index 0 set to 1 means no row is hidden. Example:
     * tags [0, 1, -1, 0, 0, 0] hide a tab-3 row, since tags[3] is 0, and show a tab-1 row. A tab
     * of -1, used by footer, simple and loading rows, is out of range and never hidden.
     */
    private fun isForceHide(tag: Int, tags: MutableList<Int>?): Boolean {
        if (tags == null)
            return false
        if (tag !in tags.indices)
            return false
        return if (tags.isNotEmpty() && tags.first() == 1)
            false
        else tags[tag] != 1
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * secondaryType, when set, replaces type only for choosing the holder; the tab and click logic
     * still read type.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].secondaryType ?: dataList[position].type
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(wordList: MutableList<Word>) {
        // Pending work on coroutineHelper is cleared first, so a build still running for an
        // earlier search cannot keep adding rows to the lists emptied next.
        coroutineHelper?.clearJob()
        this.wordList.clear()
        this.dataList.clear()
        notifyDataSetChanged()
        coroutineHelper?.execute({
            this.wordList.addAll(wordList)
            if (wordList.isNotEmpty()) {
                // A single result always gets the full label and meaning rows, whatever searchText
                // or isDetail hold.
                if (wordList.size == 1) {
                    this.dataList.add(DataWord(wordList.first(), TYPE_LABEL, wordList.first(), 0))
                    analyticWord(wordList.first())
                } else {
                    for (word in wordList) {
                        // Each label row is followed at once by the rows analyticWord appends, so
                        // every detailed word's rows stay contiguous in the order of wordList.
                        if (StringHelper.isMatch(word.word, searchText, false) && isDetail) {
                            this.dataList.add(DataWord(word, TYPE_LABEL, word, 0))
                            analyticWord(word)
                        } else this.dataList.add(DataWord(word, TYPE_SIMPLE, word, -1))
                    }
                }
                // The loading row has payload 0 and tab -1 and borrows the last word only because
                // DataWord needs one; isShowLoadMore refreshes it as the last row.
                this.dataList.add(DataWord(0, TYPE_LOADING, wordList.last(), -1))
            }
        }, {
            notifyDataSetChanged()
            onAnalyticsFished()
            // The detail pass runs only after the first refresh and only for the first label row,
            // because analyticWordDetail inserts rows into the live list and then notifies each
            // inserted range.
            coroutineHelper?.execute({
                // add examples, synonyms and family of the expanded word into the shown rows
                if (wordList.isNotEmpty()) {
                    // With no label row, as when every word got a simple row, no detail rows are
                    // added.
                    val labelIndex = dataList.indexOfFirst { it.type == TYPE_LABEL }
                    if (labelIndex >= 0)
                        // The prefix copy ends at the label, so each row analyticWordDetail
                        // appends lands at the same index the real list will give it. false asks
                        // it to insert into this.dataList as well.
                        analyticWordDetail(
                            dataList[labelIndex].word,
                            dataList.subList(0, labelIndex + 1).toMutableList(),
                            false
                        )
                }
            })
        })
    }

    /**
     * Appends rows straight to this.dataList, so it has to run right after the word's label row is
     * added. It resets tagDictState to six -1 entries, one per tab index, which analyticWordDetail
     * and isForceHide later index into.
     */
    private fun analyticWord(word: Word) {
        word.isFavorite = WordReviewDB.isFavorite(word.word)
        word.tagDictState.apply {
            clear()
            addAll(mutableListOf(-1, -1, -1, -1, -1, -1))
        }
        var pron = ""
        // If the callback fires more than once, the last phonetic it reports is kept.
        word.getPronounceElements { _, phonetic ->
            pron = phonetic.toString()
        }
        // The phonetic form is used only when a pronunciation was found and isFrVi is true; a null
        // or false isFrVi gets plain highlighting.
        word.wordSetter =
            if (pron.isNotEmpty() && word.isFrVi == true) {
                StringHelper.addPhonetic(
                    word.word,
                    pron,
                    searchText,
                    ContextCompat.getColor(context, R.color.colorTypeWord),
                    true
                )
            } else {
                StringHelper.highlight(
                    word.word,
                    searchText,
                    ContextCompat.getColor(context, R.color.colorTypeWord)
                )
            }
        // Content groups map to tabs by field: major to 3, phrases to 2, anything else to 1.
        word.contents.forEach { content ->
            val tag = when (content.field) {
                "major" -> 3
                "phrases" -> 2
                else -> 1
            }
            // A group without a kind gets no kind row and does not mark its tab as present, though
            // its meanings are still added under that tab.
            if (!content.kind.isNullOrEmpty()) {
                content.kind = StringHelper.upperFirstCase(content.kind)
                // Example: a group with 5 meanings gets a count of 2, while a null meaning list
                // gives 3 - 3 = 0.
                val count = (content.means?.size ?: 3) - 3
                this.dataList.add(DataWord(EntryData(content, count), TYPE_KIND, word, tag))
                // Major and phrases tabs start present but unselected, and the remaining tab
                // starts selected.
                when (content.field) {
                    "major" -> word.tagDictState[3] = 0
                    "phrases" -> word.tagDictState[2] = 0
                    else -> word.tagDictState[1] = 1
                }
            }
            (content.means ?: arrayListOf()).forEachIndexed { index, mean ->
                mean.mean = StringHelper.upperFirstCase(mean.mean)
                mean.explain = StringHelper.upperFirstCase(mean.explain)
                // Spaces around semicolons are normalised and the explanation is appended after a
                // space; for instance mean "chat ;chien" and explain "(animal)" become "chat;
                // chien (animal)" before highlighting.
                mean.meanSetter = StringHelper.hightLightClickable(
                    (
                        (
                            mean.mean ?: ""
                            ).replace("[ ]*;[ ]*".toRegex(), "; ").trim() +
                            if (mean.explain.isNullOrEmpty()) "" else " ${mean.explain}"
                        ),
                    searchText,
                    ContextCompat.getColor(context, R.color.colorTypeWord)
                )
                // Only major meanings get an isShow value here: indexes 0 to 2 are shown and the
                // rest wait for the kind row's click.
                if (content.field == "major") {
                    mean.isShow = index < 3
                }
                // The first item tells whether the group has a field, and the second is isFrVi
                // with null treated as true.
                val isPhrases = mutableListOf(!content.field.isNullOrEmpty(), word.isFrVi ?: true)
                val meanData = EntryData(mean, isPhrases)
                this.dataList.add(
                    DataWord(
                        meanData,
                        TYPE_WORD_MEAN,
                        word,
                        tag
                    )
                )
            }
        }
        // The footer row uses tab -1, so isForceHide never hides it.
        this.dataList.add(
            DataWord(
                word,
                TYPE_WORD_FOOTER,
                word,
                -1
            )
        )
    }

    /**
     * Builds a word's detail rows into the list passed in. With isIgnoreAddToOriginal true, that
     * list is the only target and the word has not been through analyticWord, so its title and
     * meaning texts are built here. With false, the list passed in is a prefix copy of
     * this.dataList ending at the word's label, and each new row is also inserted into
     * this.dataList at the index it takes in the copy, then announced with
     * notifyItemRangeInserted.
     */
    suspend fun analyticWordDetail(
        word: Word,
        dataList: MutableList<DataWord>,
        isIgnoreAddToOriginal: Boolean
    ) {
        // An IndexOutOfBoundsException anywhere below ends the build silently, and rows added
        // before it stay in both lists. The tagDictState writes need the six entries that
        // analyticWord sets up.
        try {
            var pron = ""
            // Only in this mode does the title text need building, because otherwise analyticWord
            // has already set it.
            if (isIgnoreAddToOriginal) {
                word.getPronounceElements { _, phonetic ->
                    pron = phonetic.toString()
                }
                word.wordSetter =
                    if (pron.isNotEmpty() && word.isFrVi == true) {
                        StringHelper.addPhonetic(
                            word.word,
                            pron,
                            searchText,
                            ContextCompat.getColor(context, R.color.colorTypeWord),
                            true
                        )
                    } else {
                        StringHelper.highlight(
                            word.word,
                            searchText,
                            ContextCompat.getColor(context, R.color.colorTypeWord)
                        )
                    }
            }
            // Tags found for the word replace word.tags; a null result leaves them as they were.
            WordTagsHelper.getWordTags(context, word.word) { _, _, _, tags ->
                if (tags != null) word.tags = tags
            }

            // This method runs inside a background job, so each adapter notification is switched
            // to the main dispatcher.
            withContext(Dispatchers.Main) {
                // At this point the copy in the replaceData path ends with the word's label, so
                // this refreshes that label.
                notifyItemChanged(dataList.size - 1)
            }

            // Counts the rows from conjugation onward that were also inserted into this.dataList,
            // for the single range notification near the end.
            var meanCount = 0
            word.contents.forEach { content ->
                val tag = when (content.field) {
                    "major" -> 3
                    "phrases" -> 2
                    else -> 1
                }
                // Kind rows go into the copy only: in mirror mode analyticWord has already put the
                // same rows at the same indices in this.dataList, and appending them here keeps
                // the two lists' indexes aligned.
                if (!content.kind.isNullOrEmpty()) {
                    content.kind = StringHelper.upperFirstCase(content.kind)
                    val count = (content.means?.size ?: 3) - 3
                    dataList.add(DataWord(EntryData(content, count), TYPE_KIND, word, tag))
                }
                (content.means ?: arrayListOf()).forEachIndexed { index, mean ->
                    mean.mean = StringHelper.upperFirstCase(mean.mean)
                    mean.explain = StringHelper.upperFirstCase(mean.explain)
                    // Display texts and first visibility are set here only when analyticWord did
                    // not already do it.
                    if (isIgnoreAddToOriginal) {
                        mean.meanSetter = StringHelper.hightLightClickable(
                            (
                                (
                                    mean.mean ?: ""
                                    ).replace("[ ]*;[ ]*".toRegex(), "; ").trim() +
                                    if (mean.explain.isNullOrEmpty()) "" else " ${mean.explain}"
                                ),
                            searchText,
                            ContextCompat.getColor(context, R.color.colorTypeWord)
                        )
                        if (content.field == "major") {
                            mean.isShow = index < 3
                        }
                    }
                    val isPhrases = mutableListOf(!content.field.isNullOrEmpty(), word.isFrVi ?: true)
                    val meanData = EntryData(mean, isPhrases)
                    // Like the kind row, this meaning row is appended to the copy only, to stay
                    // aligned with the one analyticWord added.
                    dataList.add(
                        DataWord(
                            meanData,
                            TYPE_WORD_MEAN,
                            word,
                            tag
                        )
                    )
                    // ids gathers example ids to look up, and collapsedCount counts the rows added
                    // for this meaning, used both for the collapsed row and for the range
                    // announced afterwards.
                    val ids = mutableListOf<Int>()
                    var collapsedCount = 0

                    for ((index, example) in (mean.examples ?: arrayListOf()).withIndex()) {
                        // A numeric entry arrives as a Double and is treated as an example id
                        // instead of an inline example.
                        if (example is Double) {
                            ids.add(example.toInt())
                            continue
                        }
                        try {
                            // Other entries are serialised back to JSON and read as an Example; an
                            // entry that fails to parse is skipped without adding a row.
                            val exampleString = Gson().toJson(example)
                            val exampleObj =
                                Gson().fromJson(exampleString, Example::class.java)
                            exampleObj.e = StringHelper.upperFirstCase(exampleObj.e)
                            exampleObj.m = StringHelper.upperFirstCase(exampleObj.m)
                            exampleObj.convertSpannable(
                                searchText,
                                stringCallback,
                                ContextCompat.getColor(context, R.color.colorTypeWord)
                            )
                            dataList.add(
                                DataWord(
                                    EntryData(index == 0, exampleObj),
                                    TYPE_WORD_EXAMPLE,
                                    word,
                                    tag
                                )
                            )
                            if (!isIgnoreAddToOriginal) {
                                // The mirror insert happens only when the row's index in the copy
                                // is still inside this.dataList, so the insertion never lands past
                                // its end.
                                if (this.dataList.size > dataList.size - 1 && dataList.size - 1 >= 0 && this.dataList.size > 1)
                                    this.dataList.add(
                                        dataList.size - 1,
                                        DataWord(
                                            EntryData(index == 0, exampleObj),
                                            TYPE_WORD_EXAMPLE,
                                            word,
                                            tag
                                        )
                                    )
                            }
                            collapsedCount++
                        } catch (e: JsonSyntaxException) {
                        }
                    }

                    // The example table follows isFrVi: true or null selects TABLE_EXAMPLE_EN and
                    // false selects TABLE_EXAMPLE_VI.
                    val examples =
                        getExampleHelper?.getExampleByIDs(
                            if (word.isFrVi != false)
                                GetExampleHelper.TABLE_EXAMPLE_EN
                            else
                                GetExampleHelper.TABLE_EXAMPLE_VI,
                            ids
                        )?.toMutableList() ?: arrayListOf()

                    // A search by searchText is made only when the id lookup found nothing and the
                    // word has exactly one content group; inline examples do not count toward that
                    // check.
                    if (examples.isEmpty() && word.contents.size == 1)
                        examples.addAll(
                            getExampleHelper?.searchExampleForTabWord(
                                searchText,
                                3
                            ) ?: arrayListOf()
                        )

                    // Looked-up examples are numbered from 0 again, so the first of them is also
                    // flagged as first even when inline examples came before it.
                    for (i in examples.indices) {
                        val example = examples[i]
                        example.e = StringHelper.upperFirstCase(example.e)
                        example.m = StringHelper.upperFirstCase(example.m)
                        example.convertSpannable(
                            searchText,
                            stringCallback,
                            ContextCompat.getColor(context, R.color.colorTypeWord)
                        )
                        dataList.add(
                            DataWord(
                                EntryData(i == 0, example),
                                TYPE_WORD_EXAMPLE,
                                word,
                                tag
                            )
                        )
                        if (!isIgnoreAddToOriginal) {
                            if (this.dataList.size > dataList.size - 1 && dataList.size - 1 >= 0 && this.dataList.size > 1)
                                this.dataList.add(
                                    dataList.size - 1,
                                    DataWord(
                                        EntryData(
                                            i == 0,
                                            example
                                        ),
                                        TYPE_WORD_EXAMPLE,
                                        word,
                                        tag
                                    )
                                )
                        }
                        collapsedCount++
                    }

                    // A collapsed row is added only when this meaning got two or more example
                    // rows, and it carries one less than that count; for example, 3 examples give
                    // a collapsed row with 2.
                    if (collapsedCount > 1) {
                        dataList.add(
                            DataWord(
                                EntryData((collapsedCount - 1), false),
                                TYPE_COLLAPSED_EXAMPLE,
                                word,
                                tag
                            )
                        )
                        if (!isIgnoreAddToOriginal) {
                            this.dataList.add(
                                dataList.size - 1,
                                DataWord(
                                    EntryData((collapsedCount - 1), false),
                                    TYPE_COLLAPSED_EXAMPLE,
                                    word,
                                    tag
                                )
                            )
                            // The collapsed row is counted only in mirror mode, so the range
                            // announced below also covers it: 3 examples plus this row give a
                            // range of 4.
                            collapsedCount++
                        }
                    }

                    // Because the copy and this.dataList share indexes, the last collapsedCount
                    // rows of the copy are the positions just inserted into the adapter.
                    if (collapsedCount > 0 && !isIgnoreAddToOriginal) {
                        withContext(Dispatchers.Main) {
                            // the new rows sit at the end of the temporary list
                            notifyItemRangeInserted(dataList.size - collapsedCount, collapsedCount)
                        }
                    }
                }
            }

            /*
            * forms of words
            */
            var conjugationIndex = 5
            // The conjugation row always uses tab 5, so that tab is always marked present and at
            // least one tab entry differs from -1 below.
            word.tagDictState[conjugationIndex] = 0
            // The same DataWord instance goes into both lists here, unlike the other rows, which
            // get a separate DataWord around a shared payload.
            val conjugationItem = DataWord(
                EntryData(R.string.tense, ConjugationObject()),
                TYPE_CONJUGATION,
                word,
                conjugationIndex
            )
            dataList.add(
                conjugationItem
            )
            if (!isIgnoreAddToOriginal) {
                this.dataList.add(
                    dataList.size - 1,
                    conjugationItem
                )
                meanCount++
            }

            /*
            * snym tag
            */
            var snymIndex = 4
            // Each synonym group gives up to two blocks, a synonym label with its rows and then an
            // antonym label with its rows, all on tab 4.
            word.snymWord?.forEach { snym ->
                val listSyno = mutableListOf<String>()
                val listAnto = mutableListOf<String>()
                // Each entry's value is turned to text and its brackets removed, so a list such as
                // [beau, joli] becomes one row reading "beau, joli"; empty results add nothing.
                snym.content?.forEach { content ->
                    content.syno?.toString()
                        ?.replace("\\[|\\]".toRegex(), "")
                        ?.let { if (it.isNotEmpty()) listSyno.add(it) }
                    content.anto?.toString()
                        ?.replace("\\[|\\]".toRegex(), "")
                        ?.let { if (it.isNotEmpty()) listAnto.add(it) }
                }
                // Tab 4 is marked present only when some group has a synonym or antonym.
                if (listSyno.isNotEmpty() || listAnto.isNotEmpty())
                    word.tagDictState[snymIndex] = 0
                if (listSyno.isNotEmpty()) {
                    // The third argument is the number of rows beyond the first two shown; 5
                    // synonyms give 3, and a single synonym gives -1.
                    val labelContent = SnymLabelViewHolder.SnymLabel(
                        snym.kind,
                        false,
                        listSyno.size - 2
                    )
                    dataList.add(
                        DataWord(
                            EntryData(
                                R.string.synonym,
                                labelContent
                            ),
                            TYPE_WORD_SNYM_LABEL,
                            word,
                            snymIndex
                        )
                    )

                    if (!isIgnoreAddToOriginal) {
                        this.dataList.add(
                            dataList.size - 1,
                            DataWord(
                                EntryData(
                                    R.string.synonym,
                                    labelContent
                                ),
                                TYPE_WORD_SNYM_LABEL,
                                word,
                                snymIndex
                            )
                        )
                        meanCount++
                    }

                    // Collects the rows' texts as "a, b, " for the label's textRead.
                    var snymReadTxt = ""
                    // snym content
                    listSyno.forEachIndexed { index, it ->
                        snymReadTxt += "$it, "
                        // Only the first two synonym rows start visible; the label's click reveals
                        // the rest.
                        val snymContent = SnymContent(
                            StringHelper.hightLightClickable(
                                it,
                                searchText,
                                ContextCompat.getColor(context, R.color.colorTypeWord)
                            ) as Spanned,
                            isSyn = true,
                            index < 2
                        )
                        dataList.add(
                            DataWord(
                                snymContent,
                                TYPE_WORD_SNYM_CONTENT,
                                word,
                                snymIndex
                            )
                        )

                        if (!isIgnoreAddToOriginal) {
                            this.dataList.add(
                                dataList.size - 1,
                                DataWord(
                                    snymContent,
                                    TYPE_WORD_SNYM_CONTENT,
                                    word,
                                    snymIndex
                                )
                            )
                            meanCount++
                        }
                    }
                    // textRead is set after the rows are added; the label object is shared by the
                    // rows in both lists, so they all see the value.
                    labelContent.textRead = snymReadTxt
                }

                if (listAnto.isNotEmpty()) {
                    // Antonym labels take the group's kind with null replaced by an empty string,
                    // while synonym labels pass snym.kind unchanged.
                    val labelContent = SnymLabelViewHolder.SnymLabel(snym.kind ?: "", false, listAnto.size - 2)
                    dataList.add(
                        DataWord(
                            EntryData(
                                R.string.antonym,
                                labelContent
                            ),
                            TYPE_WORD_SNYM_LABEL,
                            word,
                            snymIndex
                        )
                    )

                    if (!isIgnoreAddToOriginal) {
                        this.dataList.add(
                            dataList.size - 1,
                            DataWord(
                                EntryData(
                                    R.string.antonym,
                                    labelContent
                                ),
                                TYPE_WORD_SNYM_LABEL,
                                word,
                                snymIndex
                            )
                        )
                        meanCount++
                    }
                    var antoReadTxt = ""
                    // anto content
                    listAnto.forEachIndexed { index, it ->
                        antoReadTxt += "$it, "
                        // As with synonyms, the first two antonym rows start visible and the rest
                        // wait for the label's click.
                        val antoContent = SnymContent(
                            StringHelper.hightLightClickable(
                                it,
                                searchText,
                                ContextCompat.getColor(context, R.color.colorTypeWord)
                            ) as Spanned,
                            isSyn = false,
                            index < 2
                        )
                        dataList.add(
                            DataWord(
                                antoContent,
                                TYPE_WORD_SNYM_CONTENT,
                                word,
                                snymIndex
                            )
                        )

                        if (!isIgnoreAddToOriginal) {
                            this.dataList.add(
                                dataList.size - 1,
                                DataWord(
                                    antoContent,
                                    TYPE_WORD_SNYM_CONTENT,
                                    word,
                                    snymIndex
                                )
                            )
                            meanCount++
                        }
                    }
                    labelContent.textRead = antoReadTxt
                }
            }

            /*
            * Word Family
            */
            val wordFamily = word.wordFamily

            // Word family rows go on tab 5, the same tab as the conjugation row.
            if (!wordFamily.isNullOrEmpty()) {
                var familyReadTxt = ""
                // The hidden count counts only entries that have a kind; for example, 4 such
                // entries give 2.
                val labelContent = SnymLabelViewHolder.SnymLabel(
                    "",
                    false,
                    wordFamily.filter { family -> !family.kind.isNullOrEmpty() }.size - 2
                )

                // The word family label and its tab mark are added only when at least one entry
                // has a kind.
                if (checkHasFamily(wordFamily)) {
                    word.tagDictState[5] = 0

                    dataList.add(
                        DataWord(
                            EntryData(
                                R.string.word_family,
                                labelContent
                            ),
                            TYPE_WORD_SNYM_LABEL,
                            word,
                            5
                        )
                    )

                    if (!isIgnoreAddToOriginal) {
                        this.dataList.add(
                            dataList.size - 1,
                            DataWord(
                                EntryData(
                                    R.string.word_family,
                                    labelContent
                                ),
                                TYPE_WORD_SNYM_LABEL,
                                word,
                                5
                            )
                        )
                        meanCount++
                    }
                }

                // Entries with a kind become family rows; entries without a kind but with a field
                // become a related-word label followed by one always-visible row.
                wordFamily.forEachIndexed { index, data ->
                    if (!data.kind.isNullOrEmpty()) {
                        var htmlStr = ""
                        val color = StringHelper.getColorHexa(context, R.color.colorTextGrayConstrant)
                        // Forms are paired with pronunciations only when both lists have the same
                        // size; for example, content [a, b] with pronounce [p, q] gives "A" with a
                        // grey "[p]", a line break, then "B" with a grey "[q]". Otherwise the
                        // whole list becomes one line.
                        if (!data.pronounce.isNullOrEmpty() && (data.pronounce.size == data.content.size)) {
                            val size = data.content.size
                            for (i in 0 until size) {
                                val conjugation =
                                    "${StringHelper.upperFirstCase(data.content[i])} <font color=\"${color}\">[${data.pronounce[i]}]</font>"
                                htmlStr += (if (htmlStr.isEmpty()) "" else "<br>") + conjugation
                            }
                        } else htmlStr =
                            StringHelper.upperFirstCase(data.content.toString().replace("\\[|\\]".toRegex(), "")) ?: ""
                        // The spoken text lists every family entry's content with brackets
                        // removed, each followed by a comma and a space.
                        familyReadTxt += "${data.content.toString().replace("\\[|\\]".toRegex(), "")}, "
                        // index counts all family entries, including kind-less ones, so "the first
                        // two visible" refers to list positions and not to family rows.
                        val familyContent = WordFamilyContentViewHolder.WordFamily(
                            StringHelper.highLightClickableHtml(
                                htmlStr,
                                searchText,
                                ContextCompat.getColor(context, R.color.colorTypeWord)
                            ) as Spanned,
                            StringHelper.upperFirstCase(data.kind) ?: "",
                            index < 2
                        )
                        dataList.add(
                            DataWord(
                                familyContent,
                                TYPE_WORD_FAMILY_CONTENT,
                                word,
                                5
                            )
                        )

                        if (!isIgnoreAddToOriginal) {
                            this.dataList.add(
                                dataList.size - 1,
                                DataWord(
                                    familyContent,
                                    TYPE_WORD_FAMILY_CONTENT,
                                    word,
                                    5
                                )
                            )
                            meanCount++
                        }
                    } else if (!data.field.isNullOrEmpty()) {
                        // A related word also marks tab 5 as present, even when no entry has a
                        // kind.
                        word.tagDictState[5] = 0
                        // The related-word label has a hidden count of 0, since its single row
                        // below is always visible.
                        val labelContent = SnymLabelViewHolder.SnymLabel("", false, 0)

                        dataList.add(
                            DataWord(
                                EntryData(
                                    R.string.related_word,
                                    labelContent
                                ),
                                TYPE_WORD_SNYM_LABEL,
                                word,
                                5
                            )
                        )

                        if (!isIgnoreAddToOriginal) {
                            this.dataList.add(
                                dataList.size - 1,
                                DataWord(
                                    EntryData(
                                        R.string.related_word,
                                        labelContent
                                    ),
                                    TYPE_WORD_SNYM_LABEL,
                                    word,
                                    5
                                )
                            )
                            meanCount++
                        }

                        // The label reads out the entry's content with the list brackets removed.
                        labelContent.textRead = data.content.toString().replace("\\[|\\]".toRegex(), "")

                        val htmlStr =
                            StringHelper.upperFirstCase(data.content.toString().replace("\\[|\\]".toRegex(), "")) ?: ""
                        // isSyn is null, which sets related-word rows apart from synonyms and
                        // antonyms, and the row starts visible.
                        val relatedContent = SnymContent(
                            StringHelper.hightLightClickable(
                                htmlStr,
                                searchText,
                                ContextCompat.getColor(context, R.color.colorTypeWord)
                            ) as Spanned,
                            isSyn = null,
                            isShow = true
                        )
                        dataList.add(
                            DataWord(
                                relatedContent,
                                TYPE_WORD_SNYM_CONTENT,
                                word,
                                5
                            )
                        )

                        if (!isIgnoreAddToOriginal) {
                            this.dataList.add(
                                dataList.size - 1,
                                DataWord(
                                    relatedContent,
                                    TYPE_WORD_SNYM_CONTENT,
                                    word,
                                    5
                                )
                            )
                            meanCount++
                        }
                    }
                }
                labelContent.textRead = familyReadTxt
            }
            // showTag holds the states of the tabs this word has. With two or more, tab 0 starts
            // selected unless tab 1 was selected by analyticWord.
            val showTag = word.tagDictState.filter { it != -1 }
            if (showTag.size > 1) {
                word.tagDictState[0] = if (word.tagDictState[1] == 1) 0 else 1
            }
            // Set whether or not tabs end up shown.
            word.canShowTag = true

            if (showTag.size > 1) {
                // Every label row in the copy is refreshed so it can draw the tab bar; indexes in
                // the copy match adapter positions in mirror mode.
                dataList.forEachIndexed { index, it ->
                    if (it.type == TYPE_LABEL) {
                        withContext(Dispatchers.Main) {
                            notifyItemChanged(index)
                        }
                    }
                }

                // The last meanCount rows of the copy are the conjugation, synonym and family rows
                // just mirrored into this.dataList.
                if (meanCount > 0) {
                    withContext(Dispatchers.Main) {
                        // the new rows sit at the end of the temporary list
                        notifyItemRangeInserted(dataList.size - meanCount, meanCount)
                    }
                }
            } else {
                // With one tab at most, tab 0 is set to 1 and all others to -1, so isForceHide
                // hides nothing and the whole list is refreshed.
                word.tagDictState.forEachIndexed { index, _ ->
                    if (index != 0) {
                        word.tagDictState[index] = -1
                    } else word.tagDictState[index] = 1
                }
                withContext(Dispatchers.Main) {
                    notifyDataSetChanged()
                }
            }

            // The footer is appended to the copy only; in mirror mode the footer analyticWord
            // added already sits after every row inserted above.
            dataList.add(
                DataWord(
                    word,
                    TYPE_WORD_FOOTER,
                    word,
                    -1
                )
            )
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * True when any entry has a non-empty kind, which decides whether the word family label is
     * added.
     */
    private fun checkHasFamily(list: List<WordFamily>): Boolean {
        list.forEach {
            if (!it.kind.isNullOrEmpty())
                return true
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(wordList: MutableList<Word>, onDone: () -> Unit) {
        // The index of the current last row, normally the loading row, read before the background
        // work starts; the new rows are inserted there, so the loading row stays last.
        val lastIndex = dataList.size - 1
        val listData = mutableListOf<DataWord>()
        coroutineHelper?.execute({
            this.wordList.addAll(wordList)
            for (word in wordList) {
                // Parsed as (match and isDetail) or single word, so a batch of one word always
                // gets full detail rows.
                if (StringHelper.isMatch(word.word, searchText) && isDetail || wordList.size == 1) {
                    listData.add(DataWord(word, TYPE_LABEL, word, 0))
                    // true keeps this.dataList untouched until completion: the detail rows go only
                    // into listData, right after the word's label.
                    analyticWordDetail(word, listData, true)
                } else {
                    listData.add(DataWord(word, TYPE_SIMPLE, word, -1))
                }
            }
        }, {
            // listData's indexes start at 0, so after this insert its rows occupy positions
            // lastIndex to lastIndex + listData.size - 1, which is the range announced next.
            dataList.addAll(lastIndex, listData)
            notifyItemRangeInserted(lastIndex, listData.size)
            onDone.invoke()
        })
    }

    /**
     * Does nothing when the value is unchanged; otherwise refreshes the last row, expected to be
     * the loading row.
     */
    fun isShowLoadMore(isShow: Boolean) {
        if (this.canLoadMore == isShow) return
        this.canLoadMore = isShow
        notifyItemChanged(dataList.size - 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFavorite(word: String, favorite: Boolean) {
        for (i in wordList.indices) {
            val wordText = wordList[i].word.lowercase().trim()
            val favoriteWord = word.lowercase().trim()
            if (wordText == favoriteWord) {
                wordList[i].isFavorite = favorite
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * A pair of untyped values whose meaning depends on the row type, for example (content group,
     * hidden count) for kind rows and (is first, Example) for example rows; onBindViewHolder
     * checks both with is before use.
     */
    inner class EntryData(var value1: Any, var value2: Any)

    /**
     * A row: its payload, its view type, the word it belongs to, its tab index for isForceHide (-1
     * for rows outside the tabs) and an optional type that overrides the holder choice.
     */
    inner class DataWord(var data: Any, var type: Int, var word: Word, var tagDisplayDict: Int, var secondaryType: Int? = null)

    companion object {
        /**
         * Each constant is both the row type stored in DataWord and the view type given to
         * onCreateViewHolder, so any new value needs a branch there and in onBindViewHolder.
         */
        private const val TYPE_LABEL = 0
        /**
         * onCreateViewHolder has no branch for this value; the else branch creates the simple row.
         */
        private const val TYPE_SIMPLE = 1
        private const val TYPE_LOADING = 2
        private const val TYPE_KIND = 3
        private const val TYPE_WORD_MEAN = 4
        private const val TYPE_WORD_EXAMPLE = 5
        private const val TYPE_WORD_FOOTER = 9
        private const val TYPE_WORD_AUTO_TRANSLATION = 10

        private const val TYPE_WORD_SNYM_LABEL = 11
        private const val TYPE_WORD_SNYM_CONTENT = 12
        private const val TYPE_WORD_FAMILY_CONTENT = 13
        private const val TYPE_COLLAPSED_EXAMPLE = 14

        private const val TYPE_EMPTY = 15

        private const val TYPE_CONJUGATION = 16
    }
}
