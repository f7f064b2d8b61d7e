/*
 * Runs a listen-and-repeat drill over one sentence at a time. It takes the paragraphs from an HTML
 * extra, shows the current one in a WebView and has SpeakTextHelper read it aloud a set number of
 * times. The user can also record their own voice and play it back. currentSentence indexes
 * listContentNews, and loadData renders that entry through asyncHelper into the WebView. The
 * WebView's onPageFinished then applies the underline and ruby scripts and speaks the sentence
 * after 500 ms, while the SpeakTextHelper callback keeps re-speaking until repeated reaches
 * totalRepeat. Whether pulsatorMicro is started acts as the recording flag, and EventBus settings
 * events reload, re-speak or restyle the current sentence.
 */
package com.belmevex.easyfrench.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.SelectVoiceAdapter
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.databinding.ActivityListenAndRepeatBinding
import com.belmevex.easyfrench.fragment.AudioSpeedDF
import com.belmevex.easyfrench.fragment.SettingsBSDF
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.AdsInterval
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.jsinterface.JavaScriptInterface
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.bounceClick
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.helper.AsyncHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.news.HtmlHelper
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.belmevex.easyfrench.util.ui.TapTargetHelper
import com.belmevex.easyfrench.view.webview.MyChromeClient

import java.io.File
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.jsoup.Jsoup

class ListenRepeatActivity : BaseActivity(), BannerEvent {

    companion object {
        /**
         * Request code for the RECORD_AUDIO permission; onRequestPermissionsResult matches on it.
         */
        const val RequestPermissionCode = 1
    }

