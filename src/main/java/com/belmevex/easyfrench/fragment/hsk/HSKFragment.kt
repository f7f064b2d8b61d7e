/*
 * Shows exam packages in a three-column grid, joining the remote package list from HSKViewModel
 * with locally saved packages and in-progress answers from HSKHistoryViewModel. On the first
 * resume the fragment registers its observers, builds the view, then fetches in-progress answers.
 * That result fills answerMap and requests the package list. The package list in turn triggers
 * loading of local package records, which tell the adapter which packages exist locally. answerMap
 * is passed to the adapter, so the adapter reads whatever this fragment puts in it once notifyData
 * runs. Event-bus messages switch the adapter's download mode and filter the list.
 */
package com.belmevex.easyfrench.fragment.hsk

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.hsk_exam.ExamPackageAdapter
import com.belmevex.easyfrench.databinding.FragmentHskBinding
import com.belmevex.easyfrench.fragment.BaseFragment
import com.belmevex.easyfrench.model.hsk.HSKAnswer
import com.belmevex.easyfrench.model.hsk.HSKPackage
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.eventbus.MessageEvent
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.HSKHistoryViewModel
import com.belmevex.easyfrench.viewmodel.HSKViewModel
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class HSKFragment : BaseFragment() {

    private var _binding: FragmentHskBinding? = null
    /**
     * Throws if read after onDestroy sets _binding to null.
     */
    private val binding get() = _binding!!

    var hskViewModel: HSKViewModel? = null
    var hskHistoryViewModel: HSKHistoryViewModel? = null
    private var loadingDialog: Dialog? = null
    private var examPackageAdapter: ExamPackageAdapter? = null
    /**
     * Keyed by examId and passed to the adapter in initView, so it is refilled in place rather
     * than replaced.
     */
    private val answerMap: HashMap<Int, HSKAnswer> = HashMap()
    /**
     * Decides whether the next answer list starts the package request chain or only redraws.
     */
    private var isFirstApplyDoingHistory = true
    /**
     * Given to the adapter and cancelled in onDestroy, so it lives as long as the fragment, not
     * its view.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Reuse the existing view when it can be detached from its old parent, otherwise inflate anew
        if (_binding != null && _binding!!.root.parent is ViewGroup) {
            (_binding!!.root.parent as ViewGroup).removeView(_binding!!.root)
        } else {
            _binding = FragmentHskBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // hskViewModel is null only before the first setup, so observers are registered once per
        // fragment instance.
        if (hskViewModel == null) {
            setupViewModel()
            initView()
            initData()
        }
    }

    private fun setupViewModel() {
        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)
        // A non-empty list fills the grid, an empty one shows the placeholder, and null leaves the
        // view as it is. After that, local records are loaded only if they have never been loaded;
        // otherwise the refresh spinner is stopped.
        hskViewModel?.hskPackageData?.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isNotEmpty()) {
                    binding.rvExam?.replaceData(it)
                    hidePlaceHolder()
                }
                else showPlaceHolder()
            }
            if (hskHistoryViewModel?.hskPackageLiveData?.value == null) {
                hskHistoryViewModel?.fetchAllHSKPackage()
            } else {
                binding.swipeToRefresh.isRefreshing = false
            }
        }
        hskHistoryViewModel?.hskPackageLiveData?.observe(viewLifecycleOwner) { it ->
            if (it != null) {
                binding.swipeToRefresh.isRefreshing = false
                // Lets the adapter look up by package id whether a package is stored locally.
                examPackageAdapter?.hskDatabaseExistMap = it.associateBy {m -> m.id }
            }
            if (examPackageAdapter?.isDownloadMode == true) {
                notifyData()
            }
            // When no remote list has arrived, the local records, or an empty list, are posted as
            // package data. This re-enters the observer above to show them or the placeholder.
            if (hskViewModel?.hskPackageData?.value.isNullOrEmpty()) {
                hskViewModel?.hskPackageData?.postValue(it ?: arrayListOf())
            }
        }
        // The loading dialog is closed for any result. Only a true result reloads local records,
        // so the adapter's existence map includes the new package.
        hskHistoryViewModel?.downloadHSKStateLiveData?.observe(viewLifecycleOwner) {
            loadingDialog?.dismiss()
            if (it != null) {
                Toast.makeText(context, if (it) R.string.download_success else R.string.download_failed, Toast.LENGTH_SHORT).show()
                if (it) hskHistoryViewModel?.fetchAllHSKPackage()
            }
        }
        hskHistoryViewModel?.doingHSKAnswerListLiveData?.observe(viewLifecycleOwner) {
           // The first result (or a manual refresh) also triggers loading the package list
           if (isFirstApplyDoingHistory || binding.swipeToRefresh.isRefreshing) {
               // On the first load or a refresh, entries are merged without clearing, and the
               // package list is requested again.
               answerMap.putAll(it.associateBy { m -> m.examId })
               hskViewModel?.requestAllHSKPackage()
               isFirstApplyDoingHistory = false
           } else {
               // Cleared before refilling, so exams no longer in progress disappear from the
               // adapter.
               answerMap.clear()
               answerMap.putAll(it.associateBy { m -> m.examId })
               notifyData()
           }
        }
        hskHistoryViewModel?.refreshHSKLiveData?.observe(viewLifecycleOwner) {
            notifyData()
        }
    }

    private fun notifyData() {
        examPackageAdapter?.notifyDataSetChanged()
    }

    fun initData() {
        hskHistoryViewModel?.fetchAllDoingHSK()
    }

    private fun initView() {
        context ?: return
        // A click on a package starts its download by package id.
        examPackageAdapter = ExamPackageAdapter(requireContext(), scope, 1, answerMap) { _, v ->
            downloadHSK(v.id)
        }
        showLoading()
        binding.rvExam?.apply {
            adapter = examPackageAdapter
            context?.apply { layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) }
            setOnHaveData {}
            setOnEmpty {}
        }
        // Refreshing restarts the chain from the answer history. Setting isRefreshing makes the
        // answer observer take its reload branch.
        binding.swipeToRefresh.setOnRefreshListener {
            initData()
            binding.swipeToRefresh.isRefreshing = true
        }
    }

    fun search(keyWord: String) {
        // The filter is a case-insensitive substring match on label in the default locale. An
        // empty keyword keeps the full list, and a package with a null label never matches.
        binding.rvExam.search<HSKPackage> { l -> l.toMutableList().let { list ->
            if (keyWord.isEmpty()) list
            else list.filter {
                it.label?.lowercase(Locale.getDefault())?.contains(keyWord.lowercase(Locale.getDefault())) == true }.toMutableList() } }
    }

    override fun onDestroy() {
        hskViewModel?.clearDisposable()
        hskHistoryViewModel?.clearDisposable()
        // Stops any adapter work still running on the IO scope.
        scope.cancel()
        _binding = null
        super.onDestroy()
    }

    private fun showLoading() {
        binding.apply {
            lnPlaceHolder.visibility = View.VISIBLE
            constraintContent.visibility = View.GONE
            context?.apply {
                Glide.with(this).asGif().load(R.drawable.antenna).placeholder(R.drawable.antenna).into(imgPlaceHolder)
            }
            tvPlaceHolderAction.visibility = View.GONE
            tvPlaceHolder.text = getString(R.string.loading)
        }
    }

    private fun hidePlaceHolder() {
        binding.apply {
            lnPlaceHolder.visibility = View.GONE
            constraintContent.visibility = View.VISIBLE
        }
    }

    private fun showPlaceHolder() {
        binding.apply {
            lnPlaceHolder.visibility = View.VISIBLE
            constraintContent.visibility = View.GONE
            context?.apply {
                Glide.with(this).load(R.drawable.empty).into(imgPlaceHolder)
            }
            tvPlaceHolder.text = getString(R.string.no_data)
            tvPlaceHolderAction.visibility = View.VISIBLE
            tvPlaceHolderAction.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, {
                    initData()
                    binding.swipeToRefresh.isRefreshing = true
                }, 0.95f)
            }
        }
    }

    private fun downloadHSK(id: Int) {
        // Returns before showing the dialog if there is no context. The premium check runs after
        // the dialog is shown.
        loadingDialog = AlertHelper.showLoadingDialog(getString(R.string.downloading), context ?: return)
        when {
            (preferenceHelper?.getUserData()?.isUserPremium() == false) -> {
                Toast.makeText(context, R.string.update_premium_to_use_this_feature, Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Any missing context, token or download result ends the call without saving. The language
        // falls back to "en". The outcome is reported through downloadHSKStateLiveData.
        hskHistoryViewModel?.saveHSKExamData(hskViewModel?.downLoadHSKAttachmentFile(
            context ?: return,
            preferenceHelper?.getUserData()?.token ?: return,
            preferenceHelper?.getCurrentLanguageCode() ?: "en",
            id
        )?: return, id)
    }

    override fun onEventBus(event: EventState) {
        super.onEventBus(event)
        when(event) {
            EventState.LOGOUT -> {
                // On logout, the history view model's data is cleared.
                hskHistoryViewModel?.clearData()
            }
            else -> {}
        }
    }

    override fun onMessageEvent(event: MessageEvent?) {
        super.onMessageEvent(event)
        when(event?.state) {
            EventState.EVENT_CLICK_DOWNLOAD_HSK -> {
                // Switches the adapter between its normal and download modes.
                examPackageAdapter?.changeMode()
            }
            EventState.EVENT_QUERY_HSK -> {
                if (event.value == null) return
                // Only String payloads are used as search keywords; any other value is ignored.
                if (event.value is String) {
                    search((event.value as? String) ?: return)
                }
            }
            else -> {}
        }
    }
}
