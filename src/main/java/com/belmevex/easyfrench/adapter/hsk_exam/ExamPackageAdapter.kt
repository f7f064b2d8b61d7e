/*
 * Lists exam packages and sends each tap to the exam intro screen, to a download callback or to a
 * premium-upgrade toast. Every row is rebuilt in bindView from four inputs: the package, the
 * user's premium flag read from preferenceHelper, answerMap holding saved results keyed by package
 * id, and hskDatabaseExistMap marking packages already stored locally. changeMode flips
 * isDownloadMode and rebinds all rows, so the progress display gives way to a download or
 * downloaded label. hskDatabaseExistMap is a plain var with no notify, so a caller that replaces
 * it must trigger a rebind for the rows to show the change.
 */
package com.belmevex.easyfrench.adapter.hsk_exam

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.hsk.IntroHSKActivity
import com.belmevex.easyfrench.base.BaseAdapter
import com.belmevex.easyfrench.databinding.ItemHskPackageBinding
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.hsk.HSKAnswer
import com.belmevex.easyfrench.model.hsk.HSKPackage
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

import kotlinx.coroutines.CoroutineScope

/**
 * levelHSK is passed unchanged to the intro screen as "hskLevel". When onDownloadClick is null,
 * taps that would start a download do nothing.
 */
class ExamPackageAdapter(context: Context, scope: CoroutineScope,
                         val levelHSK: Int = -1,
                         private val answerMap: HashMap<Int, HSKAnswer>,
                         val onDownloadClick: ((position: Int, HSKPackage) -> Unit)? = null
) : BaseAdapter<ExamPackageAdapter.ViewHolder, HSKPackage>(context, scope) {

    /**
     * This flag is read both while binding and again when a tap fires, so flip it through
     * changeMode to keep the labels and the tap behaviour in step.
     */
    var isDownloadMode = false
    /**
     * Keyed by package id; a non-null entry means the package is already downloaded, and a missing
     * id counts as not downloaded.
     */
    var hskDatabaseExistMap: Map<Int, HSKPackage> = emptyMap()

    fun changeMode() {
        isDownloadMode = !isDownloadMode
        notifyDataSetChanged()
    }

    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: HSKPackage) {
        holder.apply {
            // The title is a bold, large label in the dark text color, or "Test <position>" when
            // label is null, with a smaller second line reading premium when purchase == 1 and
            // free for any other value.
            tvHSKName.text = HtmlCompat.fromHtml("<big><b><font color = \"${
                StringHelper.getColorHexa(context,
                    R.color.colorTextDark)
            }\">" +
                    "${itemData.label ?: "Test $position"}" +
                    "</font></b></big>" +
                    "<br>" +
                    "<small>${if (itemData.purchase == 1) context.getString(R.string.premium)
                    else context.getString(R.string.free)}</small>", HtmlCompat.FROM_HTML_MODE_LEGACY)

            // The lock is shown only for premium packages when the user is not premium
            imgLock.isInvisible = !(preferenceHelper.getUserData()?.isUserPremium() != true &&
                    itemData.purchase == 1)

            cardContent.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        // First gate: premium users, and packages whose purchase is not 1, get
                        // past it; a non-premium user tapping a premium package falls through to
                        // the toast.
                        if (preferenceHelper.getUserData()?.isUserPremium() == true || itemData.purchase != 1) {
                            // Second gate: outside download mode everything passes, but in
                            // download mode a non-premium user passes only for an already
                            // downloaded package, so a free package they have not downloaded also
                            // ends at the toast.
                            if (!isDownloadMode || preferenceHelper.getUserData()?.isUserPremium() == true || hskDatabaseExistMap[itemData.id] != null) {
                                // Only premium users in download mode reach the download callback
                                // for a missing package; every other case that passes opens the
                                // intro screen.
                                if (isDownloadMode && hskDatabaseExistMap[itemData.id] == null) onDownloadClick?.invoke(position, itemData)
                                else {
                                    context.startActivity(Intent(context, IntroHSKActivity::class.java).apply {
                                        putExtra("id", itemData.id)
                                        putExtra("hskName", "TOEIC")
                                        putExtra("examName", itemData.label ?: "")
                                        putExtra("hskLevel", levelHSK)
                                    })
                                }
                                // Returning here skips the upgrade toast below.
                                return
                            }
                        }

                        Toast.makeText(context,
                            context.getString(R.string.update_premium_to_use_this_feature),
                            Toast.LENGTH_SHORT).show()
                    }
                }, 0.95f)
            }

            // In download mode the progress bar and text are hidden, and the label is colored to
            // show whether this package still needs downloading.
            if (isDownloadMode) {
                tvDownloadState.isVisible = true
                tvDownloadState.text = context.getString(if (hskDatabaseExistMap[itemData.id] == null) R.string.download else R.string.state_downloaded)
                tvDownloadState.setTextColor(getColor(if (hskDatabaseExistMap[itemData.id] == null) R.color.color_10 else R.color.colorTypeWord))
                tvProgress.isInvisible = true
                pgExam.isInvisible = true
            } else {
                // Both progress views are hidden first because holders are recycled and may still
                // show a previous package's progress.
                tvDownloadState.isVisible = false
                pgExam.isInvisible = true
                tvProgress.isInvisible = true

                // This depends on imgLock having been set earlier in this same bind, so progress
                // is shown only for packages the user can open that also have a saved answer.
                if (imgLock.isInvisible) {
                    // For example, a finished score of 495 gives 495 / 990 * 100 = 50; an attempt
                    // still in progress uses its stored progress, or 0 when that is null, and
                    // shows the doing label.
                    answerMap[itemData.id]?.let { item ->
                        // Finished exams show the score as a percentage of the maximum score 990
                        pgExam.progress = if (item.isDoing == true) item.progress ?: 0 else (item.score / 990f * 100f).toInt()
                        pgExam.isVisible = true
                        tvProgress.text = if (item.isDoing == true) {
                            tvProgress.setTextColor(getColor(R.color.color_10))
                            context.getString(R.string.doing)
                        } else ""
                        tvProgress.isInvisible = item.isDoing != true
                    }
                }
            }

            makeColor(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemHskPackageBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_hsk_package, parent, false)))
    }

    inner class ViewHolder(val binding: ItemHskPackageBinding): RecyclerView.ViewHolder(binding.root) {
        val tvHSKName = binding.tvHSKName
        val imgLock = binding.imgLock
        val cardContent = binding.cardMainContent
        val lnLevelColor = binding.lnLevelColor
        val pgExam = binding.pgExam
        val tvProgress = binding.tvProgress
        val tvDownloadState = binding.tvDownloadState

        /**
         * Every row gets the same colorTOEIC strip whatever its position.
         */
        fun makeColor(position: Int) {
            var color = getColor(R.color.colorTOEIC)

            lnLevelColor.setBackgroundColor(color)
        }
    }

}
