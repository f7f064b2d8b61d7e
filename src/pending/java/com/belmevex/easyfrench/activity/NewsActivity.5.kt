package com.belmevex.easyfrench.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.TextView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.base.DebouncedOnClickListener
import com.belmevex.easyfrench.databinding.ActivityNewsBinding
import com.belmevex.easyfrench.google.admob.BannerEvent
import com.belmevex.easyfrench.listener.AndroidViewBinding
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.WordTagsHelper
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.toGone
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.ui.UIHelper
import com.belmevex.easyfrench.view.bottombehavior.AppBarStateChangeListener
import com.google.android.material.appbar.AppBarLayout
import org.greenrobot.eventbus.EventBus

class NewsActivity : BaseAudioActivity(), MediaPlayer.OnPreparedListener, BannerEvent, AndroidViewBinding<ActivityNewsBinding> {
    private var binding: ActivityNewsBinding? = null
    private var idItem: String? = null
    private var isDifficult = false
    private var isSeenNews = false
    private var isSwipeToRefresh = false

    private var badgeTranslateTv: TextView? = null
    private var btnCurrentLang: Button? = null
    private var btnFrEn: Button? = null

    private val learningModeList: ArrayList<String> = arrayListOf()
    private var userTouchScrollView = false

    companion object

    // Collects the word's tags in the background, then shows them in the quick search view.
    private fun handleWord(word: Word) {
        // The string built in the first block is handed to the second block as the tags.
        coroutineHelper.execute({
            val builder = StringBuilder()
            // Only the tag argument is used. Tags are joined with no separator.
            WordTagsHelper.getWordTags(this@NewsActivity, word.word) { tag, _, _, _ ->
                builder.append(tag)
            }
            builder.toString()
        }, { tags ->
            binding?.layoutQuickSearch?.wordTv?.text = word.word
            binding?.layoutQuickSearch?.noteTv?.text = tags
        })
    }

    private fun getNewsItemFromIntent() {
        val extras = intent.extras

        // Without extras, the id stays null and both flags stay false.
        if (extras != null) {
            idItem = extras.getString("news_id")
            isDifficult = extras.getBoolean("isDifficult")
            isSeenNews = extras.getBoolean("isSeenNews")
        }
    }

