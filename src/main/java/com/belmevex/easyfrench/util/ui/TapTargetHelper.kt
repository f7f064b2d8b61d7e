/*
 * Builds and immediately starts step-by-step guided tours for several screens, using
 * TapTargetSequence from the TapTargetView library. Each method either looks up views in the given
 * activity or computes pixel rectangles from the default display size and the tab bar height. It
 * then chains TapTarget steps in a fixed order, each titled "k/n: title", made non-cancelable and
 * given the same outer circle colour resource. No state is kept between calls, so every call
 * builds and starts a fresh sequence. The activity's layout and toolbar menu must already be
 * inflated, because targets are built from findViewById results and menu item ids at call time.
 */
package com.belmevex.easyfrench.util.ui

import android.app.Activity
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.belmevex.easyfrench.activity.NewsActivity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import devlight.io.library.ntb.NavigationTabBar
import info.hoang8f.android.segmented.SegmentedGroup

/**
 * Holds no fields; every method takes the activity and views it needs as arguments, so any
 * instance can be used for any screen.
 */
class TapTargetHelper {


    /**
     * Shows an eight-step tour of the main screen: a fixed area in the upper middle, the settings
     * menu item, the audio button, the favourite button inside the segment control, the history
     * button, the toolbar navigation icon and two bottom tabs drawn as bounds with their icons.
     */
    fun createTipMain(context: Activity, toolbar: Toolbar?, navigationTabBar: NavigationTabBar) {
        // Width and height from this Display are in pixels, and the rectangles below are placed
        // with them rather than with view positions.
        val display = context.windowManager.defaultDisplay
        // A 100x100 pixel box whose top-left corner is moved to the horizontal middle and a fifth
        // of the height; on a 1080x1920 display it spans x 540..640 and y 384..484.
        val touchTarget1 = Rect(0, 0, 100, 100)
        touchTarget1.offset(display.width / 2, display.height / 5)

        val btnPlay = context.findViewById<View>(com.belmevex.easyfrench.R.id.btn_audio_manager)
        val sc = context.findViewById<SegmentedGroup>(com.belmevex.easyfrench.R.id.segment_control)
        // The !! throws NullPointerException when the layout has no segment control, and the
        // favourite button is searched only inside that group.
        val btnFavourite = sc!!.findViewById<View>(com.belmevex.easyfrench.R.id.btn_favorite)
        val btnHistory = context.findViewById<View>(com.belmevex.easyfrench.R.id.btn_history)

        // Each bottom tab is a fifth of the screen wide and one bar high
        val bottomNavRect = Rect(0, 0, display.width / 5, navigationTabBar.barHeight.toInt())
        val iconDict =
            ContextCompat.getDrawable(context, com.belmevex.easyfrench.R.drawable.ic_dict)
        // Moves the tab rectangle to the second fifth of the width and two bar heights above the
        // bottom; with a 1080x1920 display and a 150 px bar it covers x 216..432 and y 1620..1770.
        bottomNavRect.offset(
            (display.width / 5),
            display.height - 2 * navigationTabBar.barHeight.toInt()
        )
        val bottomNavRectVideo = Rect(0, 0, display.width / 5, navigationTabBar.barHeight.toInt())
        val iconVideo =
            ContextCompat.getDrawable(context, com.belmevex.easyfrench.R.drawable.ic_video)
        // Integer division runs before the multiply, so x is (width / 5) * 3, the start of the
        // fourth fifth; a width of 1080 gives 648, so the box spans x 648..864.
        bottomNavRectVideo.offset(
            display.width / 5 * 3,
            display.height - 2 * navigationTabBar.barHeight.toInt()
        )
        val res = context.resources
        // Targets are shown in list order, and the number before the slash in each title is typed
        // by hand, so it must be kept in step with the order when targets are added or moved. The
        // string keys do not follow the step numbers: step 4 uses title 7 and step 7 uses title 8.
        // cancelable(false) keeps a tap outside the circle from dismissing a step.
        val targetSequence = TapTargetSequence(context)
            .targets(
                TapTarget.forBounds(
                    touchTarget1,
                    "${1}/8: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_1)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_1)
                ).transparentTarget(true)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .cancelable(false).id(1),
                TapTarget.forToolbarMenuItem(
                    toolbar,
                    com.belmevex.easyfrench.R.id.item_settings,
                    "${2}/8: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_2)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_2)
                )
                    .cancelable(false).outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(2),
                TapTarget.forView(
                    btnPlay,
                    "${3}/8: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_3)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_3)
                )
                    .cancelable(false).outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(3),
                TapTarget.forView(
                    btnFavourite,
                    "${4}/8: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_7)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_7)
                )
                    .cancelable(false).outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(4),
                TapTarget.forView(
                    btnHistory,
                    "${5}/8: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_5)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_5)
                )
                    .cancelable(false).outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(5),
                TapTarget.forToolbarNavigationIcon(
                    toolbar,
                    "${6}/8: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_6)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_6)
                )
                    .cancelable(false).outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(6),
                TapTarget.forBounds(
                    bottomNavRect,
                    "${7}/8: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_8)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_8)
                )
                    .icon(iconDict)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(8),
                TapTarget.forBounds(
                    bottomNavRectVideo,
                    "${8}/8: ${res.getString(com.belmevex.easyfrench.R.string.video)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_10)
                )
                    .icon(iconVideo)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(10)
            )
        // Starting shows the first target; the rest follow one after another in the order given to
        // targets().
        targetSequence.start()
    }

