/*
 * Lets the user order, hide and show the word-review levels and toggle random order, saving each
 * change at once. readLevels() fills the shared levels list from the stored JSON, LevelAdapter
 * shows one row per entry, and ItemTouchHelper drags call onItemMove, which swaps entries and
 * writes the list back through saveLevels(). Check boxes and the random switch write straight to
 * the inherited preferenceHelper and set change flags, which onDestroy() turns into at most one
 * EventBus event per kind. When preferenceHelper is null, reads fall back to defaults and writes
 * are skipped.
 */
package com.belmevex.easyfrench.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemNotificationBinding
import com.belmevex.easyfrench.listener.ItemTouchHelperAdapter
import com.belmevex.easyfrench.listener.ItemTouchHelperViewHolder
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.language.StringHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import java.util.Collections

/**
 * Bottom sheet of the word review: the levels in the order the words are listed (drag a row to
 * move it), a check box per level to show or hide it, and a switch for random order. The order is
 * stored as a JSON array of levels, e.g. [1,2,3,4,5,6,0], 0 being the words without a level.
 */
class SortLevelWordBSDF : BaseBottomSheetDF(), View.OnClickListener {
    private var recyclerView: RecyclerView? = null
    private var randomSwitch: SwitchCompat? = null
    /**
     * Single source of the row order: filled by readLevels(), read by the adapter and reordered in
     * place by onItemMove.
     */
    private val levels = ArrayList<Int>()
    /**
     * Stays true once any drag or check box change happens, even if the user undoes it.
     */
    private var isLevelChanged = false
    /**
     * Flipped on each switch change rather than set, so turning it on and then off again returns
     * it to false and no random-order event is sent.
     */
    private var isRandomChanged = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bsdf_sort_level_word, container, false)
        recyclerView = view.findViewById(R.id.rv)
        randomSwitch = view.findViewById(R.id.random_sc)
        view.findViewById<View>(R.id.right_toolbar_btn)?.bounceClick(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the adapter is attached, so getItemCount sees the stored levels on the
        // first layout.
        readLevels()

        val adapter = LevelAdapter()
        // Drag is allowed up and down only; the swipe directions are 0, so onSwiped is never
        // reached.
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // adapterPosition can be -1 while the list is being laid out; onItemMove returns
                // false for that and the row stays put.
                return adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // The row dims when a drag starts; the idle call, which may pass a null holder, is
                // left to clearView below.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        touchHelper.attachToRecyclerView(recyclerView)

        randomSwitch?.isChecked = preferenceHelper?.isRandomWord() ?: false
        // The listener is attached after the initial isChecked, so loading the stored value does
        // not count as a change.
        randomSwitch?.setOnCheckedChangeListener { _, isChecked ->
            preferenceHelper?.setRandomWord(isChecked)
            isRandomChanged = !isRandomChanged
        }
    }

    /**
     * A stored order that cannot be read falls back to the default order.
     */
    private fun readLevels() {
        // Cleared first so a repeated call does not append to the old list.
        levels.clear()
        try {
            // For example, a stored "[3,1,2]" gives levels 3, 1, 2; text that is not a JSON array,
            // or an entry that is not a number, throws JSONException.
            val jsonArray = JSONArray(preferenceHelper?.getSortLevelWordReview() ?: DEFAULT_ORDER)
            for (i in 0 until jsonArray.length()) levels.add(jsonArray.getInt(i))
        } catch (e: JSONException) {
            // A partly read list is discarded rather than shown.
            levels.clear()
        }
        // Covers both a failed read and a stored empty array "[]"; either way the seven default
        // levels are used.
        if (levels.isEmpty()) {
            val jsonArray = JSONArray(DEFAULT_ORDER)
            for (i in 0 until jsonArray.length()) levels.add(jsonArray.getInt(i))
        }
    }

    private fun saveLevels() {
        // Written after every single swap, so the order reached so far is kept even if the sheet
        // closes during a drag; e.g. dragging level 1 one step down stores [2,1,3,4,5,6,0].
        preferenceHelper?.setSortLevelWordReview(JSONArray(levels).toString())
        isLevelChanged = true
    }

    /**
     * The label follows the learning mode as WordsFragment sorts: in mode 1 the levels above 0 are
     * shifted by four.
     */
    private fun getLevelLabel(level: Int): String {
        val preferenceHelper = preferenceHelper ?: return level.toString()
        // Level 0, the words without a level, is shown with a question mark instead of a number.
        if (level == 0) return "${preferenceHelper.getLearningLevelLabel()} ?"
        // For example, in mode 1 the stored level 2 is shown as 6; in any other mode it stays 2.
        val shown = if (preferenceHelper.getLearningMode() == 1) level + 4 else level
        val text = StringHelper.convertNumberLevelToTextLevel(shown)
        // When no text form exists for the number, the number itself is shown after the label.
        return "${preferenceHelper.getLearningLevelLabel()} ${if (text.isEmpty()) shown.toString() else text}"
    }

    override fun onClick(view: View) {
        if (view.id == R.id.right_toolbar_btn && isSafe()) dismiss()
    }

    override fun onDestroy() {
        // One event per change kind, sent once when the sheet goes away, so the lists re-sort
        // only once.
        if (isLevelChanged) EventBus.getDefault().post(EventSettingsHelper(EventBusState.SORT_WORD_REVIEW_LEVEL))
        if (isRandomChanged) EventBus.getDefault().post(EventSettingsHelper(EventBusState.SORT_WORD_REVIEW_RANDOM))
        super.onDestroy()
    }

    private inner class LevelAdapter : RecyclerView.Adapter<LevelViewHolder>(), ItemTouchHelperAdapter {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
            return LevelViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
            val level = levels[position]
            holder.binding.textView.text = getLevelLabel(level)
            // Removed before setting isChecked, because a recycled holder still carries the
            // listener of the level it showed before and would write to that level.
            holder.binding.cbBtn.setOnCheckedChangeListener(null)
            // A level reads as shown when there is no helper.
            holder.binding.cbBtn.isChecked = preferenceHelper?.isShowLevelWordReview(level) ?: true
            holder.binding.cbBtn.setOnCheckedChangeListener { _, isChecked ->
                preferenceHelper?.setShowLevelWordReview(isChecked, level)
                isLevelChanged = true
            }
            // Only the last row hides its border; with seven levels that is position 6.
            holder.binding.border.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }

        override fun getItemCount(): Int = levels.size

        override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
            if (fromPosition < 0 || toPosition < 0) return false
            // During a drag, onMove is called each time the row passes a neighbour, so swaps of
            // neighbours carry it step by step: moving the row at 0 to 2 swaps 0 and 1, then 1 and
            // 2.
            Collections.swap(levels, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            saveLevels()
            return true
        }

        override fun onItemDismiss(position: Int) {}
    }

    private inner class LevelViewHolder(val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {

        override fun onItemSelected() {
            // Dims the row while it is held; onItemClear restores it.
            itemView.alpha = 0.6f
        }

        override fun onItemClear() {
            itemView.alpha = 1f
            // Rebinds the borders, since the last row may have changed.
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        private const val DEFAULT_ORDER = "[1,2,3,4,5,6,0]"
    }
}
