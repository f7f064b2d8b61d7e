/*
 * Shows notebook categories in a RecyclerView, with a fixed favorite row at position 0 and the
 * category rows after it. Rows come from items, or from the filtered copy temp while key is
 * non-empty, and sorting and filter both act on that chosen list. The word list of each category
 * is cached in mapEntry by category id, loaded in the background on first bind and applied on the
 * main thread. When itemAdd is set, rows whose cached list holds that word (ignoring case) show
 * statusView, and addedWordToCategory and removedWordToCategory keep the cache in step with the
 * caller's changes.
 */
package com.belmevex.easyfrench.adapter.notebook

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.WordReview
import com.belmevex.easyfrench.model.word.CategoryItem
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * items must be non-null when the adapter is built, because init sorts currentItems, which
 * dereferences items while key is still empty.
 */
class NotebookAdapter(
    private val context: Context,
    private var itemAdd: WordReviewItem?,
    private var items: MutableList<CategoryItem>?,
    private val integerCallback: IntegerCallback,
    private val showPlaceEmptyCallback: VoidCallback?
) : RecyclerView.Adapter<NotebookAdapter.ViewHolder>() {

    /**
     * When true, category rows show the edit and delete controls and hide their word count.
     */
    private var editing: Boolean = false
    /**
     * Holds the matches of the last filter call and is read only while key is non-empty.
     */
    private val temp: MutableList<CategoryItem> = arrayListOf()
    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
    private val scopeIO = CoroutineScope(Dispatchers.IO)
    private val scopeMain = CoroutineScope(Dispatchers.Main)
    /**
     * Word lists keyed by category id, where id 0 is the favorite row; a missing key makes the
     * next bind start a database load.
     */
    private val mapEntry = hashMapOf<Int, ArrayList<WordReview>>()
    /**
     * Null or empty means the unfiltered items list is displayed.
     */
    var key: String? = ""

    init {
        // Applies the sort order saved in preferences before the first bind.
        sorting(preferenceHelper.getSortingNote())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_list,
                parent,
                false
            )
        )

    /**
     * Position 0 is the favorite row and position n maps to currentItems[n - 1], so position 3
     * shows currentItems[2].
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new colour is picked on every bind, so a row's letter icon can change colour when it
        // is rebound.
        val randomColor = ColorGenerator.MATERIAL.randomColor
        when {
            position == 0 -> {
                val name = context.getString(R.string.favorite)
                holder.imageView!!.setImageResource(R.drawable.ic_favorite_gray_filled)
                holder.imageView!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.colorTextRed
                    )
                )
                holder.imageView!!.visibility = VISIBLE
                holder.layoutEdit?.visibility = GONE
                holder.titleTextView!!.text = name
                holder.descTextView!!.text = context.getString(R.string.default_favorite)
                // Uses the cached list when present; otherwise it loads on the IO scope and hops
                // to the main scope to touch views.
                if (mapEntry[0] != null) {
                    holder.newTextView?.text = "${mapEntry[0]!!.size} w"
                    holder.statusView?.visibility = if (checkExistWord(mapEntry[0]!!)) VISIBLE else GONE
                } else {
                    scopeIO.launch {
                        val arr = WordReviewDB.getEntryWords(0)
                        scopeMain.launch {
                            mapEntry[0] = arr
                            // The holder may have been recycled for another row by the time the
                            // load finishes, so the views are written only if it still sits at
                            // position 0.
                            if (holder.adapterPosition == 0) {
                                holder.newTextView?.text = "${arr.size} w"
                                holder.statusView?.visibility = if (checkExistWord(arr)) VISIBLE else GONE
                            }
                        }
                    }
                }
            }
            // getItemCount is size + 1, so every in-range position above 0 satisfies this bound.
            position <= currentItems.size -> {
                val item = currentItems[position - 1]
                //image
                val drawable: TextDrawable = TextDrawable.builder().buildRound(item.name[0].toString(), randomColor)
                holder.imageView!!.setImageDrawable(drawable)
                if(editing) {
                    holder.layoutEdit!!.visibility = VISIBLE
                    holder.layoutEdit!!.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
                    )
                }else{
                    // Slides the controls out, then hides them after 400 ms unless editing was
                    // switched back on during the delay.
                    holder.layoutEdit!!.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
                    )
                    Handler(Looper.myLooper()!!).postDelayed({
                        if (!editing) holder.layoutEdit!!.visibility = GONE
                    }, 400L)
                }

                //text
                holder.titleTextView!!.text = item.name
                // item.date is converted to a Long and read as epoch milliseconds, then formatted
                // with the default locale.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val datetime = sdf.format(Date(item.date.toLong()))
                holder.descTextView!!.text = datetime
                if (mapEntry[item.id] != null) {
                    holder.newTextView?.text = "${mapEntry[item.id]!!.size} w"
                    // This visibility is set only on the cached path; the async path sets only the
                    // text and the status marker.
                    holder.newTextView?.visibility = if (editing) GONE else VISIBLE
                    holder.statusView?.visibility = if (checkExistWord(mapEntry[item.id]!!)) VISIBLE else GONE
                } else {
                    scopeIO.launch {
                        val arr = WordReviewDB.getEntryWords(item.id)
                        scopeMain.launch {
                            mapEntry[item.id] = arr
                            // Compares with the position captured at bind time, so a holder
                            // rebound elsewhere is left alone.
                            if (holder.adapterPosition == position) {
                                holder.newTextView?.text = "${arr.size} w"
                                holder.statusView?.visibility = if (checkExistWord(arr)) VISIBLE else GONE
                            }
                        }
                    }
                }
                holder.btnDelete!!.setOnClickListener {
                    showAlertDelete(item)
                }
                holder.btnEdit!!.setOnClickListener {
                    showAddAlert(item, holder.titleTextView)
                }
            }
        }

        // The favorite row passes -1 and each category row passes its index in currentItems.
        holder.itemView.setOnClickListener {
            AnimationHelper.scaleAnimation(it, integerCallback, position - 1)
        }
    }

    /**
     * The extra slot is the favorite row.
     */
    override fun getItemCount(): Int = currentItems.size + 1

    /**
     * Chooses the list that binding, sorting and lookups use.
     */
    private val currentItems: MutableList<CategoryItem>
        get() = if (key.isNullOrEmpty()) items!! else temp

    /**
     * Puts the new category at the front of both lists; temp gets it even if it does not match the
     * current filter.
     */
    fun insertItem(categoryItem: CategoryItem) {
        if(items == null) {
            items = arrayListOf()
        }
        if (items!!.size > 0) items!!.add(0, categoryItem) else items!!.add(categoryItem)
        if (temp.size > 0) temp.add(0, categoryItem) else temp.add(categoryItem)
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row so each runs its slide-in or slide-out animation.
     */
    fun toggleEditing() {
        editing = !editing
        notifyDataSetChanged()
    }

    /**
     * Updates only the cache, not the database. If the cached list already holds itemAdd's word
     * (ignoring case), it returns without notifying; for example, a cached "Chat" blocks adding
     * "chat".
     */
    fun addedWordToCategory(categoryId: Int) {
        if(itemAdd == null) return
        if(mapEntry[categoryId] != null) {
            mapEntry[categoryId]!!.forEach {
                if(it.word.lowercase() == itemAdd!!.word.lowercase()) {
                    return
                }
            }
            mapEntry[categoryId]?.add(WordReview(itemAdd ?: return))
        }else{
            // For an uncached category, it loads the stored list, appends the word if absent,
            // caches it and notifies again.
            val added = WordReview(itemAdd ?: return)
            scopeIO.launch {
                val arr = WordReviewDB.getEntryWords(categoryId)
                scopeMain.launch {
                    if (arr.none { it.word.lowercase() == added.word.lowercase() }) arr.add(added)
                    mapEntry[categoryId] = arr
                    notifyDataSetChanged()
                }
            }
        }
        // Runs at once, before any async load has finished.
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the cached list without any case-insensitive match of itemAdd's word; an uncached
     * category is untouched and is read from the database on its next bind.
     */
    fun removedWordToCategory(categoryId: Int) {
        if(itemAdd == null) return
        if(mapEntry[categoryId] != null) {
            val arr = arrayListOf<WordReview>()
            mapEntry[categoryId]!!.forEach {
                if(it.word.lowercase() != itemAdd!!.word.lowercase()) {
                    arr.add(it)
                }
            }
            mapEntry[categoryId] = arr
        }
        notifyDataSetChanged()
    }

    /**
     * Opens a rename dialog; titleTv is the row's title view, updated in place instead of
     * rebinding.
     */
    private fun showAddAlert(item: CategoryItem, titleTv: TextView?) {
        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
        val view1 = LayoutInflater.from(context).inflate(R.layout.dialog_input_code, null)
        val imgView = view1.findViewById<ImageView>(R.id.iv_icon)
        imgView.setImageResource(R.drawable.ic_notes)
        val titleTV = view1.findViewById<TextView>(R.id.tv_title)
        val descTV = view1.findViewById<TextView>(R.id.tv_desc)
        val editText = view1.findViewById<TextView>(R.id.edt_code)
        val btnCancel = view1.findViewById<Button>(R.id.btn_cancel)
        val btnOk = view1.findViewById<Button>(R.id.btn_ok)

        titleTV.text = context.getString(R.string.notebook_edit)
        editText.hint = context.getString(R.string.notebook_add_hint)
        editText.setText(item.name)

        builder.setView(view1)
        val dialog = builder.show()

        btnCancel.setOnClickListener {
            dialog?.dismiss()
        }

        btnOk.setOnClickListener {
            val new_name = editText.text.toString()
            // An empty name shows a toast and leaves the dialog open.
            if (new_name.isNotEmpty()) {
                val old_name = item.name
                // The new name is set before the update because updateCategory gets the item with
                // its new name plus the old name; on failure the old name is restored.
                item.name = new_name
                if (WordReviewDB.updateCategory(item, old_name)) {
                    titleTv!!.text = new_name
                    Toast.makeText(context, context.getString(R.string.edit_category_success), Toast.LENGTH_SHORT).show()
                } else {
                    item.name = old_name
                    Toast.makeText(context, context.getString(R.string.edit_category_failed), Toast.LENGTH_SHORT).show()
                }
                dialog?.dismiss()
            }else{
                Toast.makeText(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks for confirmation, then deletes through WordReviewDB on the UI thread inside the button
     * handler.
     */
    private fun showAlertDelete(item: CategoryItem) {
        val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
        builder.setTitle(context.getString(R.string.delete_category))
            .setMessage(context.getString(R.string.delete_category_desc))
            .setPositiveButton(
                android.R.string.yes
            ) { _, _ ->
                val userData = preferenceHelper.getUserData()
                // True for a premium user: the deletion is kept (trash) for the next sync to push.
                val isGoogleAccount = userData != null && userData.isUserPremium()
                // On success the item leaves both lists, so filtered and unfiltered views stay
                // consistent.
                if (WordReviewDB.deleteCategory(item, isGoogleAccount)) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.delete_category_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    items!!.remove(item)
                    temp.remove(item)
                    notifyDataSetChanged()
                    // The empty-state callback depends on items, not on the filtered list.
                    if (items.isNullOrEmpty())
                        showPlaceEmptyCallback?.execute()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.delete_category_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .setNegativeButton(android.R.string.no, null)
            .setIcon(R.drawable.ic_notes)
            .show()
    }

    /**
     * 0 sorts by date descending, 1 by date ascending, 2 by name A–Z ignoring case, 3 by name Z–A
     * ignoring case; any other value changes nothing.
     */
    fun sorting(status: Int) {
        when (status) {
            0 -> {
                Collections.sort(currentItems, Comparator { o1, o2 -> o2.date.compareTo(o1.date) })
                notifyDataSetChanged()
            }
            1 -> {
                Collections.sort(currentItems, Comparator { o1, o2 -> o1.date.compareTo(o2.date) })
                notifyDataSetChanged()
            }
            2 -> {
                Collections.sort(currentItems, Comparator { o1, o2 ->
                    o1.name.compareTo(
                        o2.name,
                        true
                    )
                })
                notifyDataSetChanged()
            }
            3 -> {
                Collections.sort(currentItems, Comparator { o1, o2 ->
                    o2.name.compareTo(
                        o1.name,
                        true
                    )
                })
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Fills temp with case-insensitive substring matches in the default locale; for example, "ani"
     * keeps "Animals". An empty input sets key empty, so the full items list is shown again.
     */
    fun filter(input: String) {
        key = input
        temp.clear()
        for (item in items!!) {
            if (item.name.lowercase(Locale.getDefault()).contains(
                    input.lowercase(Locale.getDefault()),
                    false
                )
            ) temp.add(item)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null when pos is at or past the end of the displayed list.
     */
    fun getItemWithPos(pos: Int): CategoryItem? =
        if (currentItems.size > pos) currentItems[pos] else null

    /**
     * True when any entry's word equals itemAdd's word ignoring case; false when itemAdd is null
     * or the list is empty.
     */
    private fun checkExistWord(arr: ArrayList<WordReview>) : Boolean {
        if(itemAdd == null) return false
        if(arr.isNotEmpty()) {
            arr.forEach {
                if(it.word.lowercase() == itemAdd!!.word.lowercase()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Stays false until the favorite list has been loaded into mapEntry.
     */
    fun getFavorite() = if(mapEntry[0] != null) checkExistWord(mapEntry[0]!!) else false

    /**
     * Looks up every row view once; any of them is null if the layout lacks that id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: CardView? = itemView.findViewById(R.id.rootView)
        var imageView: ImageView? = itemView.findViewById(R.id.image_view)
        var titleTextView: TextView? = itemView.findViewById(R.id.title_tv)
        var descTextView: TextView? = itemView.findViewById(R.id.desc_tv)
        var newTextView: TextView? = itemView.findViewById(R.id.desc_tv_1)
        var btnDelete: ImageButton? = itemView.findViewById(R.id.btn_delete)
        var btnEdit: ImageButton? = itemView.findViewById(R.id.btn_edit)
        var layoutEdit: LinearLayoutCompat? = itemView.findViewById(R.id.layout_edit)
        var statusView: View? = itemView.findViewById(R.id.status_view)
        /**
         * Colours are read from resources when the holder is created and applied by setupTheme.
         */
        var colorDefault = itemView.context.resources.getColor(R.color.colorTextDefault)
        var colorTextGray = itemView.context.resources.getColor(R.color.colorTextGray)

        init {
            setupTheme()
        }

        private fun setupTheme() {
            titleTextView?.setTextColor(colorDefault)
            descTextView?.setTextColor(colorTextGray)
        }
    }
}