    /**
     * Shows a nine-step tour of the news screen, but only when the activity is a NewsActivity
     * whose binding is set; in every other case it returns without showing anything. The first
     * step's description is coloured digit by digit before the sequence is built.
     */
    fun createTipNews(context: Activity, toolbar: Toolbar?) {
        val display = context.windowManager.defaultDisplay
        val touchTarget1 = Rect(0, 0, 100, 100)
        // A 100x100 box with its top-left at x 100 and a sixth of the height; on a display 1920 px
        // tall it spans y 320..420.
        touchTarget1.offset(100, display.height / 6)
        // The !! throws if the copy image drawable cannot be loaded; its intrinsic size sets the
        // second step's box and it is drawn as that step's icon.
        val imgCopy = ContextCompat.getDrawable(context, com.belmevex.easyfrench.R.drawable.img_tip_copy)!!
        // The box is twice the image's intrinsic width and height, with its corner still at the
        // origin.
        val touchTarget9 =
            Rect(
                0,
                0,
                imgCopy.intrinsicWidth * 2,
                imgCopy.intrinsicHeight * 2
            )
        // Because the box still starts at the origin, right and bottom equal its width and height
        // here, so this must run before any other offset. It centres the box horizontally and puts
        // its top three quarters of the way down the remaining height: a 200x150 image gives a
        // 400x300 box, and on 1080x1920 the offset is (340, 1215).
        touchTarget9.offset(
            (display.width - touchTarget9.right) / 2,
            (display.height - touchTarget9.bottom) * 3 / 4
        )

        // The smart cast lets the code read NewsActivity's binding; for any other activity the
        // method does nothing.
        if (context is NewsActivity) {
            // A null binding returns early, so no tour is shown; the bottom layout of the audio
            // section becomes step 3's target.
            val bottomLl = (context.binding ?: return).layoutAudio.bottomLl
            val res = context.resources
            val sentenceColor =
                res.getString(com.belmevex.easyfrench.R.string.tip_news_desc_1)
            // A SpannableString is used so colour spans can be attached to the description that
            // the first step shows.
            val spannable = SpannableString(sentenceColor) as Spannable
            // indexOf finds the first '6'; the span runs from it to strLen, one past it, so
            // exactly one character is coloured.
            val pos6 = sentenceColor.indexOf("6")
            var strLen = 1 + pos6
            // The tour is dropped entirely if there is no '6' or if it is the last character: with
            // a 20-character text and '6' at index 19, strLen is 20, which is more than 19, so the
            // method returns.
            if (pos6 < 0 || strLen > sentenceColor.length - 1) {
                return
            }
            spannable.setSpan(
                ForegroundColorSpan(res.getColor(com.belmevex.easyfrench.R.color.colorN6)),
                pos6,
                strLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Digits 5 down to 1 are each coloured at their first occurrence with their own colour
            // resource, one character each as for the 6; they are not checked first, so the
            // description string is expected to contain each of them.
            val pos5 = sentenceColor.indexOf("5")
            strLen = 1 + pos5
            spannable.setSpan(
                ForegroundColorSpan(res.getColor(com.belmevex.easyfrench.R.color.colorN5)),
                pos5,
                strLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val pos4 = sentenceColor.indexOf("4")
            strLen = 1 + pos4
            spannable.setSpan(
                ForegroundColorSpan(res.getColor(com.belmevex.easyfrench.R.color.colorN4)),
                pos4,
                strLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val pos3 = sentenceColor.indexOf("3")
            strLen = 1 + pos3
            spannable.setSpan(
                ForegroundColorSpan(res.getColor(com.belmevex.easyfrench.R.color.colorN3)),
                pos3,
                strLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val pos2 = sentenceColor.indexOf("2")
            strLen = 1 + pos2
            spannable.setSpan(
                ForegroundColorSpan(res.getColor(com.belmevex.easyfrench.R.color.colorN2)),
                pos2,
                strLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val pos1 = sentenceColor.indexOf("1")
            strLen = 1 + pos1
            spannable.setSpan(
                ForegroundColorSpan(res.getColor(com.belmevex.easyfrench.R.color.colorN1)),
                pos1,
                strLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Step 1 shows the coloured spannable as its description, step 2 draws the copy image
            // inside its box, step 3 targets the audio bottom layout, and steps 4 to 9 point at
            // toolbar menu items, reusing the main tour's strings for settings, history and
            // favourite.
            val targetSequence = TapTargetSequence(context)
                .targets(
                    TapTarget.forBounds(
                        touchTarget1,
                        "${1}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_news_title_1)}",
                        spannable
                    ).transparentTarget(true).cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon).id(1),
                    TapTarget.forBounds(
                        touchTarget9,
                        "${2}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_news_title_2)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_news_desc_2)
                    )
                        .transparentTarget(true)
                        .icon(imgCopy)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                        .cancelable(false)
                        .id(2),
                    TapTarget.forView(
                        bottomLl,
                        "${3}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_news_title_3)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_news_desc_3)
                    )
                        .transparentTarget(true).cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon).id(3),
                    TapTarget.forToolbarMenuItem(
                        toolbar,
                        com.belmevex.easyfrench.R.id.item_settings,
                        "${4}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_2)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_2)
                    )
                        .cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                        .id(4),
                    TapTarget.forToolbarMenuItem(
                        toolbar,
                        com.belmevex.easyfrench.R.id.item_history,
                        "${5}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_5)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_5)
                    )
                        .cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                        .id(5),
                    TapTarget.forToolbarMenuItem(
                        toolbar,
                        com.belmevex.easyfrench.R.id.item_favorite,
                        "${6}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_4)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_4)
                    )
                        .cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                        .id(6),
                    TapTarget.forToolbarMenuItem(
                        toolbar,
                        com.belmevex.easyfrench.R.id.item_translate,
                        "${7}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_news_title_7)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_news_desc_7)
                    )
                        .cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                        .id(7),
                    TapTarget.forToolbarMenuItem(
                        toolbar,
                        com.belmevex.easyfrench.R.id.item_words_review,
                        "${8}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_news_title_8)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_news_desc_8)
                    )
                        .cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                        .id(8),
                    TapTarget.forToolbarMenuItem(
                        toolbar,
                        com.belmevex.easyfrench.R.id.item_listen,
                        "${9}/9: ${res.getString(com.belmevex.easyfrench.R.string.tip_news_title_9)}",
                        res.getString(com.belmevex.easyfrench.R.string.tip_news_desc_9)
                    )
                        .cancelable(false)
                        .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                        .id(9)
                )
            // Starting stays inside the NewsActivity branch, so nothing is shown for other
            // activities.
            targetSequence.start()
        }
    }

    /**
     * Shows a six-step tour of the listen-and-repeat screen: four views found by id in the
     * activity, then the settings and speed menu items of the given toolbar.
     */
    fun createTipListenRepeat(context: Activity, toolbar: Toolbar?) {
        val toolBarView = context.findViewById<View>(com.belmevex.easyfrench.R.id.headset_btn)
        val micro = context.findViewById<View>(com.belmevex.easyfrench.R.id.micro_ib)
        val headset = context.findViewById<View>(com.belmevex.easyfrench.R.id.hear_ib)
        val rv = context.findViewById<View>(com.belmevex.easyfrench.R.id.rv)
        val res = context.resources
        // Each of the four view steps sets transparentTarget(true), so the view itself shows
        // through the circle; the two menu-item steps do not set it.
        val targetSequence = TapTargetSequence(context)
            .targets(
                TapTarget.forView(
                    toolBarView,
                    "${1}/6: ${res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_title_1)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_desc_1)
                ).transparentTarget(true)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(1),
                TapTarget.forView(
                    micro,
                    "${2}/6: ${res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_title_2)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_desc_2)
                ).transparentTarget(true)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(2),
                TapTarget.forView(
                    headset,
                    "${3}/6: ${res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_title_3)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_desc_3)
                ).transparentTarget(true)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(3),
                TapTarget.forView(
                    rv,
                    "${4}/6: ${res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_title_4)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_desc_4)
                ).transparentTarget(true)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(4),
                TapTarget.forToolbarMenuItem(
                    toolbar,
                    com.belmevex.easyfrench.R.id.item_settings,
                    "${5}/6: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_2)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_2)
                )
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(5),
                TapTarget.forToolbarMenuItem(
                    toolbar,
                    com.belmevex.easyfrench.R.id.item_speed,
                    "${6}/6: ${res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_title_6)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_listen_repeat_desc_6)
                )
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(6)
            )
        targetSequence.start()
    }

    /**
     * Shows a five-step tour of the word review screen: a fixed area near the top, the sort and
     * export menu items, the floating button and the right half of the bottom tab bar.
     */
    fun createTipWordReview(context: Activity, toolbar: Toolbar?, navigationTabBar: NavigationTabBar) {
        val display = context.windowManager.defaultDisplay
        val touchTarget1 = Rect(0, 0, 100, 100)
        // A 100x100 box at x 100 and an eighth of the height; on a display 1920 px tall it spans y
        // 240..340.
        touchTarget1.offset(100, display.height / 8)
        val fab = context.findViewById<View>(com.belmevex.easyfrench.R.id.fab)
        // Unlike the main tour's tab boxes, this one is half the screen wide and one bar high.
        val bottomNavRect = Rect(0, 0, display.width / 2, navigationTabBar.barHeight.toInt())
        val iconFlashcard =
            ContextCompat.getDrawable(context, com.belmevex.easyfrench.R.drawable.ic_flashcards)
        // Moved to the right half and two bar heights above the bottom; 1080x1920 with a 150 px
        // bar gives x 540..1080 and y 1620..1770.
        bottomNavRect.offset(
            (display.width / 2),
            display.height - 2 * navigationTabBar.barHeight.toInt()
        )
        val res = context.resources
        val targetSequence = TapTargetSequence(context)
            .targets(
                TapTarget.forBounds(
                    touchTarget1,
                    "${1}/5: ${res.getString(com.belmevex.easyfrench.R.string.tip_word_review_title_1)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_word_review_desc_1)
                ).transparentTarget(true).cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon).id(1),
                TapTarget.forToolbarMenuItem(
                    toolbar,
                    com.belmevex.easyfrench.R.id.item_sort,
                    "${2}/5: ${res.getString(com.belmevex.easyfrench.R.string.tip_word_review_title_2)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_word_review_desc_2)
                )
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(2),
                TapTarget.forToolbarMenuItem(
                    toolbar,
                    com.belmevex.easyfrench.R.id.item_export,
                    "${3}/5: ${res.getString(com.belmevex.easyfrench.R.string.tip_word_review_title_3)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_word_review_desc_3)
                )
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(3),
                TapTarget.forView(
                    fab,
                    "${4}/5: ${res.getString(com.belmevex.easyfrench.R.string.tip_word_review_title_4)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_word_review_desc_4)
                ).transparentTarget(true)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(4),
                TapTarget.forBounds(
                    bottomNavRect,
                    "${5}/5: ${res.getString(com.belmevex.easyfrench.R.string.tip_word_review_title_5)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_word_review_desc_5)
                )
                    .icon(iconFlashcard)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(5)
            )
        targetSequence.start()
    }

    /**
     * Shows a three-step tour of the translate screen: the language button, then the share and
     * settings menu items, the last reusing the main tour's settings strings.
     */
    fun createTipTranslate(context: Activity, toolbar: Toolbar?) {
        val changeLanguage =
            context.findViewById<View>(com.belmevex.easyfrench.R.id.translate_language_btn)
        val res = context.resources
        // Step 2 is labelled 2/3 but takes title and description 3, as the string keys do not
        // follow the step numbers.
        val targetSequence = TapTargetSequence(context)
            .targets(
                TapTarget.forView(
                    changeLanguage,
                    "${1}/3: ${res.getString(com.belmevex.easyfrench.R.string.tip_translate_title_1)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_translate_desc_1)
                ).transparentTarget(true)
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(1),
                TapTarget.forToolbarMenuItem(
                    toolbar,
                    com.belmevex.easyfrench.R.id.item_share,
                    "${2}/3: ${res.getString(com.belmevex.easyfrench.R.string.tip_translate_title_3)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_translate_desc_3)
                )
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(2),
                TapTarget.forToolbarMenuItem(
                    toolbar,
                    com.belmevex.easyfrench.R.id.item_settings,
                    "${3}/3: ${res.getString(com.belmevex.easyfrench.R.string.tip_main_title_2)}",
                    res.getString(com.belmevex.easyfrench.R.string.tip_main_desc_2)
                )
                    .cancelable(false)
                    .outerCircleColor(com.belmevex.easyfrench.R.color.colorPrimaryIcon)
                    .id(3)
            )
        targetSequence.start()
    }
}