    /**
     * Holds the raw inner HTML of each kept <p> element, filled once in onCreate and indexed by
     * currentSentence.
     */
    private val listContentNews = mutableListOf<String>()
    private var adapter: SelectVoiceAdapter? = null
    private var isShowDetailSearch = false
    private var htmlHelper: HtmlHelper? = null
    private var speakTextHelper: SpeakTextHelper? = null
    private var asyncHelper: AsyncHelper<String>? = null
    /**
     * Index into listContentNews. The previous and next buttons wrap it around, and loadData
     * clamps it.
     */
    private var currentSentence = 0
    /**
     * Counts the playbacks of the current sentence. The speech callback never raises it past
     * totalRepeat, and navigation resets it to 0.
     */
    private var repeated = 0
    private var totalRepeat = 1
    /**
     * Format string that takes repeated and totalRepeat, in that order, for tvRepeatTime.
     */
    private val repeatNum: String by lazy {
        getString(R.string.repeat_number)
    }
    private lateinit var binding: ActivityListenAndRepeatBinding
    private var mediaRecorder: MediaRecorder? = null
    private var audioPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListenAndRepeatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each time this callback runs, it counts one repetition, capped at totalRepeat, and then
        // either speaks again or greys the wave icons. For example, with totalRepeat 3 the
        // sentence is spoken again after repeated becomes 1 and 2, and the icons turn grey once
        // repeated reaches 3.
        speakTextHelper = SpeakTextHelper(this) {
            if (repeated < totalRepeat) repeated++
            runOnUiThread {
                binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
                if (repeated < totalRepeat) {
                    speakCurrentSentence(false)
                } else {
                    if (binding.microIb.isEnabled) {
                        binding.pulsatorHearing.stop()
                    }
                    binding.imgSoundWaveLeft.setColorFilter(
                        ContextCompat.getColor(this, R.color.colorTextHint),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.imgSoundWaveRight.setColorFilter(
                        ContextCompat.getColor(this, R.color.colorTextHint),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }

        }
        // Listeners are wired before the extras check, so the buttons exist even when the screen
        // returns early.
        onClick()
        speakTextHelper?.setUseSpeed(true)
        val bundle = intent.extras ?: return
        binding.btnMicro.background.setColorFilter(
            ContextCompat.getColor(this, R.color.colorAccent),
            PorterDuff.Mode.SRC_IN
        )
        binding.btnHearing.background.setColorFilter(
            ContextCompat.getColor(this, R.color.colorTextHint),
            PorterDuff.Mode.SRC_IN
        )
        htmlHelper = HtmlHelper(this, 2)
        val newsId = bundle.getString("news_id", "")
        // Sentences are parsed only when news_id is missing or empty. With a non-empty news_id the
        // list stays empty, and the check below shows the error toast.
        if (newsId.isEmpty()) {
            val txtContent = bundle.getString("sentences", "")
            // The non-greedy match takes the content of each <p>…</p> in turn. For example,
            // "<p>Bonjour</p><p></p>" yields "Bonjour" and an empty string, and the empty one is
            // dropped by the emptiness test below.
            val p = Pattern.compile("<p>(.*?)</p>")
            val m = p.matcher(txtContent)
            while (m.find()) {
                val matchText = m.group(1)
                val textHtml = Html.fromHtml(matchText)
                val string = textHtml.toString()
                // Strips the ideographic full stop, whitespace and '+' only to test whether the
                // paragraph has any visible text; the stored entry keeps its original HTML.
                val stringText = string.replace("[。\n\\s+]".toRegex(), "")
                val rubyTxt = HtmlCompat.fromHtml(matchText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    .toString()
                if (stringText.isNotEmpty() && !rubyTxt.contains("Difficult words"))
                    listContentNews.add(matchText)
            }
        }
        // With no sentences, theme, voice, WebView and ads setup are all skipped, so later
        // handlers see an empty list.
        if (listContentNews.isEmpty()) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        // The progress bar counts sentences; loadData sets the progress to the 1-based position.
        binding.pb.max = listContentNews.size
        setupTheme()
        setupVoice()
        setupWebView()

        val lifecycle = lifecycle
        adsBanner = AdsBanner(this, lifecycle)
        adsCurrentInterval = AdsInterval(this, supportFragmentManager)
        adsBanner?.createBanner(binding.containerAdView.root, false)
        adsCurrentInterval?.showIntervalAds()
        showTipListenRepeat()
    }

    private fun setupVoice() {
        // When a voice is picked, the header shows its image and name and the sentence is
        // re-spoken if the adapter reports playback. A SELECTED_VOICE event is then posted, and
        // onSettingsEvent answers it by refreshing this adapter.
        adapter = SelectVoiceAdapter(this) { talk, isPlaying ->
            talk?.let {
                binding.headsetBtn.setImageResource(talk.srcImg)
                binding.nameVoiceSelectedTv.text = talk.name
                if (isPlaying) {
                    speakCurrentSentence(false)
                }
                EventBus.getDefault()
                    .post(EventSettingsHelper(EventBusState.SELECTED_VOICE))
            }

        }
        binding.rv.adapter = adapter
        // A null preferenceHelper or talk id returns from setupVoice here, so the repeat label and
        // header are left unset.
        binding.rv.scrollToPosition(adapter?.getPositionByTalkId(preferenceHelper?.getTalkId() ?: return)!!)
        binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
        adapter?.getItemByTalkId(preferenceHelper?.getTalkId() ?: return)?.let {
            binding.headsetBtn.setImageResource(it.srcImg)
            binding.nameVoiceSelectedTv.text = it.name
        }
    }

    fun onClick() {
        binding.btnMinus.bounceClick {
            setUpRepeatTime(false)
        }

        binding.btnAdd.bounceClick {
            setUpRepeatTime(true)
        }
        // Steps back and wraps from the first sentence to the last; with 5 sentences, index 0
        // becomes 4. The count restarts at 0.
        binding.btnPrevious.bounceClick {
            if (currentSentence >= 1) {
                currentSentence--
                repeated = 0
                binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
            } else {
                currentSentence = listContentNews.size - 1
                repeated = 0
                binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
            }
            loadData()
        }
        // Steps forward and wraps from the last sentence to the first; with 5 sentences, index 4
        // becomes 0. loadData then re-renders, and the page load speaks the sentence.
        binding.btnNext.bounceClick {
            if (currentSentence < listContentNews.size - 1) {
                repeated = 0
                binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
                currentSentence++
            } else {
                repeated = 0
                binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
                currentSentence = 0
            }
            loadData()
        }

        // When nothing is playing, the count restarts from 0 before the sentence is spoken again.
        binding.headsetBtn.bounceClick {
            speakTextHelper?.let {
                if (!it.isPlaying()) {
                    repeated = 0
                } else if (repeated > totalRepeat) repeated++
            }
            binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
            speakCurrentSentence(false)
        }

        binding.btnHearing.bounceClick {
            handleHearAction()
        }
        binding.hearIb.bounceClick {
            handleHearAction()
        }
        binding.btnMicro.bounceClick {
            handleMicAction()
        }
        binding.microIb.bounceClick {
            handleMicAction()
        }
    }

    /**
     * An active recording is finished first, so the file is closed before it is played. Before any
     * recording exists, audioPath is null and nothing plays.
     */
    private fun handleHearAction() {
        if (binding.pulsatorMicro.isStarted) {
            startOrStopRecord()
        }
        audioPath?.let {
            speakTextHelper?.playMp3(it)
            binding.pulsatorHearing.start()
        }
    }

    /**
     * Records straight away when RECORD_AUDIO is granted; otherwise it asks for it, and the grant
     * callback starts the recording.
     */
    private fun handleMicAction() {
        if (checkPermission()) {
            startOrStopRecord()
        } else {
            requestPermission()
        }
    }

    /**
     * Raising the target stops at 10 and starts speaking with a fresh count when nothing is
     * playing. Lowering only happens while repeated < totalRepeat, so the target never drops below
     * the count: repeated 2 and total 3 gives total 2, and a second tap leaves it at 2.
     */
    private fun setUpRepeatTime(isAdd: Boolean) {
        if (isAdd) {
            if (totalRepeat < 10) {
                totalRepeat++
            }
            preferenceHelper?.let {
                if (!speakTextHelper!!.isPlaying()) {
                    speakCurrentSentence(true)
                }
            }
        } else {
            if (repeated < totalRepeat) {
                totalRepeat--
            }
        }
        binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
    }

    /**
     * Toggles recording, using pulsatorMicro.isStarted as the state. Stopping releases the
     * recorder and plays the take. Starting overwrites a single fixed file in filesDir, so only
     * the latest take is kept.
     */
    private fun startOrStopRecord() {
        speakTextHelper?.stop()

        if (binding.pulsatorMicro.isStarted) {
            mediaRecorder?.stop()
            mediaRecorder?.release()
            mediaRecorder = null
            audioPath?.let {
                speakTextHelper?.playMp3(it)
                binding.pulsatorHearing.start()
                binding.pulsatorMicro.stop()
            }
        } else {
            val path = filesDir.absolutePath + "/AudioRecording.3gp"
            audioPath = path
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
            mediaRecorder?.release()
            // The Context constructor of MediaRecorder exists only from API 31; older devices use
            // the no-argument one.
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                MediaRecorder()
            }
            // MediaRecorder requires this order: source, then format, then encoder, then output
            // file, all before prepare.
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder?.setOutputFile(path)
            try {
                mediaRecorder?.prepare()
                mediaRecorder?.start()
            } catch (e: Exception) {
                mediaRecorder?.setOnErrorListener { _, _, _ ->

                }
                mediaRecorder?.release()
                mediaRecorder = null
                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
                return
            }
            // The micro pulsator starts only after start() succeeded, because it is the flag that
            // the next toggle and handleHearAction read.
            binding.pulsatorMicro.start()
            if (binding.pulsatorHearing.isStarted) {
                binding.pulsatorHearing.stop()
            }
        }
    }

    private fun checkPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.RECORD_AUDIO),
            RequestPermissionCode
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // An empty result means the request was interrupted, and nothing happens; a grant
            // starts recording right away.
            RequestPermissionCode -> if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startOrStopRecord()
                } else {
                    Toast.makeText(this, R.string.permissin_denied, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Renders the current sentence off the main thread through asyncHelper. The callback set in
     * setupWebView loads the result. Before setupWebView runs, asyncHelper is null and the call
     * does nothing.
     */
    private fun loadData() {
        if (listContentNews.isEmpty()) return
        if (currentSentence >= listContentNews.size) {
            currentSentence = 0
        } else if (currentSentence < 0) {
            currentSentence = listContentNews.size - 1
        }
        // Progress is 1-based, so index 0 shows as 1 of max.
        binding.pb.progress = currentSentence + 1
        asyncHelper?.execute {
            return@execute htmlHelper?.stringSentenceHtml(listContentNews[currentSentence]) ?: ""
        }
    }

    override fun setupTheme() {
        super.setupTheme()
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.nameVoiceSelectedTv.setTextColor(resources.getColor(R.color.colorPrimaryIcon))
    }

    /**
     * Receives the text tapped in the page through JSInterface. It opens DetailActivity with that
     * text as QUERY under request code 123, and marks isShowDetailSearch until onActivityResult
     * clears it.
     */
    private val onHighlightClicked = object : StringCallback {
        override fun execute(t: String) {
            if ((preferenceHelper == null || !isShowDetailSearch) && preferenceHelper!!.isEnalbleClickHighlight()) {
                val intent = Intent(this@ListenRepeatActivity, DetailActivity::class.java)
                intent.putExtra("QUERY", t)
                startActivityForResult(intent, 123)
                isShowDetailSearch = true
                trackerEvent("search", "instant", "word")
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Each rendered HTML string is loaded with no base URL; a null result loads an empty page.
        asyncHelper = AsyncHelper(this, true) {
            binding.webView.loadDataWithBaseURL(null, it ?: "", "text/html", "utf-8", null)
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // Page scripts call JSInterface to report taps, which reach onHighlightClicked.
        binding.webView.addJavascriptInterface(JavaScriptInterface(onHighlightClicked), "JSInterface")
        binding.webView.webChromeClient = MyChromeClient(this)
        binding.webView.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Asset URLs stay inside the WebView; any other URL is handed to an external
                    // ACTION_VIEW activity.
                    if (url.contains("android_asset")) {
                        return false
                    } else {
                        val uri = Uri.parse(url)
                        val viewIntent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(viewIntent)
                        return true
                    }
                }

                // The underline and ruby JavaScript functions exist only after the page has
                // loaded, so they are called here. Every loadData therefore ends with the sentence
                // being spoken about 500 ms later.
                override fun onPageFinished(view: WebView, url: String) {
                    setupUnderline()
                    registerRubyEvent()
                    // The no-argument Handler uses the current thread's looper.
                    val handler = Handler()
                    handler.postDelayed({
                        speakCurrentSentence(false)
                    }, 500)
                    binding.webView.scrollTo(0, 0)
                }
            }
        // Renders the first sentence once the client and interface are attached, so its
        // page-finished hook fires.
        loadData()
    }

    /**
     * A true isClick starts a fresh count. Both pulsators and any current speech are stopped, the
     * HTML entry is reduced to plain text and spoken, and the wave icons are tinted as active.
     */
    private fun speakCurrentSentence(isClick: Boolean) {
        if (isClick) {
            repeated = 0
            binding.tvRepeatTime.text = String.format(repeatNum, repeated, totalRepeat)
        }
        if (speakTextHelper != null && listContentNews.isNotEmpty()) {
            if (binding.pulsatorHearing.isStarted) {
                binding.pulsatorHearing.stop()
            }
            if (binding.pulsatorMicro.isStarted) {
                binding.pulsatorMicro.stop()
            }
            speakTextHelper?.stop()
            // Guards the list access when the index is past the end.
            if (currentSentence >= listContentNews.size) return
            val content = Jsoup.parse(StringHelper.html2String(listContentNews[currentSentence])!!).text()
            speakTextHelper?.speakText(content, null)
            binding.imgSoundWaveLeft.setColorFilter(
                ContextCompat.getColor(this, R.color.colorPrimaryIcon),
                PorterDuff.Mode.SRC_IN
            )
            binding.imgSoundWaveRight.setColorFilter(
                ContextCompat.getColor(this, R.color.colorPrimaryIcon),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Level 0 turns underlines off. In learning mode 1 the level is shifted by 4 and the TOCFL
     * function is called; otherwise the HSK function gets the level unchanged. For example, level
     * 2 gives enableUnderlineTOCFL(6) in mode 1 and enableUnderlineHSK(2) otherwise.
     */
    private fun setupUnderline() {
        if (preferenceHelper?.getShowUnderLineHighLightLevel() == 0) {
            binding.webView.loadUrl("javascript:disableUnderline()")
        } else {
            val level = if (preferenceHelper?.getLearningMode() == 1) {
                (preferenceHelper?.getShowUnderLineHighLightLevel() ?: 1) + 4
            } else {
                preferenceHelper?.getShowUnderLineHighLightLevel()
            }
            val cmd = if (preferenceHelper?.getLearningMode() == 1) {
                "enableUnderlineTOCFL"
            } else {
                "enableUnderlineHSK"
            }
            binding.webView.loadUrl("javascript:$cmd($level)")
        }
    }

    private fun registerRubyEvent() {
        // The boolean preference is interpolated as a JavaScript literal; it reads null when
        // preferenceHelper is null.
        binding.webView.loadUrl("javascript:registerRubyEvent(${preferenceHelper?.isEnalbleClickHighlight()})")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from DetailActivity (123) allows another word lookup; any other result toggles
        // recording.
        if (requestCode == 123) {
            isShowDetailSearch = false
        } else {
            startOrStopRecord()
        }
    }

    override fun updateContentViewWithBanner(height: Int) {
        // Reserves a bottom margin equal to the banner height so the content is not hidden; 0
        // removes it.
        val params = binding.contentLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, height)
        binding.contentLayout.layoutParams = params
    }

    private fun showTipListenRepeat() {
        // The tip is offered only while the preference says it was not shown, and a null
        // preferenceHelper skips it.
        val showedTip = preferenceHelper?.showedTipListenRepeat() ?: return
        if (!showedTip) {
            val title = getString(R.string.tip_listen_repeat_title)
            val desc = getString(R.string.tip_listen_repeat_desc)
            AlertHelper.showYesNoAlert(this, R.drawable.ic_tip, title, desc, {
                // Accepting marks the tip as shown only if the tap target was created. When it
                // throws, the flag stays unset and the tip is offered again later.
                try {
                    val tapTargetHelper = TapTargetHelper()
                    tapTargetHelper.createTipListenRepeat(this, binding.toolBar)
                    preferenceHelper?.setShowedTipListenRepeat(true)
                } catch (ex: IllegalArgumentException) {
                    // The tip is skipped when its target cannot be shown
                }
            }) {
                // Declining also marks the tip as shown.
                preferenceHelper?.setShowedTipListenRepeat(true)
            }
        }
    }

    // Menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.listen_menu, menu)

        //Change speed audio
        val speedItem = menu.findItem(R.id.item_speed)
        // The speed item uses a custom action view whose badge counter is hidden.
        val actionView = speedItem.actionView

        val icSpeed: ImageView? = actionView?.findViewById(R.id.ic_badge)
        icSpeed?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_speed))
        val notifyTxt: TextView? = actionView?.findViewById(R.id.notifcation_item_menu_textview)
        notifyTxt?.visibility = View.GONE
        // The speed item is shown only on API 23 (M) and above.
        speedItem.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so the
        // badge forwards them.
        icSpeed?.findViewById<View>(R.id.ic_badge)?.setOnClickListener {
            onOptionsItemSelected(speedItem)
        }

        binding.toolBar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes back, settings opens the bottom sheet, and speed opens the playback speed
        // dialog; other items fall through to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.item_settings -> {
                showBottomSheet()
                return true
            }
            R.id.item_speed -> {
                showDialogChangeSpeedAudio()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDialogChangeSpeedAudio() {
        val df = AudioSpeedDF()
        df.show(supportFragmentManager, df.tag)
    }

    private fun showBottomSheet() {
        val bsdf = SettingsBSDF.newInstance(1)
        bsdf.show(supportFragmentManager, bsdf.tag)
    }

    override fun onSettingsEvent(event: EventSettingsHelper) {
        super.onSettingsEvent(event)
        // Night mode and language changes recreate the activity. Text and style changes re-render,
        // which re-speaks through onPageFinished. A speed change re-speaks, an underline change
        // only re-runs the script, and a voice change refreshes the voice list.
        when (event?.stateChange) {
            EventBusState.NIGHT_MODE,
            EventBusState.CHANGED_LANGUAGE -> {
                resetActivity()
            }

            EventBusState.FONT_SIZE,
            EventBusState.CHARACTER_SPACING,
            EventBusState.RUBY_EVENT,
            EventBusState.LEARNING_MODE -> {
                loadData()
            }

            EventBusState.SPEED_AUDIO -> {
                speakTextHelper?.reSpeak()
            }

            EventBusState.UNDERLINE_HIGHLIGHT -> {
                setupUnderline()
            }

            EventBusState.SELECTED_VOICE -> {
                adapter?.notifyDataSetChanged()
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        // Speech is shut down and the recorder released so neither outlives the activity.
        speakTextHelper?.shutdown()
        mediaRecorder?.release()
        mediaRecorder = null
        adsCurrentInterval?.showIntervalAds()
        super.onDestroy()
    }

    override fun onAdsmobEvent(event: AdsHelper) {
        super.onAdsmobEvent(event)
        // Removing ads hides the banner container and clears the bottom margin reserved for it.
        if (event?.state == AdsHelper.State.REMOVE_ADS) {
            binding.containerAdView.root.toGone()
            updateContentViewWithBanner(0)
        }
    }
}
