/*
 * Shows a photo loaded from a file path, finds text in it and looks up the word the user picks.
 * onViewCreated reads the path, and initUI chooses a mode by connectivity. Online, the image is
 * scaled to the screen, shown in the mark view and sent to getBaseString for text boxes. Offline,
 * a crop view lets the user cut out a region, which scan sends down the offline OCR path. Chosen
 * text goes to SearchViewModel.getWordOCR, and the observer registered in onCreate renders the
 * result, falling back to GetTranslateHelper when the dictionary list is empty; all Rx
 * subscriptions share compositeDisposable.
 */
package com.belmevex.easyfrench.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.activity.DetailActivity
import com.belmevex.easyfrench.camera.model.OcrResult
import com.belmevex.easyfrench.camera.model.TextAnnotations
import com.belmevex.easyfrench.camera.utils.OcrInitAsyncTask
import com.belmevex.easyfrench.camera.view.MarkWordImageView
import com.belmevex.easyfrench.databinding.FragmentDetectBinding
import com.belmevex.easyfrench.fragment.BaseFragment
import com.belmevex.easyfrench.fragment.SimpleEditTextDF
import com.belmevex.easyfrench.google.admob.AdsInterval
import com.belmevex.easyfrench.listener.PictureTakenCallback
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.GetWordByImageHelper
import com.belmevex.easyfrench.util.app.GlobalHelperKT
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.helper.GetTranslateHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import com.google.android.material.snackbar.Snackbar

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference

/**
 * Acts as the mark view's listener, receiving onMarkChange, onGetFullTextSuccess and
 * onMarkSelected, and as the single click handler for every button wired in onViewCreated.
 */
class DetectFragment : BaseFragment(), MarkWordImageView.MarkListener, View.OnClickListener {

    /**
     * Cleared only in onDestroy, not in onDestroyView, so onCreateView can reuse the same views;
     * the binding getter throws once this is null.
     */
    private var _binding: FragmentDetectBinding? = null
    private val binding: FragmentDetectBinding
        get() = _binding!!

    /**
     * Real display size in pixels, filled in by initUI and used for the scan bar height and for
     * ratio.
     */
    private var width = 0
    private var height = 0

    /**
     * Scale from the resized bitmap up to the screen, passed to markView.reDraw with each set of
     * text boxes.
     */
    private var ratio = 0f
    private var markViewBitmap: Bitmap? = null
    private lateinit var scanAnimation: Animation
    private var snackbar: Snackbar? = null
    /**
     * Taken from the "PATH" argument that newInstance stores.
     */
    private var imagePath: String = ""

    private var captureCallback: PictureTakenCallback? = null

    private var compositeDisposable: CompositeDisposable? = null
    private var checkInternetCallback: VoidCallback? = null

    private var preference: PreferenceHelper? = null

    /**
     * The fields below are shared between the word-result observer and its three translation
     * callbacks.
     */
    internal var getTranslateHelper: GetTranslateHelper? = null
    internal var searchViewModel: SearchViewModel? = null
    /**
     * HTML for the word line: the bold search text, later followed by a gray bracketed part.
     */
    internal var textTranslate = ""
    /**
     * HTML for the meaning line, built by the first and third translation callbacks.
     */
    internal var textMean = ""
    /**
     * Raw text of the last translation result, read by the speak button.
     */
    internal var mean = ""
    /**
     * Allows at most one re-translation each time a result only echoes the query back.
     */
    internal var canRequery = true
    /**
     * Source and target language codes for the translation fallback, set on each empty dictionary
     * result.
     */
    internal var sl = ""
    internal var tl = ""

