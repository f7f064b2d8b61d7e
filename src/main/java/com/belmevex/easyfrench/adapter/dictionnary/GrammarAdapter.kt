/*
 * Shows a list of grammar entries as collapsed rows that can expand in place into detail rows.
 * Every row is a DataGrammar that pairs a view-type code with its payload: getItemViewType reads
 * the code, onCreateViewHolder picks a layout from it, and onBindViewHolder binds only when the
 * holder class and the payload type both match. replaceData and addData build collapsed rows
 * through coroutineHelper, whose first block fills the lists and whose second block notifies the
 * adapter. Clicking a collapsed row calls expand, which rewrites dataList around that position,
 * and canClickable blocks further expansions until expand has finished and a one-second pause has
 * passed.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import android.content.Context
import android.text.SpannableString
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar.ContentGrammarViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar.ExampleGrammarViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar.FormGrammarViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar.GrammarHeaderViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar.GrammarSimpleViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.grammar.SubTitleGrammarViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordFooterViewHolder
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.databinding.ItemContentGrammarBinding
import com.belmevex.easyfrench.databinding.ItemExampleGrammarBinding
import com.belmevex.easyfrench.databinding.ItemFormGrammarBinding
import com.belmevex.easyfrench.databinding.ItemGrammarHeaderBinding
import com.belmevex.easyfrench.databinding.ItemGrammarSimpleBinding
import com.belmevex.easyfrench.databinding.ItemLoadMoreBinding
import com.belmevex.easyfrench.databinding.ItemWordFooterBinding
import com.belmevex.easyfrench.databinding.ItemWordKindBinding
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.language.StringHelper

import kotlinx.coroutines.delay

class GrammarAdapter(
    context: Context,
    private val coroutineHelper: CoroutineHelper?,
    private val textClickCallback: StringCallback?
) :
    BaseCommentAdapter(context) {
    private val context = context
    private val TYPE_GRAMMAR_HEADER = 1
    private val TYPE_GRAMMAR_SUB_TITILE = 2
    private val TYPE_GRAMMAR_CONTENT = 3
    private val TYPE_GRAMMAR_EXAMPLE = 4
    private val TYPE_GRAMMAR_FORM = 5
    private val TYPE_GRAMMAR_FOOTER = 6
    private val TYPE_LOAD_MORE = 7
    /**
     * Collapsed rows use 0, and the else branch of onCreateViewHolder also maps any unlisted code
     * to the collapsed layout.
     */
    private var TYPE_SIMPLE = 0
    /**
     * Value handed to the trailing load-more row when it binds; only isShowLoadMore changes it.
     */
    private var canLoadMore = false
    /**
     * Read by expand while it builds example rows, so it must hold the current query before a row
     * is expanded.
     */
    var searchText = ""

    /**
     * Holds the Grammar objects passed to replaceData. Collapsed rows built by replaceData wrap
     * these same objects, so a favorite set here by setFavorite shows in those rows.
     */
    val listGrammar: MutableList<Grammar> = arrayListOf()
    /**
     * One entry per displayed row, in display order; every notify call and every position index
     * refers to this list.
     */
    private val dataList: MutableList<DataGrammar> = arrayListOf()
    /**
     * Guards against overlapping expansions: expand clears it when it starts, it is set again one
     * second after expand notifies, and replaceData resets it.
     */
    private var canClickable = true
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_GRAMMAR_HEADER) {
            val binding =
                ItemGrammarHeaderBinding.bind(getViewInflater(parent, R.layout.item_grammar_header))
            GrammarHeaderViewHolder(binding)
        } else if (viewType == TYPE_GRAMMAR_SUB_TITILE) {
            val binding =
                ItemWordKindBinding.bind(getViewInflater(parent, R.layout.item_word_kind))
            SubTitleGrammarViewHolder(binding)
        } else if (viewType == TYPE_GRAMMAR_CONTENT) {
            val binding = ItemContentGrammarBinding.bind(
                getViewInflater(
                    parent,
                    R.layout.item_content_grammar
                )
            )
            ContentGrammarViewHolder(binding)
        } else if (viewType == TYPE_GRAMMAR_EXAMPLE) {
            val binding = ItemExampleGrammarBinding.bind(
                getViewInflater(
                    parent,
                    R.layout.item_example_grammar
                )
            )
            ExampleGrammarViewHolder(binding)
        } else if (viewType == TYPE_GRAMMAR_FORM) {
            val binding = ItemFormGrammarBinding.bind(
                getViewInflater(
                    parent,
                    R.layout.item_form_grammar
                )
            )
            FormGrammarViewHolder(binding)
        } else if (viewType == TYPE_GRAMMAR_FOOTER) {
            val binding =
                ItemWordFooterBinding.bind(getViewInflater(parent, R.layout.item_word_footer))
            WordFooterViewHolder(binding)
        } else if (viewType == TYPE_LOAD_MORE) {
            val binding =
                ItemLoadMoreBinding.bind(getViewInflater(parent, R.layout.item_load_more))
            BaseLoadMoreViewHolder(binding)
        } else {
            val binding =
                ItemGrammarSimpleBinding.bind(
                    getViewInflater(
                        parent,
                        R.layout.item_grammar_simple
                    )
                )
            GrammarSimpleViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch needs both the holder class and the payload type to match; on a mismatch,
        // nothing is bound.
        val data = dataList[position].data
        if (holder is GrammarSimpleViewHolder && data is EntryData) {
            val v1 = data.value1
            val v2 = data.value2
            if (v1 is Grammar && v2 is Boolean) {
                // The click handler gets the Grammar back from the view holder. It marks the
                // EntryData as opened only when no other expansion is pending.
                holder.bindView(v1, v2, {
                    if (canClickable) {
                        data.value2 = true
                        // Rebinds this row right away with the opened flag set, before expand's
                        // delayed work replaces it with a header.
                        notifyItemChanged(position)
                        expand(position, it)
                    }
                }, textClickCallback)
            }
        } else if (holder is GrammarHeaderViewHolder && data is Grammar) {
            holder.bindView(data, textClickCallback)
        } else if (holder is SubTitleGrammarViewHolder && data is String) {
            holder.bindView(data, textClickCallback)
        } else if (holder is ContentGrammarViewHolder && data is String) {
            holder.bindView(data, textClickCallback)
        } else if (holder is ExampleGrammarViewHolder && data is SpannableString) {
            holder.bindView(data, speakTextHelper, textClickCallback)
        } else if (holder is FormGrammarViewHolder && data is String) {
            holder.bindView(data, textClickCallback)
        } else if (holder is BaseLoadMoreViewHolder) {
            holder.bindView(canLoadMore)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    fun replaceData(grammarList: List<Grammar>) {
        canClickable = true
        // Clears the helper's job and resets the click gate before the old rows are dropped.
        coroutineHelper?.clearJob()
        listGrammar.clear()
        listGrammar.addAll(grammarList)
        dataList.clear()
        // Shows the empty list at once; the rows appear when the second block notifies. If
        // coroutineHelper is null, dataList stays empty.
        notifyDataSetChanged()
        coroutineHelper?.execute({
            grammarList.forEach { grammar ->
                val data = EntryData(grammar, false)
                dataList.add(DataGrammar(TYPE_SIMPLE, data))
            }
            // The load-more row is appended last, with an unused empty-string payload; addData and
            // isShowLoadMore treat the final index as this row.
            dataList.add(DataGrammar(TYPE_LOAD_MORE, ""))
        }, {
           notifyDataSetChanged()
        })
    }

    fun addData(grammarList: List<Grammar>) {
        // New rows are inserted in front of the current last row, the load-more row.
        val oldSize = dataList.lastIndex
        val listData = mutableListOf<DataGrammar>()
        coroutineHelper?.execute({
            grammarList.forEach { grammar ->
                val data = EntryData(grammar, false)
                listData.add(DataGrammar(TYPE_SIMPLE, data))
            }
        }, {
            dataList.addAll(oldSize.coerceAtLeast(0), listData)
            // With three collapsed rows plus load-more (size 4), oldSize is 3. Two new rows go in
            // at 3, the size becomes 6, and the count is 6 - 3 - 1 = 2.
            notifyItemRangeInserted(oldSize, dataList.size - oldSize - 1)
        })
    }

    // Turns the collapsed row into a header followed by the grammar's detail rows and a footer
    private fun expand(position: Int, grammar: Grammar) {
        canClickable = false
        val start = position + 1
        // end is the next insertion index. It advances only when addElement really inserts, so it
        // stays at start plus the number of detail rows added.
        var end = start
        coroutineHelper?.execute({
            delay(500)
            // The favorite state is refreshed from WordReviewDB by title before the header
            // replaces the collapsed row in place, so the header and footer carry the current
            // state.
            grammar.favorite = WordReviewDB.isFavorite(grammar.title)
            dataList[position] =
                DataGrammar(
                    TYPE_GRAMMAR_HEADER,
                    grammar
                )

            // For each content block, rows go in this order: the subtitle if present, then for
            // each item its text if non-empty, its forms and its examples.
            grammar.contentGrammars.forEach { content ->
                if (content.subTitle.isNotEmpty()) {
                    addElement(
                        end,
                        DataGrammar(
                            TYPE_GRAMMAR_SUB_TITILE,
                            content.subTitle
                        )
                    ) {
                        end++
                    }
                }
                content.contents.forEach { c ->
                    if (c.content.isNotEmpty()) {
                        addElement(
                            end,
                            DataGrammar(TYPE_GRAMMAR_CONTENT, c.content)
                        ) {
                            end++
                        }
                    }
                    c.forms.forEach {
                        addElement(
                            end,
                            DataGrammar(TYPE_GRAMMAR_FORM, it)
                        ) {
                            end++
                        }
                    }
                    c.examples.forEach {
                        // Span tags around the example text are turned into underline tags. The
                        // HTML is then made into a highlighted, clickable string using searchText
                        // and the word-type color.
                        val e = StringHelper.highLightClickableHtml(
                            Regex("<span.*?>(.*?)</span>").replace(it.e, "<u>$1</u>"),
                            searchText,
                            ContextCompat.getColor(context, R.color.colorTypeWord)
                        )
                        addElement(end, DataGrammar(TYPE_GRAMMAR_EXAMPLE, e)) {
                            end++
                        }
                    }
                }
            }
            // The footer uses dataList.add directly, which also accepts index == size, whereas
            // addElement inserts only inside the current range.
            dataList.add(
                end,
                DataGrammar(
                    TYPE_GRAMMAR_FOOTER,
                    grammar
                )
            )
        }, {
            notifyItemChanged(start - 1)
            // The count covers the detail rows plus the footer. Expanding position 2 with three
            // detail rows gives start 3 and end 6, with the footer at 6, so 6 - 3 + 1 = 4 items
            // are inserted.
            notifyItemRangeInserted(start, end - start + 1)
            if(end in 0 until dataList.size) {
                // Rebinds from the footer onward. The rows after the block have shifted, and the
                // click lambdas of collapsed rows capture their bind-time position.
                notifyItemRangeChanged(end, itemCount)
            }
            coroutineHelper.execute({
                // Keeps clicks blocked for another second after the insertions are announced.
                delay(1000)
            }, {
                canClickable = true
            })
        })
    }

    private fun addElement(index: Int, element: DataGrammar, onSuccess: () -> Unit) {
        // Indexes out of range, including index == size, are ignored and onSuccess is not run, so
        // the caller's counter advances only on a real insertion.
        if (index in 0 until dataList.size) {
            dataList.add(index, element)
            onSuccess()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun isShowLoadMore(isShow: Boolean) {
        // The flag is updated only on a real change to a non-empty list; on an empty list the call
        // is dropped and canLoadMore keeps its old value.
        if (isShow != canLoadMore) {
            if (dataList.isNotEmpty()) {
                canLoadMore = isShow
                // Refreshes the last row, which is the load-more row once replaceData has run.
                notifyItemChanged(dataList.lastIndex)
            }
        }
    }

    fun setFavorite(word: String, favorite: Boolean) {
        run breaking@{
            // Stops at the first title that matches ignoring case and surrounding spaces; a null
            // title never matches. The whole list is redrawn whether or not a match was found.
            listGrammar.forEachIndexed { index, grammar ->
                if (grammar.title?.lowercase()?.trim() == word.lowercase().trim()) {
                    listGrammar[index].favorite = favorite
                    return@breaking
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Row record. type is one of the TYPE_ codes and data is its payload: EntryData for collapsed
     * rows, Grammar for the header and footer, String for subtitle, content and form rows, the
     * built example text for examples, and an empty string for load-more.
     */
    inner class DataGrammar(
        val type: Int,
        var data: Any
    )

    /**
     * Payload of a collapsed row: value1 is the Grammar and value2 a Boolean marking that the row
     * was opened. onBindViewHolder skips the row if either value has another type.
     */
    inner class EntryData(var value1: Any, var value2: Any)
}
