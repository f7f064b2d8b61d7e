/*
 * Shows past HSK exam answers in a full-screen bottom sheet, with a loading placeholder until data
 * arrives. onViewCreated gets both view models, shows the loading state and then observes exam
 * data. Each exam emission puts a new HistoryHSKAdapter on the list and observes the answers,
 * which switch between the empty placeholder and the filled list. The binding and an IO coroutine
 * scope given to the adapter are shared fields, and onDestroy releases both.
 */
package com.belmevex.easyfrench.fragment.hsk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.hsk_exam.HistoryHSKAdapter
import com.belmevex.easyfrench.base.BaseFullScreenBSDF
import com.belmevex.easyfrench.databinding.BsdfHistoryHskBinding
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel
import com.belmevex.easyfrench.viewmodel.HSKViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class HSKHistoryBSDF : BaseFullScreenBSDF() {

    private var hskHistoryViewModel: HSKHistoryViewModel? = null
    private var hskViewModel: HSKViewModel? = null

    /**
     * Every adapter built here gets this scope. Once onDestroy cancels it, it can no longer launch
     * work.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    var binding: BsdfHistoryHskBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is cleared only in onDestroy, so a view recreated while the fragment lives
        // returns the same inflated layout.
        if (binding == null) {
            binding = BsdfHistoryHskBinding.inflate(inflater, container, false)
        } else {
            // Reusing the existing view: detach it from its previous parent first
            try {
                (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
            } catch (_: Exception) {
            }
        }
        // Either branch above leaves binding non-null.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These must be set before setupViewModel. If either is null, its safe calls observe
        // nothing and the loading state stays.
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)
        hskViewModel = HSKViewModel.getInstance(this)
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        binding?.imgBack?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, {
                this.dismiss()
            }, 0.95f)
        }

        // The loading state holds until the answer observer first fires.
        showLoading()
    }

    private fun setupViewModel() {
        hskViewModel?.hskExamData?.observe(viewLifecycleOwner) {
            it?.let { hskExam ->
                binding?.rvHistory?.run {
                    adapter = HistoryHSKAdapter(
                        context, scope, hskExam, hskExam.indexHSK ?: 1
                    ) {
                        activity?.finish()
                    }
                    layoutManager = LinearLayoutManager(context)
                }
            }

            // This is registered inside the exam observer, so answers are observed only once exam
            // data has emitted.
            hskHistoryViewModel?.hskAnswerLiveData?.observe(viewLifecycleOwner) { hskAnswers ->
                if (hskAnswers.isNullOrEmpty()) {
                    showPlaceHolder()
                } else {
                    binding?.rvHistory?.replaceData(hskAnswers)
                    hidePlaceHolder()
                }
            }
        }
    }

    private fun showLoading() {
        binding?.lnPlaceHolder?.toVisible()
        binding?.rvHistory?.toGone()

        context?.let { context ->
            binding?.imgPlaceHolder?.let {
                Glide.with(context).load(R.drawable.antenna)
                    .placeholder(R.drawable.antenna).into(it)
            }
        }

        binding?.tvPlaceHolder?.text = getString(R.string.loading)
    }

    private fun hidePlaceHolder() {
        binding?.lnPlaceHolder?.toGone()
        binding?.rvHistory?.toVisible()
    }

    private fun showPlaceHolder() {
        binding?.lnPlaceHolder?.toVisible()
        binding?.rvHistory?.toGone()

        // This uses the same placeholder views as showLoading, with a different image and text.
        context?.let { context ->
            binding?.imgPlaceHolder?.let {
                Glide.with(context).load(R.drawable.empty).into(it)
            }
        }

        binding?.tvPlaceHolder?.text = getString(R.string.no_data)
    }

    override fun onDestroy() {
        // The scope is cancelled before the binding is dropped, and before the superclass teardown
        // runs.
        scope.cancel()
        binding = null
        super.onDestroy()
    }

}