    /**
     * Back presses are forwarded only when the host implements PictureTakenCallback; otherwise
     * btn_back does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PictureTakenCallback) {
            captureCallback = context
        }
    }

    override fun onDetach() {
        captureCallback = null
        super.onDetach()
    }

    private var speakTextHelper: SpeakTextHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The speaker is created once per fragment and shut down in onDestroy.
        activity?.let { speakTextHelper = SpeakTextHelper(it) }

        // The ViewModel is scoped to the activity, so its searchText and results are shared with
        // anything else that uses that activity's provider. Without an activity, no observer is
        // registered.
        activity?.let {
            searchViewModel = ViewModelProviders.of(it).get(SearchViewModel::class.java)
        } ?: return

        // Runs on every word lookup result. It resets the word line to the bold search text, then
        // branches: null shows a placeholder, an empty list falls back to online translation, and
        // a non-empty list shows the first dictionary entry.
        searchViewModel?.getWordResult()?.observe(this, { t ->
            getTranslateHelper?.clearDisposable()
            textTranslate = "<b>${searchViewModel?.searchText ?: ""}</b>"
            textMean = ""

            binding.textWord.text = HtmlCompat.fromHtml(textTranslate, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.textWord.invalidate()

            if (t == null) {
                binding.textMean.text = resources.getString(R.string.dot3)
            } else {
                if (t.isEmpty()) {
                    // The helper is created lazily on the first empty result and reused
                    // afterwards, so its callbacks always write to these same fields.
                    if (getTranslateHelper == null) {
                        getTranslateHelper = GetTranslateHelper(
                                StringCallback { result ->
                                    stopScanAnimation()
                                    try {
                                        var mean = result as String
                                        this.mean = mean
                                        // "error" becomes a generic failure message when online
                                        // and a no-result message when offline, and an empty
                                        // result also becomes no-result.
                                        mean = if (mean == "error") {
                                            if (NetworkHelper.isNetWork(context)) {
                                                resources.getString(R.string.something_went_wrong)
                                            } else {
                                                stopScanAnimation()
                                                resources.getString(R.string.no_result)
                                            }
                                        } else if (mean.isEmpty()) {
                                            resources.getString(R.string.no_result)
                                        } else {
                                            mean
                                        }
                                        textMean = "<b>$mean</b>"
                                    } catch (e: Exception) {
                                    }
                                },
                                StringCallback {
                                    // Second callback: appends a non-empty value in gray brackets
                                    // after the word.
                                    if (it.isNotEmpty()) textTranslate = "<b>${searchViewModel?.searchText ?: ""}</b><font color=\"gray\">【$it】</font>"
                                },
                                StringCallback {
                                    // Third callback: renders textMean and textTranslate into the
                                    // views, unless the fragment is no longer safe to touch.
                                    if (!isSafe) return@StringCallback
                                    val query = searchViewModel?.searchText ?: ""
                                    // Lowercase-normalised and with spaces removed, a result equal
                                    // to the query means nothing was translated. The query is then
                                    // translated once more in normalised form and canRequery is
                                    // cleared, so a second echo falls through to rendering and
                                    // sets canRequery back to true.
                                    if (StringHelper.toNormalLowerText(it).replace(" ", "") == StringHelper.toNormalLowerText(query).replace(" ", "") && canRequery) {
                                        getTranslateHelper?.translate(sl, tl, StringHelper.toNormalLowerText(query))
                                        canRequery = false
                                    } else {
                                        if (it.isNotEmpty()) {
                                            textMean += "<font color=\"gray\">【$it】</font>"
                                        }
                                        binding.textMean.text = HtmlCompat.fromHtml(textMean, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                        binding.textWord.text = HtmlCompat.fromHtml(textTranslate, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                        binding.textWord.invalidate()
                                        binding.textMean.invalidate()
                                        canRequery = true
                                    }
                                }, true
                        )
                    }
                    // French is the default source and the saved language the target; preference
                    // is null until onViewCreated runs, in which case "en" is used.
                    sl = "fr"
                    tl = preference?.getCurrentLanguageCode() ?: "en"

                    searchViewModel?.let {
                        val query = it.searchText
                        query?.let { q ->
                            if (StringHelper.containVietnamese(q)) {
                                val temp = tl
                                tl = sl
                                sl = temp
                            }
                            getTranslateHelper?.translate(sl, tl, q)
                        }
                    }
                } else {
                    // Only the first entry is shown; its pronunciation is appended in gray
                    // brackets to the word HTML reset above.
                    val mean = t.first().getShortMean()
                    textTranslate += "<font color=\"gray\">【${t.first().pronounceStr}】</font>"
                    binding.textWord.text = HtmlCompat.fromHtml(textTranslate, HtmlCompat.FROM_HTML_MODE_LEGACY)

                    binding.textMean.text = mean

                    binding.textMean.invalidate()
                    binding.textWord.invalidate()
                    // On this path the scan bar is stopped here; on the translation path it is
                    // stopped by the first callback.
                    stopScanAnimation()
                }
            }
        })
    }

    /**
     * Reuses the existing binding when the view is recreated. Its root is detached from any old
     * parent first, because a view cannot be added to a second parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding?.let {
            (binding.root.parent as? ViewGroup)?.apply { removeView(binding.root) }
            it
        } ?: run {
            _binding = FragmentDetectBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is wired, not even the buttons.
        val args = arguments ?: return
        imagePath = args.getString("PATH") ?: ""

        preference = context?.let { PreferenceHelper(it, "com.belmevex.easyfrench") }

        // Handed to each OcrInitAsyncTask. When it fires while offline and the fragment is still
        // safe to touch, it shows a toast and stops the scan bar.
        checkInternetCallback = VoidCallback {
            if (!NetworkHelper.isNetWork(context) && isSafe) {
                Toast.makeText(context, getString(R.string.cant_download_data), Toast.LENGTH_SHORT).show()
                stopScanAnimation()
            }
        }

        binding.btnBack.setOnClickListener(this)
        binding.btnSelectAll.setOnClickListener(this)
        binding.btnCropComplete.setOnClickListener(this)
        binding.btnDetailMean.setOnClickListener(this)
        binding.btnSpeakWord.setOnClickListener(this)
        binding.tvCropComplete.setOnClickListener(this)

        this.initUI()

        if (activity != null) {
            // An interstitial ad is forced every time the view is created.
            activity?.let { AdsInterval(it, childFragmentManager).forceShowIntervalAds() }
        }
    }

    /**
     * Decodes the image and sets up either the online mark mode or the offline crop mode, then
     * wires the edit button. A failed decode shows a toast and leaves the screen unset.
     */
    private fun initUI() {
        val originalBitmap = BitmapFactory.decodeFile(imagePath)
        if (context == null || originalBitmap == null) {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        if (activity == null || !isSafe) return
        // Disposes subscriptions from an earlier view before starting new ones.
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()

        // getRealSize includes system bar areas, so width and height cover the whole display.
        val size = Point()
        (activity?.windowManager)?.defaultDisplay?.getRealSize(size)

        width = size.x
        height = size.y

        // The scan bar view spans the full screen height, so its animation can sweep the whole
        // image.
        binding.viewScan.layoutParams.height = height

        scanAnimation = AnimationUtils.loadAnimation(context, R.anim.scan)

        if (NetworkHelper.isNetWork(context)) {
            binding.layoutCropView.visibility = View.GONE
            binding.btnCropComplete.visibility = View.GONE
            binding.tvCropComplete.visibility = View.GONE
            binding.markView.visibility = View.VISIBLE
            binding.btnSelectAll.visibility = View.VISIBLE
            // createScaledBitmap throws IllegalArgumentException for a zero width or height, such
            // as an extreme aspect ratio rounding down. The exception is swallowed, and the null
            // check below then returns before the edit button is wired.
            try {
                markViewBitmap = getResizedBitmap(originalBitmap)
            } catch (i: IllegalArgumentException) {
            }

            markViewBitmap?.let {
                binding.markView.setImageBitmap(it)
                binding.markView.layoutParams.height = it.height
                binding.markView.layoutParams.width = it.width
                binding.markView.setOnMarkChangeListener(this)
                // Example: a 1080x1440 bitmap on a 1080x2340 screen gives min(2340/1440=1.625,
                // 1080/1080=1.0) = 1.0.
                ratio = Math.min(
                        height.toFloat() / it.height.toFloat(),
                        width.toFloat() / it.width.toFloat()
                )
                // The online scan starts as soon as the image is shown.
                scan(it, true)
            } ?: return
        } else {
            binding.layoutCropView.visibility = View.VISIBLE
            binding.btnCropComplete.visibility = View.VISIBLE
            binding.tvCropComplete.visibility = View.VISIBLE
            binding.markView.visibility = View.GONE
            binding.btnSelectAll.visibility = View.GONE
            binding.cropView.setImageBitmap(originalBitmap)
            // Offline mode can crop and scan only when OCR data has already been stored; otherwise
            // the buttons are hidden and an explanation is shown instead.
            if (preference?.isOcrDataExist() == true) {
                binding.btnCropComplete.visibility = View.VISIBLE
                binding.tvCropComplete.visibility = View.VISIBLE
                binding.btnDetailMean.visibility = View.VISIBLE
                binding.linearBottom.visibility = View.GONE
            } else {
                binding.btnCropComplete.visibility = View.GONE
                binding.tvCropComplete.visibility = View.GONE
                binding.textWord.text = getString(R.string.ocr_not_exist)
                binding.textMean.text = getString(R.string.ocr_not_exist_message)
                binding.btnDetailMean.visibility = View.GONE
                binding.linearBottom.visibility = View.VISIBLE
            }
        }

        // Opens a dialog to correct the recognised text. A new lookup runs only when the edited
        // text differs from the current searchText.
        binding.lnEdit.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback {
                if (!isSafe) return@VoidCallback
                val editTextDF = SimpleEditTextDF.newInstance()
                editTextDF.setDialogTitle(SpannableString(getString(R.string.edit_scan)))
                editTextDF.setDoneClickListener {
                    if (it != searchViewModel?.searchText) {
                        searchViewModel?.getWordOCR(it)
                    }
                    true
                }
                editTextDF.setEditText(searchViewModel?.searchText ?: "")
                editTextDF.show(childFragmentManager, editTextDF.tag)
            }, 0.95f)
        }
    }

    /**
     * Fits the image inside the screen while keeping its aspect ratio. The image is first sized to
     * full screen width, and if that makes it too tall it is sized to full height instead. Example
     * on a 1080x1920 screen: 3000x4000 (ratio 0.75) gives 1080x1440, while 1000x2000 (ratio 0.5)
     * would be 2160 high, so it becomes 960x1920.
     */
    private fun getResizedBitmap(image: Bitmap): Bitmap {

        val size = Point()
        (activity?.windowManager)?.defaultDisplay?.getRealSize(size)

        val bitmapRatio = image.width.toFloat() / image.height.toFloat()

        var width = size.x
        var height = size.y
        val currentHeight = (width / bitmapRatio).toInt()
        if (currentHeight > height) {
            width = (height * bitmapRatio).toInt()
        } else {
            height = currentHeight
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Both animation helpers do nothing when isSafe is false, so late callbacks cannot touch the
     * views.
     */
    private fun startScanAnimation() {
        if (!isSafe) return
        binding.viewScan.visibility = View.VISIBLE
        binding.viewScan.startAnimation(scanAnimation)
    }

    private fun stopScanAnimation() {
        if (!isSafe) return
        binding.viewScan.visibility = View.GONE
        binding.viewScan.clearAnimation()
    }

    /**
     * Sends a bitmap through one of three routes. With a storage directory, isInternet selects the
     * online task or the offline OCR path, and the offline path also needs stored OCR data.
     * Without a storage directory, it goes straight to getBaseString when online, and otherwise
     * only a toast is shown.
     */
    private fun scan(tempBitmap: Bitmap, isInternet: Boolean) {
        this.getStorageDirectory()?.let {
            if (isInternet) {
                this.onlineScanImage(tempBitmap, it)
            } else {
                if (preference?.isOcrDataExist() == true) {
                    this.offlineScanImage(tempBitmap, it)
                } else {
                    Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                }
            }
        } ?: run {
            if (NetworkHelper.isNetWork(context)) {
                this.startScanAnimation()
                getBaseString(tempBitmap)
            } else {
                Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Starts the scan bar and runs the OCR init task on the storage directory. In the callback,
     * the outcome depends only on connectivity at that moment, not on the result text: online
     * continues to getBaseString, and offline shows a no-connection message and stops the bar.
     */
    private fun onlineScanImage(tempBitmap: Bitmap, path: File) {
        startScanAnimation()

        OcrInitAsyncTask(
                WeakReference(context),
                "zho",
                "Chinese",
                true, 0,
                StringCallback { result ->
                    if (activity == null || activity?.isFinishing == true) return@StringCallback
                    if (result.trim().isEmpty()) {
                        if (NetworkHelper.isNetWork(context)) {
                            getBaseString(tempBitmap)
                        } else {
                            binding.textWord.text = resources.getString(R.string.no_internet_connection)
                            stopScanAnimation()
                        }
                    } else {
                        if (NetworkHelper.isNetWork(context)) {
                            getBaseString(tempBitmap)
                        } else {
                            stopScanAnimation()
                            binding.textWord.text = resources.getString(R.string.no_internet_connection)
                        }
                    }
                }, checkInternetCallback
        ).execute(path.toString())
    }

    /**
     * Gets text boxes for the bitmap on the io scheduler and handles them on the main thread. The
     * subscription is added to compositeDisposable so onDestroy can cancel it.
     */
    private fun getBaseString(tempBitmap: Bitmap) {
        GetWordByImageHelper.getData(tempBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<TextAnnotations>> {
                    override fun onSubscribe(d: Disposable) {
                        this@DetectFragment.compositeDisposable?.add(d)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(res: List<TextAnnotations>) {
                        // Results that arrive after the fragment is no longer safe to touch are
                        // ignored, and the scan bar is left as it is.
                        if (binding.viewScan == null || !isSafe) return
                        if (binding.markView != null) {
                            if (res.isNotEmpty()) {
                                // Boxes are drawn scaled by ratio, so they line up with the bitmap
                                // as shown on screen.
                                binding.markView.reDraw(res, ratio)
                                Toast.makeText(context, getString(R.string.hint_use_vision), Toast.LENGTH_LONG).show()
                            } else {
                                // Empty results and errors both show a snackbar whose action
                                // rescans the same bitmap.
                                showSnackbar(tempBitmap, resources.getString(R.string.no_result))
                            }
                        } else {
                            showSnackbar(tempBitmap, resources.getString(R.string.no_result))
                        }
                        this@DetectFragment.stopScanAnimation()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        this@DetectFragment.stopScanAnimation()
                        showSnackbar(tempBitmap, resources.getString(R.string.no_result))
                    }
                })
    }

    /**
     * Offline route: it starts the scan bar and runs the OCR init task with the English code. The
     * result string is passed on as the data path for recognition. An empty result falls back to
     * getBaseString only when online.
     */
    private fun offlineScanImage(tempBitmap: Bitmap, path: File) {
        this.startScanAnimation()

        OcrInitAsyncTask(
                WeakReference(context),
                GlobalHelperKT.ENGLISH_ORC_CODE,
                GlobalHelperKT.ENGLISH,
                false, 0,
                StringCallback { result ->
                    if (result.trim().isNotEmpty()) {
                        getOfflineOrcTextResult(tempBitmap, result, GlobalHelperKT.ENGLISH_ORC_CODE, 0)
                    } else if (NetworkHelper.isNetWork(context)) {
                        getBaseString(tempBitmap)
                    }
                }, checkInternetCallback
        ).execute(path.toString())
    }

    /**
     * Runs text recognition on the io scheduler and feeds each emitted string to the dictionary
     * lookup.
     */
    private fun getOfflineOrcTextResult(tempBitmap: Bitmap, dataPath: String, language: String, ocrEngineMode: Int) {
        GetWordByImageHelper.getOfflineTextByBitmapImg(tempBitmap, dataPath, language, ocrEngineMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                        this@DetectFragment.compositeDisposable?.add(d)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(res: String) {
                        // Empty text only shows a toast; the scan bar keeps running.
                        if (res.isEmpty()) {
                            Toast.makeText(context!!, getString(R.string.no_result), Toast.LENGTH_SHORT).show()
                        } else {
                            // When the same text as already shown is emitted again, the lookup is
                            // skipped and the bar is stopped here. For new text, the result
                            // observer in onCreate stops it.
                            if (res == binding.textWord.text) {
                                stopScanAnimation()
                            } else {
                                binding.textMean.text = "..."
                                binding.textWord.text = res
                                searchViewModel!!.getWordOCR(res)
                                binding.linearBottom.visibility = View.VISIBLE
                            }
                        }
                    }

                    // Errors are shown only while the activity is alive and the fragment is
                    // attached.
                    override fun onError(e: Throwable) {
                        if (activity != null && !activity!!.isFinishing && !isDetached) {
                            showSnackbar(tempBitmap, getString(R.string.something_wrong))
                            stopScanAnimation()
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Same flow as getOfflineOrcTextResult, but the result carries character boxes and is handed
     * to the mark view with setOcrData instead of starting a lookup.
     */
    private fun getOcrResult(tempBitmap: Bitmap, dataPath: String, language: String, ocrEngineMode: Int) {
        GetWordByImageHelper.getTextByBitmapImg(tempBitmap, dataPath, language, ocrEngineMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<OcrResult> {
                    override fun onSubscribe(d: Disposable) {
                        this@DetectFragment.compositeDisposable?.add(d)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(ocrResult: OcrResult) {
                        stopScanAnimation()
                        if (ocrResult.text == null || ocrResult.text.isEmpty()) {
                            showSnackbar(tempBitmap, getString(R.string.no_result))
                        } else {
                            binding.markView.setOcrData(ocrResult.characterBoundingBoxes, ocrResult.characters, ocrResult.text)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (activity != null && !activity!!.isFinishing && !isDetached) {
                            showSnackbar(tempBitmap, getString(R.string.something_wrong))
                            stopScanAnimation()
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Returns null when external storage is not mounted or there is no context, which sends scan
     * to its fallback branch.
     */
    private fun getStorageDirectory(): File? {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && context != null) {
            context?.getExternalFilesDir(Environment.MEDIA_MOUNTED)
        } else null
    }

    /**
     * Called with the text currently marked. Non-empty text becomes the new searchText and starts
     * a lookup, while empty text hides the result panel.
     */
    @SuppressLint("SetTextI18n")
    override fun onMarkChange(query: String?) {
        if (query == null) return
        if (query.isNotEmpty()) {
            binding.textMean.text = "..."
            binding.textWord.text = query
            searchViewModel?.let { it.searchText = query }
            searchViewModel!!.getWordOCR(query)
            binding.linearBottom.visibility = View.VISIBLE
        } else binding.linearBottom.visibility = View.GONE
    }

    /**
     * Same handling as onMarkChange, applied to the full text reported by the mark view.
     */
    @SuppressLint("SetTextI18n")
    override fun onGetFullTextSuccess(query: String?) {
        if (query == null) return
        if (query.isNotEmpty()) {
            binding.textMean.text = "..."
            binding.textWord.text = query
            searchViewModel?.let { it.searchText = query }
            searchViewModel!!.getWordOCR(query)
            binding.linearBottom.visibility = View.VISIBLE
        } else binding.linearBottom.visibility = View.GONE
    }

    /**
     * Only shows the selected text; unlike the two callbacks above, it neither changes searchText
     * nor starts a lookup.
     */
    @SuppressLint("SetTextI18n")
    override fun onMarkSelected(query: String?) {
        if (query == null) return
        if (query.isNotEmpty()) {
            binding.textMean.text = "..."
            binding.textWord.text = query
            binding.linearBottom.visibility = View.VISIBLE
        } else binding.linearBottom.visibility = View.GONE
    }

    /**
     * The snackbar stays up for 10000 ms. Its rescan action rechecks connectivity, so a later tap
     * can take a different route than the first scan. It is kept in a field so onDestroy can
     * dismiss it.
     */
    private fun showSnackbar(tempBitmap: Bitmap?, mes: String) {
        if (view != null && tempBitmap != null) {
            snackbar = Snackbar.make(binding.relaHeader, mes, 10000).setAction(resources.getString(R.string.rescan)) {
                this.scan(tempBitmap, NetworkHelper.isNetWork(context))
            }
            val ctx = context ?: return
            snackbar?.view?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorPrimaryIcon))
            snackbar?.show()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> captureCallback?.onBack()
            // Both crop controls scan the cropped region through the offline route, with
            // isInternet false. A null crop does nothing.
            R.id.btn_crop_complete, R.id.tv_crop_complete -> {
                val b = binding.cropView.croppedImage ?: return
                scan(b, false)
            }
            R.id.btn_select_all -> binding.markView.getFullText()
            R.id.btn_detail_mean -> {
                val query = searchViewModel?.searchText
                // "..." is the placeholder shown while a lookup is pending, so it is never opened
                // as a query.
                if (query.isNullOrEmpty() || query == "...") return
                val intent = Intent(context, DetailActivity::class.java)
                intent.also { intent ->
                    intent.putExtra("QUERY", query)
                    intent.putExtra("PAGE", 0)
                    startActivity(intent)
                }
            }
            R.id.btn_speak_word -> {

                val text = searchViewModel?.searchText ?: return
                // If the search text has no Chinese but the last translation does, the translation
                // is spoken instead. Spaces are removed before speaking.
                val speakText = if (!StringHelper.containChinese(text) && StringHelper.containChinese(mean)) mean else text

                if (speakText.isEmpty() || speakText == "...") return

                speakTextHelper?.apply {
                    // The same button toggles: it stops playback if speech is running, otherwise
                    // it starts speaking.
                    if (isPlaying()) {
                        stop()
                        binding.btnSpeakWord.setImageResource(R.drawable.speaker)
                    } else {
                        speakText(speakText.replace(" ", ""), binding.btnSpeakWord)
                    }
                }
            }
        }
    }

    /**
     * Dismisses the snackbar, cancels pending Rx work and releases the speaker before dropping the
     * binding, so no callback outlives the views.
     */
    override fun onDestroy() {
        snackbar?.dismiss()
        compositeDisposable?.clear()
        speakTextHelper?.shutdown()
        _binding = null
        super.onDestroy()
    }

    companion object {

        /**
         * The path is stored under "PATH" and read back in onViewCreated.
         */
        fun newInstance(path: String): DetectFragment {
            val args = Bundle()
            args.putString("PATH", path)
            val fragment = DetectFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
