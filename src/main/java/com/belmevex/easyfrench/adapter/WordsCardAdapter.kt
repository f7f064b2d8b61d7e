/*
 * Binds WordReview items into two-sided flashcards for a swipe card stack, with the front and back
 * held as children of a ViewFlipper. getView reuses rows through a ViewHolder stored in the view's
 * tag, turns the card back to its front, and applies level-based colours and settings-driven
 * visibility. It then either shows the stored meaning at once or queues a lookup on the
 * HandlerThreadWord. ViewHolder.setMean parses an underscore-joined "word_mean_phonetic_kind"
 * string; if the holder now shows a different word, it writes the data into the matching items
 * instead of the views. Holders are remembered per position, and the one touched last is exposed
 * as currentViewHolder.
 */
package com.belmevex.easyfrench.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.WordCardSwipeCallback
import com.belmevex.easyfrench.listener.WordReviewCallback
import com.belmevex.easyfrench.model.news.WordReview
import com.belmevex.easyfrench.util.app.GetGoogleImageHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.ui.AnimationFactory
import com.belmevex.easyfrench.util.ui.AnimationHelper
import com.belmevex.easyfrench.util.word.HandlerThreadWord
import com.yuyakaido.android.cardstackview.SwipeDirection
import java.util.Locale

class WordsCardAdapter(
    private val context: Context,
    private val mHandlerThreadWord: HandlerThreadWord<ViewHolder>,
    private val speakClickListener: StringCallback,
    private val speakLongClickListener: StringCallback,
    private val favoriteListener: WordReviewCallback?,
    private val swipeCallback: WordCardSwipeCallback?
) : ArrayAdapter<WordReview>(context, 0) {

    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
    /**
     * Item count used in the "n / total" page label, captured only when position 0 is bound.
     */
    private var size = 0
    /**
     * Keyed by adapter position; a reused holder can end up stored under several positions, so a
     * lookup returns whichever holder last bound that position.
     */
    private val mapHolder = HashMap<Int, WordsCardAdapter.ViewHolder>()
    /**
     * Set by the touch listener in getView, so it follows the card the user last touched rather
     * than the last one bound.
     */
    var currentViewHolder: ViewHolder? = null
        private set

    fun getViewHolderAtPosition(position: Int) = mapHolder[position]

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        val holder: WordsCardAdapter.ViewHolder

        // The count is refreshed only when the first position is bound, so the page label keeps
        // the total captured at that moment.
        if (position == 0) {
            size = this.count
        }

        // A new row is inflated only when there is no view to reuse; the tag carries its holder
        // for later binds.
        if (view == null) {
            val inflater = LayoutInflater.from(this.context)
            view = inflater.inflate(R.layout.item_words_card, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as WordsCardAdapter.ViewHolder
        }

        // A reused view may still be showing its back from an earlier flip, so child 0 (the front)
        // is restored first.
        holder.viewAnimator.displayedChild = 0
        // Reapplies the visibility settings, since they may have changed since this holder was
        // created.
        holder.setupSetting()

        val currentItem = getItem(position)
        // Characters up to and including space are trimmed and StringHelper upper-cases the first
        // letter; a null item gives an empty word.
        val word = if (currentItem != null) StringHelper.upperFirstCase(currentItem.word.trim { it <= ' ' }) else ""

        holder.word.text = word
        holder.wordBack.text = word
        // The lookup result reaches the callback and is shown on the back image, using the image
        // pattern stored in preferences.
        GetGoogleImageHelper.setImageInCard({
            GetGoogleImageHelper.showImage(
                holder.ivImageBack,
                it
            )
        }, word, preferenceHelper.getGgImagePattern())

        // The page label counts from 1, for example position 0 of 20 shows "1 / 20" and position
        // 19 shows "20 / 20".
        currentItem?.let { item ->
            holder.pageTv.text = "${position % size + 1} / $size"

            var rcDrawable = R.drawable.bg_round_purple_card
            var textColor = R.color.colorTextLight
            var speakerDrawable = R.drawable.speaker_white

            // Levels 1 to 6 get a coloured card with light text and a white speaker; any other
            // level, including 0, gets a white card with dark text and a dark speaker.
            when (item.level) {
                1 -> rcDrawable = R.drawable.bg_round_purple_card
                2 -> rcDrawable = R.drawable.bg_round_blue_card
                3 -> rcDrawable = R.drawable.bg_round_green_card
                4 -> rcDrawable = R.drawable.bg_round_yellow_card
                5 -> rcDrawable = R.drawable.bg_round_orange_card
                6 -> rcDrawable = R.drawable.bg_round_red_card
                else -> {
                    rcDrawable = R.drawable.bg_round_white_card
                    speakerDrawable = R.drawable.speaker
                    textColor = R.color.colorTextDark
                }
            }

            // The same background is used for both sides so the card keeps its colour when
            // flipped.
            holder.cardFront.background = context.resources.getDrawable(rcDrawable)
            holder.cardBack.background = context.resources.getDrawable(rcDrawable)
            holder.btnSpeakerBack.setImageResource(speakerDrawable)
            holder.btnSpeak.setImageResource(speakerDrawable)
            holder.wordBack.setTextColor(ContextCompat.getColor(context, textColor))
            holder.phoneticBack.setTextColor(ContextCompat.getColor(context, textColor))
            holder.meanBack.setTextColor(ContextCompat.getColor(context, textColor))
            holder.word.setTextColor(ContextCompat.getColor(context, textColor))
            holder.pageTv.setTextColor(ContextCompat.getColor(context, textColor))
            holder.tvMeanFront.setTextColor(ContextCompat.getColor(context, textColor))
            holder.tvPhoneticFront.setTextColor(ContextCompat.getColor(context, textColor))

            // The third argument is true for every level except 0 and picks the white favourite
            // icons; level 0 gets the gray icons.
            holder.setFavorite(item.word, item.favorite, item.level != 0)

            // For example word "Chat", mean "cat", phonetic "ʃa" and kind "n." give
            // "Chat_cat_ʃa_n."; the note field is checked below but not included.
            val allMeanLen =
                "${word}_${item.mean}_${item.phonetic}_${item.kind}" // word_mean_phonetic_kind
            // A missing field, or a meaning still equal to the three-dot placeholder, sends the
            // untrimmed word to the handler thread; setMean, and with it setRemember, is then not
            // called from here.
            if (item.mean == null || item.mean == holder.threeDot
                || item.phonetic == null || item.note == null
                || item.kind == null
            ) {
                mHandlerThreadWord.queueGetMean(holder, item.word)
            } else {
                holder.setMean(allMeanLen, item.remember)
            }

            val phonetic = item.phonetic
            // A blank phonetic hides the back phonetic only when that side is enabled; when it is
            // disabled, setupSetting has already hidden it.
            if (phonetic == null || phonetic.trim { it <= ' ' }.isEmpty()) {
                preferenceHelper.getFlashcardSettings("p", false).let {
                    if (it) holder.phoneticBack.visibility = View.GONE
                }
            } else {
                // The phonetic is shown inside corner brackets.
                holder.phoneticBack.text = "「$phonetic」"
                preferenceHelper.getFlashcardSettings("p", false).let {
                    if (it) holder.phoneticBack.visibility = View.VISIBLE
                }
            }

            // The speak callbacks get the raw item word, not the trimmed, capitalised display
            // text.
            val word2 = item.word
            holder.btnSpeak.setOnClickListener {
                AnimationHelper.scaleAnimation(it, speakClickListener, word2)
            }
            // Returning true consumes the long press so the click action does not also run.
            holder.btnSpeak.setOnLongClickListener {
                speakLongClickListener.execute(word2)
                true
            }
            holder.btnSpeakerBack.setOnClickListener {
                AnimationHelper.scaleAnimation(it, speakClickListener, word2)
            }
            holder.btnSpeakerBack.setOnLongClickListener {
                speakLongClickListener.execute(word2)
                true
            }
            // Both favourite buttons pass the item and its position; the icon itself is not
            // changed here.
            holder.btnFavorite.setOnClickListener {
                favoriteListener?.execute(item, position)
            }
            holder.btnFavoriteBack.setOnClickListener {
                favoriteListener?.execute(item, position)
            }
            // Remember codes are 1 for don't know (swipe left), 2 for not sure (swipe bottom) and
            // 3 for remember (swipe right); the swipe callback runs before the model and button
            // styles are updated.
            holder.btnNotSure.setOnClickListener {
                swipeCallback?.execute(SwipeDirection.Bottom)
                item.remember = 2
                holder.setRemember(2)
            }
            holder.btnDontKnow.setOnClickListener {
                swipeCallback?.execute(SwipeDirection.Left)
                item.remember = 1
                holder.setRemember(1)
            }
            holder.btnRemember.setOnClickListener {
                swipeCallback?.execute(SwipeDirection.Right)
                item.remember = 3
                holder.setRemember(3)
            }
        }

        // Recorded after binding so getViewHolderAtPosition returns a holder that already shows
        // this item.
        mapHolder[position] = holder

        // The touch is handed on to the view's own onTouchEvent, whose result decides whether the
        // event is consumed.
        view!!.setOnTouchListener { v, event ->
            currentViewHolder = holder
            v.onTouchEvent(event)
        }

        return view
    }

    /**
     * Positions at or past the count are ignored.
     */
    fun setFavorite(position: Int, favorite: Boolean) {
        if (position < count && getItem(position) != null) {
            getItem(position)!!.favorite = favorite
        }
    }

    /**
     * Every item with this exact word is updated, so duplicates all receive the meaning.
     */
    fun setMeanForWord(mean: String?, word: String) {
        for (i in 0 until this.count) {
            if (getItem(i)!!.word != null && getItem(i)!!.word == word) {
                getItem(i)!!.mean = mean
            }
        }
    }

    /**
     * As in setMeanForWord, every matching item is updated.
     */
    fun setPhoneticForWord(phonetic: String?, word: String) {
        for (i in 0 until this.count) {
            if (getItem(i)!!.word != null && getItem(i)!!.word == word) {
                getItem(i)!!.phonetic = phonetic
            }
        }
    }

    /**
     * Only the first matching item changes; its index is returned, or -1 when none matches.
     */
    fun setFavorite(word: String, favorite: Boolean): Int {
        for (i in 0 until this.count) {
            if (getItem(i)!!.word != null && getItem(i)!!.word == word) {
                getItem(i)!!.favorite = favorite
                return i
            }
        }
        return -1
    }

    /**
     * An inner class so it can use the adapter's context, preferenceHelper and setMeanForWord.
     */
    inner class ViewHolder(view: View) {

        val viewAnimator: ViewFlipper = view.findViewById(R.id.viewFlipper)
        val word: TextView = view.findViewById(R.id.item_words_card_name)
        val cardFront: RelativeLayout = view.findViewById(R.id.relative_card_front)
        val btnSpeak: ImageButton = view.findViewById(R.id.btn_speak)
        val btnFavorite: ImageButton = view.findViewById(R.id.btn_favorite)
        val pageTv: TextView = view.findViewById(R.id.page_tv)

        val wordBack: TextView = view.findViewById(R.id.item_words_card_name_back)
        val phoneticBack: TextView = view.findViewById(R.id.item_words_card_phonetic_back)
        val meanBack: TextView = view.findViewById(R.id.item_words_card_mean_back)
        val cardBack: RelativeLayout = view.findViewById(R.id.relative_card_back)
        val btnSpeakerBack: ImageButton = view.findViewById(R.id.btn_speak_back)
        val btnFavoriteBack: ImageButton = view.findViewById(R.id.btn_favorite_back)
        val ivImageBack: ImageView = view.findViewById(R.id.item_words_card_image_back)
        val btnDontKnow: AppCompatButton = view.findViewById(R.id.btn_dont_know)
        val btnNotSure: AppCompatButton = view.findViewById(R.id.btn_not_sure)
        val btnRemember: AppCompatButton = view.findViewById(R.id.btn_remember)
        val tvMeanFront: TextView = view.findViewById(R.id.tv_meaning_front)
        val tvPhoneticFront: TextView = view.findViewById(R.id.tv_phonetic_front)

        /**
         * A meaning equal to this placeholder counts as missing in getView and triggers a lookup.
         */
        var threeDot: String = view.context.resources.getString(R.string.three_dot)

        /**
         * Applies the visibility settings once, when the holder is created.
         */
        init {
            setupSetting()
        }

        fun setupSetting() {
            // Flags are read when the holder is created and again at every bind, so a settings
            // change reaches reused rows too. Keys "w", "p" and "m" take true for the front side and false
            // for the back.
            word.visibility = if (preferenceHelper.getFlashcardSettings("w", true))
                View.VISIBLE else View.GONE
            tvPhoneticFront.visibility = if (preferenceHelper.getFlashcardSettings("p", true))
                View.VISIBLE else View.GONE
            tvMeanFront.visibility = if (preferenceHelper.getFlashcardSettings("m", true))
                View.VISIBLE else View.GONE

            wordBack.visibility = if (preferenceHelper.getFlashcardSettings("w", false))
                View.VISIBLE else View.GONE
            phoneticBack.visibility = if (preferenceHelper.getFlashcardSettings("p", false))
                View.VISIBLE else View.GONE
            meanBack.visibility = if (preferenceHelper.getFlashcardSettings("m", false))
                View.VISIBLE else View.GONE
        }

        /**
         * The remember state is applied first, so it updates even when the meaning string is empty
         * or too short to parse.
         */
        fun setMean(mean: String, remember: Int) {

            setRemember(remember)

            if (mean.trim { it <= ' ' }.isEmpty()) return
            // Trailing empty pieces are dropped, and fewer than two pieces ends the call;
            // "Chat_cat_ʃa_n." yields four pieces, and an underscore inside a meaning would shift
            // the later fields.
            val all = mean.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (all.size < 2) return

            // A case-insensitive mismatch means the holder now shows another word than the one the
            // string describes, so the data goes to the model instead of the views.
            val isWord = word.text.toString().equals(all[0], true)

            var strMean = ""
            if (isWord) {
                // Meanings split on "; " are numbered, each on its own line, for example "cat;
                // tomcat" becomes "1. cat" then "2. tomcat"; the loop stops after index 5, so at
                // most six are shown.
                val arrMean = all[1].split("; ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                for (i in arrMean.indices) {
                    val m = arrMean[i]
                    strMean = if (strMean.isEmpty()) {
                        "${i + 1}. $m"
                    } else {
                        (strMean + """
                            
                            ${i + 1}. $m
                            """.trimIndent())
                    }
                    if (i >= 5) break
                }
                meanBack.text = strMean
            } else {
                setMeanForWord(all[1], all[0])
            }

            var p = ""
            var strPhonetic = ""
            // The third piece is the phonetic, bracketed unless it is blank.
            if (all.size > 2) {
                p = all[2]
                if (p.trim { it <= ' ' }.isEmpty()) {
                    strPhonetic = ""
                } else {
                    strPhonetic = "「$p」"
                }
            }
            // The fourth piece, the kind, goes on the line after the phonetic, or stands alone
            // when there is no phonetic.
            if (all.size > 3) {
                strPhonetic = if (strPhonetic.isEmpty()) {
                    all[3]
                } else {
                    ("$strPhonetic" + """
                        
                        ${all[3]}
                        """.trimIndent())
                }
            }
            // On a mismatch only the phonetic is stored in the model; the kind is not kept.
            if (isWord) {
                phoneticBack.text = strPhonetic
            } else setPhoneticForWord(p, all[0])

            // The phonetic is hidden only when p is exactly empty, meaning a missing third piece
            // or an empty one; a whitespace-only phonetic takes the second branch.
            if (isWord && p == "") {
                phoneticBack.visibility = View.GONE
            } else if (isWord) {
                preferenceHelper.getFlashcardSettings("p", false).let {
                    if (it) phoneticBack.visibility = View.VISIBLE
                }
            }

            // The front gets the same phonetic and meaning text as the back.
            if (isWord) {
                tvPhoneticFront.text = strPhonetic
                tvMeanFront.text = strMean
            }
        }

        /**
         * At most one button is highlighted, with white text on the purple background; values
         * other than 1 to 3, such as 0, leave all three in the default style.
         */
        fun setRemember(remember: Int) {
            val drawableBlack = R.color.colorTextBlackConstrant
            val drawableWhite = R.color.colorTextWhiteConstant
            btnRemember.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (remember == 3) drawableWhite else drawableBlack
                )
            )
            btnNotSure.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (remember == 2) drawableWhite else drawableBlack
                )
            )
            btnDontKnow.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (remember == 1) drawableWhite else drawableBlack
                )
            )

            val btnActive = R.drawable.btn_purple
            val btnDefault = R.drawable.btn_default

            btnRemember.setBackgroundResource(if (remember == 3) btnActive else btnDefault)
            btnNotSure.setBackgroundResource(if (remember == 2) btnActive else btnDefault)
            btnDontKnow.setBackgroundResource(if (remember == 1) btnActive else btnDefault)
        }

        /**
         * Icons change only when the given word matches the displayed word, ignoring case and
         * surrounding whitespace; otherwise nothing changes.
         */
        fun setFavorite(word: String, favorite: Boolean, isWhite: Boolean) {
            val remove = this.word.text.toString().lowercase(Locale.getDefault()).trim { it <= ' ' } ==
                word.lowercase(Locale.getDefault()).trim { it <= ' ' }
            if (remove)
                if (favorite) {
                    btnFavorite.setImageResource(if (isWhite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_gray_filled)
                    btnFavoriteBack.setImageResource(if (isWhite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_gray_filled)
                } else {
                    btnFavorite.setImageResource(if (isWhite) R.drawable.ic_favorite else R.drawable.ic_favorite_gray)
                    btnFavoriteBack.setImageResource(if (isWhite) R.drawable.ic_favorite else R.drawable.ic_favorite_gray)
                }
        }

        /**
         * Switches both sides to the filled speaker, using the white variant for coloured cards.
         */
        fun setBtnFillSpeak(isWhite: Boolean) {
            btnSpeak.setImageResource(if (isWhite) R.drawable.speaker_fill_white else R.drawable.speaker_fill)
            btnSpeakerBack.setImageResource(if (isWhite) R.drawable.speaker_fill_white else R.drawable.speaker_fill)
        }

        /**
         * Animates between the front and back children over 300 ms.
         */
        fun flipCard() = AnimationFactory.flipTransition(
            viewAnimator,
            AnimationFactory.FlipDirection.LEFT_RIGHT,
            300
        )
    }
}
