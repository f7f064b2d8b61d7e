/*
 * Shows a full-screen bottom sheet that previews an exam's questions and lets the user submit it.
 * showPreview must be the entry point: it stores the view models, the current part and a question
 * callback, then shows the sheet, and initUI reads those fields later. Each non-null emission of
 * the exam data rebuilds the preview table and rewires the submit button. Tapping a question
 * reports it to the callback and dismisses the sheet.
 */
package com.belmevex.easyfrench.fragment.hsk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.belmevex.easyfrench.base.BaseFullScreenBSDF
import com.belmevex.easyfrench.databinding.BsdfHskExamPreviewBinding
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel
import com.belmevex.easyfrench.viewmodel.HSKViewModel

class HSKExamPreviewBSDF : BaseFullScreenBSDF() {
    private var _binding: BsdfHskExamPreviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!

    private var hskViewModel: HSKViewModel? = null
    private var hskHistoryViewModel: HSKHistoryViewModel? = null
    private var currentPart: HSKExam.Parts? = null
    private var onItemPreviewClicked: ((HSKExam.Questions) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives the view until onDestroy, so a recreated view reuses it. The old
        // root is first detached from any previous parent, because a view that still has a parent
        // cannot be added again; any failure there is ignored.
        if (_binding == null) {
            _binding = BsdfHskExamPreviewBinding.inflate(inflater, container, false)
        } else {
            try {
                (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            } catch (_: Exception) {
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // If showPreview was never called, the view model is null, nothing is observed and only
        // the close button works.
        hskViewModel?.hskExamData?.observe(viewLifecycleOwner) { exam ->
            if (exam == null) return@observe
            binding.hskPreview.setupTable(exam, currentPart) { question ->
                onItemPreviewClicked?.invoke(question)
                dismiss()
            }

            // This listener is replaced on every emission. The button is disabled on the first
            // tap, so further taps are ignored while the animation runs.
            binding.tvSubmit.setOnClickListener { view ->
                view?.isEnabled = false
                view?.isClickable = false
                AnimationHelper.scaleAnimation(binding.tvSubmit, {
                    hskHistoryViewModel?.submitExamLocal(exam)
                }, 0.95f)
            }
        }

        binding.imgClose.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, {
                dismiss()
            }, 0.95f)
        }
    }

    fun showPreview(
        hskViewModel: HSKViewModel,
        hskHistoryViewModel: HSKHistoryViewModel,
        currentPart: HSKExam.Parts?,
        manager: FragmentManager,
        onItemPreviewClicked: (HSKExam.Questions) -> Unit
    ) {
        this.hskViewModel = hskViewModel
        this.currentPart = currentPart
        this.onItemPreviewClicked = onItemPreviewClicked
        this.hskHistoryViewModel = hskHistoryViewModel

        // Uses the fragment's current tag, which is null before the sheet has been added.
        show(manager, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // As in the view setup, the binding is released only when the fragment itself is
        // destroyed.
        _binding = null
    }
}