    private fun initUI() {
        setupTheme()

        setSupportActionBar(binding?.toolBar)
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        binding?.swipeRefresh?.setOnRefreshListener {
            // Refresh needs a news id. Without one, the spinner is stopped at once so it does not
            // keep running.
            if (!idItem.isNullOrEmpty()) {
                isSwipeToRefresh = true
                loadDetailNews()
            } else binding?.swipeRefresh?.isRefreshing = false
        }

        setupWebView()

        binding?.grammarRelateTv?.apply {
            // The underline is OR-ed onto the existing paint flags so the other flags are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        setupQuickSearch()

        binding?.appBar?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.IDLE -> {

                    }
                    State.COLLAPSED -> {
                        binding?.fabNote?.toGone()
                    }
                    else -> {
                        // Fades the note button in over 100 ms after a 150 ms delay. COLLAPSED
                        // hides the button, and IDLE leaves it as it is.
                        val animator = AlphaAnimation(0.0f, 1.0f).apply {
                            duration = 100
                            startOffset = 150
                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                    // The button is made visible when the fade starts, so it is
                                    // visible for the whole fade.
                                    binding?.fabNote?.toVisible()
                                }

                                override fun onAnimationEnd(animation: Animation?) {}

                                override fun onAnimationRepeat(animation: Animation?) {}
                            })
                        }
                        binding?.fabNote?.startAnimation(animator)
                    }
                }
            }
        })

        // Clicks within 500 ms of each other count once, so rapid taps do not open several
        // notebook screens.
        binding?.relaNote?.setOnClickListener(object: DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                val intentNotebook = Intent(this@NewsActivity, NotebookActivity::class.java)
                startActivity(intentNotebook)
            }
        })

        binding?.relaLearningMode?.setOnClickListener(object: DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                var lMode = preferenceHelper.learningMode

                // Advances to the next learning mode and wraps past the last entry, so with three
                // modes the order is 0, 1, 2, 0.
                lMode++

                if (lMode > learningModeList.size - 1) {
                    lMode = 0
                }

                preferenceHelper.learningMode = lMode

                binding?.tvLearningMode?.text = learningModeList[lMode]

                EventBus.getDefault().post(
                    EventSettingsHelper(EventBusState.LEARNING_MODE)
                )
            }
        })

        val lMode = preferenceHelper.learningMode

        // The stored mode is used as an index only when it lies in 0..2, and the scroll-touch
        // listener is attached only in that case.
        if (lMode in 0..2) {
            binding?.tvLearningMode?.text = learningModeList[lMode]

            binding?.nestedSv?.setOnTouchListener { _, event ->
                userTouchScrollView = event.action != MotionEvent.ACTION_UP

                false
            }
        }
    }

    private fun setupBadgeTranslate(totalTranslate: Int) {
        if (idItem != null) {
            // Nothing is updated unless both the translate button and the badge view exist.
            if (null != binding?.translateBtn && null != badgeTranslateTv) {
                // With a count of 3, the button text ends in " (3)". A count of 0 hides the badge
                // but keeps " (0)" in the text.
                binding?.translateBtn?.text = getString(R.string.translate) + " ($totalTranslate)"
                if (totalTranslate == 0) {
                    badgeTranslateTv!!.toGone()
                } else {
                    badgeTranslateTv!!.toVisible()
                    badgeTranslateTv!!.text = totalTranslate.toString()
                }
            }
        }
    }

    override fun setupTheme() {
        super<BaseAudioActivity>.setupTheme()

        binding?.swipeRefresh?.setColorSchemeResources(R.color.colorPrimaryDark)
        binding?.placeHolderDetail?.placeHolderTv?.setTextColor(colorTextDefault)
        binding?.border!!.setBackgroundResource(R.color.colorPrimaryIcon)
        binding?.rv?.setBackgroundResource(R.color.colorBackgroundLight)

        val statusColor: Int = resources.getColor(R.color.colorAccent)
        binding?.relaNote?.backgroundTintList = ColorStateList.valueOf(statusColor)

        binding?.grammarRelateTv?.setTextColor(colorAccent)

        val layoutContent: View? = binding?.layoutQuickSearch?.root?.findViewById(R.id.layout_content)
        val menuAction: View? = binding?.layoutQuickSearch?.root?.findViewById(R.id.menu_action)
        val menuDict: View? = binding?.layoutQuickSearch?.root?.findViewById(R.id.menu_dict)

        layoutContent?.setBackgroundResource(R.drawable.bg_round_rect_quick_search)
        menuAction?.setBackgroundResource(R.drawable.bg_round_rect_quick_search)
        menuDict?.setBackgroundResource(R.drawable.bg_round_rect_quick_search_none_stroke)
        binding?.layoutQuickSearch?.btnSpeak?.setColorFilter(colorTextDefault)
        binding?.layoutQuickSearch?.btnFavorite?.setColorFilter(colorTextDefault)
        binding?.layoutQuickSearch?.wordTv?.setTextColor(colorTextDefault)
        binding?.layoutQuickSearch?.noteTv?.setTextColor(colorTextDefault)
        binding?.layoutQuickSearch?.tvDunno?.setTextColor(colorTextDefault)
        // These buttons are kept in fields and also passed to the text-colour update below.
        btnCurrentLang = binding?.layoutQuickSearch?.root?.findViewById(R.id.btn_current)
        btnFrEn = binding?.layoutQuickSearch?.root?.findViewById(R.id.btn_jaja)

        UIHelper.shared.buttonSetTextColor(
            arrayOf(
                binding?.layoutQuickSearch?.root?.findViewById<Button>(R.id.search_btn),
                binding?.layoutQuickSearch?.root?.findViewById<Button>(R.id.btn_copy),
                binding?.layoutQuickSearch?.root?.findViewById<Button>(R.id.close_btn),
                btnCurrentLang,
                btnFrEn
            ),
            colorTextDefault
        )
    }
}
