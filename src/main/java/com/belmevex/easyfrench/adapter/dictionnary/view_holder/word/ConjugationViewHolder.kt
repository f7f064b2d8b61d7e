/*
 * Builds a verb's conjugation table inside one recycler row. bindView asks SearchViewModel for the
 * conjugation of a word and receives the result in a callback. That callback clears the five mood
 * containers and, for each mood that has forms, adds one column per map key; moods without forms
 * are hidden. renderColumnConjugation builds each column as a header label followed by one
 * inflated cell per form. renderValue styles each cell and connects onSpeakerText to the part of
 * the form after its last space.
 */
package com.belmevex.easyfrench.adapter.dictionnary.view_holder.word

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.CellConjugationOnlineBinding
import com.belmevex.easyfrench.databinding.ItemWordConjugationBinding
import com.belmevex.easyfrench.util.Extensions
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import com.google.android.material.textview.MaterialTextView

import kotlin.math.roundToInt

class ConjugationViewHolder(
    val binding: ItemWordConjugationBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each callback rebuilds all five sections, so binding this holder again for another word
     * replaces its columns instead of adding to them. onSpeakerText is passed down unchanged to
     * every cell.
     */
    fun bindView(
        searchViewModel: SearchViewModel,
        word: String,
        onSpeakerText: ((String) -> Unit)? = null
    ) {
        // When the lookup yields null, the whole row is hidden.
        searchViewModel.searchConjugation(word) { conjugation ->
            conjugation?.let {
                // Visibility has to be restored here because a recycled holder may have been
                // hidden by an earlier null result.
                binding.root.toVisible()

                val indicatif = it.indicatif
                val subjonctif = it.subjonctif
                val conditionnel = it.conditionnel
                val participe = it.participe
                val imperatif = it.imperatif

                val context = binding.root.context

                // Clearing first is needed because holders are reused; without it a second bind
                // would stack new columns after the old ones.
                if (binding.containerIndicatif.childCount > 0) {
                    binding.containerIndicatif.removeAllViews()
                }

                if (binding.containerSubjonctif.childCount > 0) {
                    binding.containerSubjonctif.removeAllViews()
                }

                if (binding.containerImperatif.childCount > 0) {
                    binding.containerImperatif.removeAllViews()
                }

                if (binding.containerConditionnel.childCount > 0) {
                    binding.containerConditionnel.removeAllViews()
                }

                if (binding.containerParticipe.childCount > 0) {
                    binding.containerParticipe.removeAllViews()
                }

                // Each key of the mood map becomes one column, headed by the key and listing its
                // row strings in order. Columns follow the map's iteration order.
                if (indicatif.isNotEmpty()) {
                    binding.layoutIndicatif.toVisible()

                    for (item in indicatif.keys) {
                        binding.containerIndicatif.addView(
                            indicatif[item]?.let { rows ->
                                renderColumnConjugation(
                                    context, item, rows, onSpeakerText
                                )
                            }
                        )
                    }
                } else {
                    // An empty mood hides its whole layout, title included, so only moods that
                    // have forms appear.
                    binding.layoutIndicatif.toGone()
                }

                // The four sections below repeat the indicative pattern, each with its own mood
                // map, layout and container.
                if (subjonctif.isNotEmpty()) {
                    binding.layoutSubjonctif.toVisible()

                    for (item in subjonctif.keys) {
                        binding.containerSubjonctif.addView(
                            subjonctif[item]?.let { rows ->
                                renderColumnConjugation(
                                    context, item, rows, onSpeakerText
                                )
                            }
                        )
                    }
                } else {
                    binding.layoutSubjonctif.toGone()
                }

                if (conditionnel.isNotEmpty()) {
                    binding.layoutConditionnel.toVisible()

                    for (item in conditionnel.keys) {
                        binding.containerConditionnel.addView(
                            conditionnel[item]?.let { rows ->
                                renderColumnConjugation(
                                    context, item, rows, onSpeakerText
                                )
                            }
                        )
                    }
                } else {
                    binding.layoutConditionnel.toGone()
                }

                if (participe.isNotEmpty()) {
                    binding.layoutParticipe.toVisible()

                    for (item in participe.keys) {
                        binding.containerParticipe.addView(
                            participe[item]?.let { rows ->
                                renderColumnConjugation(
                                    context, item, rows, onSpeakerText
                                )
                            }
                        )
                    }
                } else {
                    binding.layoutParticipe.toGone()
                }

                if (imperatif.isNotEmpty()) {
                    binding.layoutImperatif.toVisible()

                    for (item in imperatif.keys) {
                        binding.containerImperatif.addView(
                            imperatif[item]?.let { rows ->
                                renderColumnConjugation(
                                    context, item, rows, onSpeakerText
                                )
                            }
                        )
                    }
                } else {
                    binding.layoutImperatif.toGone()
                }


            } ?: binding.root.toGone()
        }
    }

    /**
     * Returns a detached vertical column that the caller adds to a mood container. Nothing is
     * added here to any parent.
     */
    private fun renderColumnConjugation(
        context: Context,
        header: String,
        rows: List<String>,
        onSpeakerText: ((String) -> Unit)?
    ): ViewGroup {
        // The header's minimum width is the screen width divided by 2.5. For example, 1080 px
        // gives 432 px, so about two and a half columns fill the screen width.
        val minWidth =
            (context.resources.displayMetrics.widthPixels / 2.5f).roundToInt()

        val column = LinearLayoutCompat(context).apply {
            val params = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayoutCompat.VERTICAL
            layoutParams = params
        }.apply {
            // The cast holds because LinearLayoutCompat.LayoutParams extends MarginLayoutParams.
            // The 8 dp right margin separates neighbouring columns.
            layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                rightMargin = Extensions.dp2px(8f, context)
            }
        }

        // The header shows the map key on a single line, cut off with an ellipsis at the end, in
        // bold white on the rounded header background.
        val pronoun = MaterialTextView(context).apply {
            this.minWidth = minWidth
            text = header
            setPadding(
                Extensions.dp2px(8f, context),
                Extensions.dp2px(4f, context),
                Extensions.dp2px(8f, context),
                Extensions.dp2px(4f, context)
            )
            gravity = Gravity.CENTER
            // getDimension already returns pixels, so the unit is set to PX; with SP the size
            // would be scaled a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.text_size_14)
            )
            background = ContextCompat.getDrawable(
                context, R.drawable.bg_round_conjugation_header
            )
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.mColorWhite
                )
            )
            // Passing the current typeface keeps its family and adds only the bold style.
            setTypeface(typeface, Typeface.BOLD)
        }

        column.addView(pronoun)

        for (item in rows) {
            // The cell is inflated with a null parent, so its root gets no layout params from the
            // XML. The column supplies its default params when the cell is added.
            val cell = CellConjugationOnlineBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.cell_conjugation_online, null)
            ).apply {
                // The minimum height is applied later on the main thread through post. The value
                // 80 is in raw pixels, not dp.
                cellContainer.post {
                    cellContainer.minimumHeight = 80
                }
                renderValue(this, item, onSpeakerText)
            }
            column.addView(cell.cellContainer)
        }

        return column
    }

    /**
     * Splits data at its last space. The text before that space stays plain, and the part from the
     * space to the end is coloured, made bold, and used as the text to speak.
     */
    private fun renderValue(
        binding: CellConjugationOnlineBinding,
        data: String,
        onSpeakerText: ((String) -> Unit)? = null
    ) {
        val color = ContextCompat.getColor(binding.root.context, R.color.color_quiz_selected)
        val spaceIndex = data.lastIndexOf(" ")
        // A lastIndexOf of -1 (no space) or 0 (a space only at the start) means no split. In that
        // case the whole string is coloured but not bold, the speaker button is hidden, and no
        // click listeners are set.
        if (spaceIndex <= 0) {
            binding.cellData.text = data
            binding.cellData.setTextColor(color)
            binding.ibSpeaker.toGone()
        } else {
            // For "je parle", spaceIndex is 2, so both spans cover indices 2 to 8, which is "
            // parle" including the leading space.
            val spannable = SpannableString(data).apply {
                setSpan(
                    ForegroundColorSpan(color),
                    spaceIndex,
                    data.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    spaceIndex,
                    data.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            binding.cellData.text = spannable
            binding.ibSpeaker.toVisible()
            // If onSpeakerText is null, the button still animates but nothing is spoken.
            binding.ibSpeaker.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, {
                    // The substring begins at the space, so callers receive it with a leading
                    // space, for example " parle".
                    onSpeakerText?.invoke(data.substring(spaceIndex, data.length))
                })
            }

            // Tapping anywhere on the cell speaks the same substring as the speaker button.
            binding.cellContainer.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, {
                    onSpeakerText?.invoke(data.substring(spaceIndex, data.length))
                })
            }
        }
    }
}
