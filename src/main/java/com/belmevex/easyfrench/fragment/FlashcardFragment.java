/*
 * Shows vocabulary review words as a swipeable card stack and records how well the user knows each
 * one. Words come either from a JSON list in the arguments, sorted into per-level lists in
 * onCreate, or from a history, favorite or level loader started once in onResume. sortWordByLevel
 * merges those lists in the level order stored in preferences, filtering by the remembered state
 * held in WordReviewDB, and the result fills WordsCardAdapter. Swipes write the remembered state
 * back and advance currentPosition, and a Timer drives auto-speak by alternating a flip-and-speak
 * step with a swipe. onViewCreated must run before onResume, because it creates sortAsync and the
 * worker thread that setupCardView uses.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.NotebookActivity;
import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.adapter.WordsCardAdapter;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.listener.FavoriteListener;
import com.belmevex.easyfrench.listener.HistoryCallback;
import com.belmevex.easyfrench.listener.SpeakCallback;
import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.listener.WordCardSwipeCallback;
import com.belmevex.easyfrench.listener.WordReviewCallback;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;
import com.belmevex.easyfrench.model.news.WordReview;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.Extensions;
import com.belmevex.easyfrench.util.SpeakTextHelper;
import com.belmevex.easyfrench.util.app.BottomSheetHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.helper.CoroutineHelper;
import com.belmevex.easyfrench.util.word.GetHistoryHelper;
import com.belmevex.easyfrench.util.word.GetWordDLevelHelper;
import com.belmevex.easyfrench.util.word.GetWordFavoriteHelper;
import com.belmevex.easyfrench.util.word.HandlerThreadWord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Card-stack screen that also serves as a speak and favorite callback target; all word lists, the
 * adapter and playback state live in its fields.
 */
public class FlashcardFragment extends BaseFragment implements SpeakCallback, FavoriteListener {

    /**
     * The fragment set here is used only in onCardSwiped, to copy a new remembered state into its
     * adapter; if it is left null, that copy is skipped.
     */
    public void setWordsFragment(WordsFragment wordsFragment) {
        this.wordsFragment = wordsFragment;
    }

    private WordsFragment wordsFragment;


    /**
     * A non-null words JSON takes precedence, because onCreate reads the type and level only when
     * words is null.
     */
    public static FlashcardFragment newInstance(String words, String WORD_REVIEW_TYPE, int WORD_REVIEW_LEVEL) {
        Bundle args = new Bundle();
        args.putString("words", words);
        args.putString("WORD_REVIEW_TYPE", WORD_REVIEW_TYPE);
        args.putInt("WORD_REVIEW_LEVEL", WORD_REVIEW_LEVEL);
        FlashcardFragment fragment = new FlashcardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private WordsCardAdapter adapter;
    @BindView(R.id.activity_main_card_stack_view)
    CardStackView cardStackView;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTv;
    /**
     * Per-level lists used in normal mode, indexed by WordReview.getLevel() 1 to 6. They are
     * filled in onCreate or replaced wholesale by the loaders in onResume.
     */
    private List<WordReview> wordsN6;
    private List<WordReview> wordsN5;
    private List<WordReview> wordsN4;
    private List<WordReview> wordsN3;
    private List<WordReview> wordsN2;
    private List<WordReview> wordsN1;
    /**
     * Holds words whose level is not 1 to 6, and also every history word; sortWordByLevel reaches
     * it only through its default branch.
     */
    private List<WordReview> wordsUnKnown;
    /**
     * Favorite-mode lists, assigned only by loadFavorite and read by sortWordByLevel only while
     * isFavorite is true.
     */
    private List<WordReview> wordReviewsN1;
    private List<WordReview> wordReviewsN2;
    private List<WordReview> wordReviewsN3;
    private List<WordReview> wordReviewsN4;
    private List<WordReview> wordReviewsN5;
    private List<WordReview> wordReviewsN6;
    private List<WordReview> wordReviewsUnKnow;
    /**
     * Adapter index of the card on top of the stack. It is incremented once per swipe and reset to
     * 0 whenever the adapter contents are replaced.
     */
    private int currentPosition = 0;
    /**
     * Background worker that looks up a word's meaning and favorite flag for a view holder and
     * posts the result back through the handler given in setUpHandlerThreadWord.
     */
    private HandlerThreadWord<WordsCardAdapter.ViewHolder> mHandlerThreadWord;
    /**
     * A long press always opens the voice picker instead of speaking.
     */
    private final StringCallback speakLongClickListener = this::showDialogVoice;
    private final StringCallback speakClickListener = new StringCallback() {
        @Override
        public void execute(String s) {
            // The first tap ever opens the voice picker once and sets the tip flag, so every later
            // tap speaks directly.
            if (!preferenceHelper.isShowTipMachineVoice()) {
                showDialogVoice(s);
                preferenceHelper.setShowTipMachineVoice(true);
            }
            else {
                speakTextHelper.speakText(s, null);
            }
        }
    };

    /**
     * True once the current card has been flipped. It is cleared on swipe and on every reset, and
     * the auto-speak timer uses it to choose between flipping and swiping.
     */
    private boolean isFlip = false;
    /**
     * Switches sortWordByLevel from the level lists to the favorite lists; set only by
     * onActionFavorite.
     */
    private boolean isFavorite = false;
    /**
     * Makes the onResume load run once per fragment instance, not on every resume.
     */
    private boolean isFirstInit = false;

    private String WORD_REVIEW_TYPE;
    private int WORD_REVIEW_LEVEL;

    /**
     * Opens NotebookActivity with the word serialized as a WordReviewItem JSON extra. Nothing
     * happens when the word is null or the fragment has no activity.
     */
    private final WordReviewCallback favoriteCallback = (wordReview, pos) -> {
        if (wordReview.getWord() == null) return;
        String json = new Gson().toJson(new WordReviewItem(wordReview));
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), NotebookActivity.class);
        intent.putExtra("wordReviewItem", json);
        startActivity(intent);
    };
    /**
     * Created in onViewCreated. Every execute first shows the loading placeholder, then runs
     * sortWordByLevel and hands the list to the given callback.
     */
    private CoroutineHelper sortAsync;
    /**
     * Auto-speak timer; each onAutoSpeak cancels the old one and creates a new one.
     */
    private Timer timer;
    private WordsFragment.AutoPlayListener autoPlayListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null when the host does not implement the listener, and then float-button and
        // completion notifications are silently skipped.
        if (context instanceof WordsFragment.AutoPlayListener) {
            autoPlayListener = (WordsFragment.AutoPlayListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Dropped on detach so no later placeholder change or completion call reaches a detached
        // activity.
        autoPlayListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any word is spoken and shut down in onDestroy.
        speakTextHelper = new SpeakTextHelper(getContext(), null);

        if (getArguments() != null) {
            String words = getArguments().getString("words");
            // All seven lists are created empty whether or not words is present, so the history
            // callback can append to wordsUnKnown and setFavorite can iterate every list.
            wordsN1 = new ArrayList<>();
            wordsN2 = new ArrayList<>();
            wordsN3 = new ArrayList<>();
            wordsN4 = new ArrayList<>();
            wordsN5 = new ArrayList<>();
            wordsN6 = new ArrayList<>();
            wordsUnKnown = new ArrayList<>();
            if (words != null) {
                // A JSON string that parses to null leaves all seven lists empty.
                List<WordReview> wordReviews = new Gson().fromJson(words, new TypeToken<ArrayList<WordReview>>() {
                }.getType());
                if (wordReviews != null) {
                    // Each word goes into the list for its level 1 to 6. Any other level, such as
                    // 0 or 7, goes to wordsUnKnown.
                    for (WordReview wordReview : wordReviews) {
                        if (wordReview.getLevel() == 6) {
                            wordsN6.add(wordReview);
                        } else if (wordReview.getLevel() == 5) {
                            wordsN5.add(wordReview);
                        } else if (wordReview.getLevel() == 4) {
                            wordsN4.add(wordReview);
                        } else if (wordReview.getLevel() == 3) {
                            wordsN3.add(wordReview);
                        } else if (wordReview.getLevel() == 2) {
                            wordsN2.add(wordReview);
                        } else if (wordReview.getLevel() == 1) {
                            wordsN1.add(wordReview);
                        } else {
                            wordsUnKnown.add(wordReview);
                        }
                    }
                }
            } else {
                // These two values are read only when no words JSON was given, and they select
                // which loader onResume starts.
                WORD_REVIEW_TYPE = getArguments().getString("WORD_REVIEW_TYPE");
                WORD_REVIEW_LEVEL = getArguments().getInt("WORD_REVIEW_LEVEL");
            }
        }
    }

    /**
     * Builds the card list in the order of a JSON int array from preferences: "[3,1,6]" yields
     * level-3 words, then level-1, then level-6, skipping any level whose show flag is off. A
     * repeated entry adds that level's words again. It returns an empty list when no order is
     * stored. Its result is passed to the execute callbacks, and it posts the empty-placeholder
     * update to the main thread itself.
     */
    private List<WordReview> sortWordByLevel() {
        if (preferenceHelper.getSortLevelWordReview() == null) {
            return new ArrayList<>();
        }
        List<WordReview> wordReviews = new ArrayList<>();

        try {
            // A malformed order string throws here, before anything is added, so the caught
            // exception leaves the returned list empty.
            JSONArray jsonArray = new JSONArray(preferenceHelper.getSortLevelWordReview());
            for (int i = 0; i < jsonArray.length(); i++) {
                // The same array value decides both visibility and the switch branch below, so an
                // entry such as 0 or 9 with its show flag on selects wordsUnKnown.
                boolean isShowLevel = preferenceHelper.isShowLevelWordReview(jsonArray.getInt(i));
                if (!isShowLevel) continue;
                // remember state: 0 = new, 1 = don't know, 2 = not sure, 3 = remember
                switch (jsonArray.getInt(i)) {
                    case 6:
                        // In favorite mode, the level's whole favorite list is added with no
                        // remembered-state filter. continue here moves to the next order entry,
                        // just as break does.
                        if (isFavorite) {
                            wordReviews.addAll(wordReviewsN6);
                            continue;
                        }
                        for (WordReview word : wordsN6) {
                            // One database lookup per word, so cost grows with the size of each
                            // level list.
                            int rem = WordReviewDB.getRemember(word.getWord());
                            // Because && binds tighter than ||, each state is checked against its
                            // own preference. State 0 always passes, so with getNotSure false a
                            // word at state 2 is dropped, while a word at state 0 is kept.
                            boolean valid =
                                    rem == 0 ||
                                            rem == 1 && preferenceHelper.getDontKnow() ||
                                            rem == 2 && preferenceHelper.getNotSure() ||
                                            rem == 3 && preferenceHelper.getRemember();
                            if (valid) wordReviews.add(word);
                        }
                        break;
                    case 5:
                        if (isFavorite) {
                            wordReviews.addAll(wordReviewsN5);
                            continue;
                        }
                        for (WordReview word : wordsN5) {
                            int rem = WordReviewDB.getRemember(word.getWord());
                            boolean valid =
                                    rem == 0 ||
                                            rem == 1 && preferenceHelper.getDontKnow() ||
                                            rem == 2 && preferenceHelper.getNotSure() ||
                                            rem == 3 && preferenceHelper.getRemember();
                            if (valid) wordReviews.add(word);
                        }
                        break;
                    case 4:
                        if (isFavorite) {
                            wordReviews.addAll(wordReviewsN4);
                            continue;
                        }
                        for (WordReview word : wordsN4) {
                            int rem = WordReviewDB.getRemember(word.getWord());
                            boolean valid =
                                    rem == 0 ||
                                            rem == 1 && preferenceHelper.getDontKnow() ||
                                            rem == 2 && preferenceHelper.getNotSure() ||
                                            rem == 3 && preferenceHelper.getRemember();
                            if (valid) wordReviews.add(word);
                        }
                        break;
                    case 3:
                        if (isFavorite) {
                            wordReviews.addAll(wordReviewsN3);
                            continue;
                        }
                        for (WordReview word : wordsN3) {
                            int rem = WordReviewDB.getRemember(word.getWord());
                            boolean valid =
                                    rem == 0 ||
                                            rem == 1 && preferenceHelper.getDontKnow() ||
                                            rem == 2 && preferenceHelper.getNotSure() ||
                                            rem == 3 && preferenceHelper.getRemember();
                            if (valid) wordReviews.add(word);
                        }
                        break;
                    case 2:
                        if (isFavorite) {
                            wordReviews.addAll(wordReviewsN2);
                            continue;
                        }
                        for (WordReview word : wordsN2) {
                            int rem = WordReviewDB.getRemember(word.getWord());
                            boolean valid =
                                    rem == 0 ||
                                            rem == 1 && preferenceHelper.getDontKnow() ||
                                            rem == 2 && preferenceHelper.getNotSure() ||
                                            rem == 3 && preferenceHelper.getRemember();
                            if (valid) wordReviews.add(word);
                        }
                        break;
                    case 1:
                        if (isFavorite) {
                            wordReviews.addAll(wordReviewsN1);
                            continue;
                        }
                        for (WordReview word : wordsN1) {
                            int rem = WordReviewDB.getRemember(word.getWord());
                            boolean valid =
                                    rem == 0 ||
                                            rem == 1 && preferenceHelper.getDontKnow() ||
                                            rem == 2 && preferenceHelper.getNotSure() ||
                                            rem == 3 && preferenceHelper.getRemember();
                            if (valid) wordReviews.add(word);
                        }
                        break;
                    // Every order entry outside 1 to 6 lands here, including history words, which
                    // are all stored in wordsUnKnown.
                    default:
                        if (isFavorite) {
                            wordReviews.addAll(wordReviewsUnKnow);
                            continue;
                        }
                        for (WordReview word : wordsUnKnown) {
                            int rem = WordReviewDB.getRemember(word.getWord());
                            boolean valid =
                                    rem == 0 ||
                                            rem == 1 && preferenceHelper.getDontKnow() ||
                                            rem == 2 && preferenceHelper.getNotSure() ||
                                            rem == 3 && preferenceHelper.getRemember();
                            if (valid) wordReviews.add(word);
                        }

                }
            }
        } catch (JSONException e) {
            // An error from getInt partway through keeps the words already collected from earlier
            // entries.
            e.printStackTrace();
        }

        // Posted to the main thread because the placeholder views are touched, and it reflects
        // exactly the list being returned.
        sortAsync.executeToMain(() -> {
            showEmptyPlaceHolder(wordReviews.isEmpty());
            return null;
        });

        return wordReviews;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flashcard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds cardStackView and placeHolderTv; the placeholder calls below and all later card
        // code need these views.
        ButterKnife.bind(this, view);
        placeHolderTv.setTextColor(getResources().getColor(R.color.colorTextDefault));

        // The pre-execute hook gives every sort run the same loading state: card stack hidden and
        // float button hidden.
        sortAsync = new CoroutineHelper(this);
        sortAsync.setOnPreExecute(() -> {
            showLoadingPlaceHolder();
            return null;
        });

        // Created here so that setupCardView, which runs later from onResume, can hand the worker
        // to the adapter.
        setUpHandlerThreadWord();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isFirstInit) {
            if (WORD_REVIEW_TYPE != null) {
                // History words are wrapped as WordReview and added to wordsUnKnown, so they reach
                // the deck only through the default branch of sortWordByLevel.
                if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_HISTORY)) {
                    HistoryCallback historyCallback = new HistoryCallback() {
                        @Override
                        public void execute(List<HistoryWord> historyWords) {
                            for (HistoryWord word : historyWords) {
                                WordReview wordReview = new WordReview(word);
                                wordsUnKnown.add(wordReview);
                            }
                            setupCardView();

                            // The placeholder follows the history result here, while
                            // sortWordByLevel also posts its own update for the filtered list.
                            showEmptyPlaceHolder(historyWords.isEmpty());
                        }
                    };
                    GetHistoryHelper historyAsyncTask = new GetHistoryHelper(this::showLoadingPlaceHolder, historyCallback);
                    historyAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, -1);

                } else if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_FAVORITE)) {

                    // This favorite loader assigns the normal level lists, not the favorite-mode
                    // ones, so isFavorite stays false and the remembered-state filter still
                    // applies.
                    GetWordFavoriteHelper wordFavoriteHelper = new GetWordFavoriteHelper(() -> {
                        // onPreExecute
                        showLoadingPlaceHolder();
                    }, (wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown) -> {
                        // onPostExecute
                        this.wordsN1 = wordsN1;
                        this.wordsN2 = wordsN2;
                        this.wordsN3 = wordsN3;
                        this.wordsN4 = wordsN4;
                        this.wordsN5 = wordsN5;
                        this.wordsN6 = wordsN6;
                        this.wordsUnKnown = wordsUnKnown;
                        setupCardView();

                        showEmptyPlaceHolder(wordsN1.isEmpty() && wordsN2.isEmpty() && wordsN3.isEmpty() && wordsN4.isEmpty() && wordsN5.isEmpty() && wordsN6.isEmpty());
                    });

                    wordFavoriteHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Any other type loads words for WORD_REVIEW_LEVEL under the learning mode
                    // stored in preferences.
                    GetWordDLevelHelper wordFavoriteHelper = new GetWordDLevelHelper(() -> {
                        // onPreExecute
                        showLoadingPlaceHolder();
                    }, (wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown) -> {
                        // onPostExecute
                        this.wordsN1 = wordsN1;
                        this.wordsN2 = wordsN2;
                        this.wordsN3 = wordsN3;
                        this.wordsN4 = wordsN4;
                        this.wordsN5 = wordsN5;
                        this.wordsN6 = wordsN6;
                        this.wordsUnKnown = wordsUnKnown;
                        setupCardView();

                        showEmptyPlaceHolder(wordsN1.isEmpty() && wordsN2.isEmpty() && wordsN3.isEmpty() && wordsN4.isEmpty() && wordsN5.isEmpty() && wordsN6.isEmpty());
                    });

                    wordFavoriteHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WORD_REVIEW_LEVEL, preferenceHelper.getLearningMode());
                }
            } else {
                // The words came in through the arguments and are already bucketed by onCreate.
                setupCardView();
            }

            // Set right after the load starts, not when it finishes, so a quick second resume
            // cannot start a second load.
            isFirstInit = true;
        }
    }

    private SpeakTextHelper speakTextHelper;

    private void showDialogVoice(String s) {
        // Opens the bottom sheet for choosing a voice for text s, using this fragment's
        // preferences and speech helper.
        BottomSheetHelper.Companion.showSelectVoice(getContext(), s, preferenceHelper, speakTextHelper, false, null);
    }

    /**
     * Returns early when detached. Otherwise it wires the card listener, builds a new adapter with
     * the card hidden, sorts the words, optionally shuffles them, then attaches the adapter and
     * shows the stack.
     */
    private void setupCardView() {
        if (getContext() == null) {
            return;
        }
        cardStackView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float percentX, float percentY) {
                if (adapter == null) return;
                WordsCardAdapter.ViewHolder vh = adapter.getCurrentViewHolder();
                if (vh == null) return;

                // Horizontal drag is checked first: percentX at or below -0.1 marks state 1, at or
                // above 0.1 marks 3, and percentY at or above 0.1 marks 2. A drag of (0.2, 0.3)
                // shows 3, and inside the dead zone the last mark stays unless both values are
                // exactly 0, which resets it to -1.
                if (percentX <= -0.1) {
                    vh.setRemember(1);
                } else if (percentX >= 0.1f) {
                    vh.setRemember(3);
                } else if (percentY >= 0.1) {
                    vh.setRemember(2);
                }
                if (percentX == 0 && percentY == 0) {
                    vh.setRemember(-1);
                }
            }

            @Override
            public void onCardSwiped(SwipeDirection direction) {
                // Ignores a swipe reported past the end of the adapter, which would make getItem
                // fail.
                if (adapter.getCount() <= currentPosition) return;
                WordReview wordReview = adapter.getItem(currentPosition);
                WordsCardAdapter.ViewHolder vh = adapter.getViewHolderAtPosition(currentPosition);
                // A Top swipe leaves rem at 0, so nothing is written for it.
                int rem = 0;

                if (direction == SwipeDirection.Left) {
                    rem = 1;
                } else if (direction == SwipeDirection.Right) {
                    rem = 3;
                } else if (direction == SwipeDirection.Bottom) {
                    rem = 2;
                }

                // Writes the state to the view holder, then to WordReviewDB, then to the words
                // fragment's adapter at the same index, so the list screen stays in step with the
                // deck.
                if (wordReview != null && wordReview.getWord() != null && rem != 0) {
                    vh.setRemember(rem);
                    WordReviewDB.setRemember(wordReview.getWord(), rem);

                    if (wordsFragment != null) {
                        wordsFragment.getAdapter().updateRememberPosition(rem, currentPosition);
                    }
                }

                // paginate
                new Handler().postDelayed(() -> {
                    // Checked 100 ms later so the stack's top index has moved. Paging fires when
                    // exactly five cards remain, for example at top index 25 of 30, or on every
                    // swipe while the deck holds ten cards or fewer.
                    if (cardStackView.getTopIndex() == adapter.getCount() - 5 || adapter.getCount() <= 10) {
                        paginate();
                    }
                }, 100);
                // Advanced after the check is scheduled; the delayed check reads the top index,
                // not this counter.
                currentPosition++;
                isFlip = false;
            }

            @Override
            public void onCardReversed() {
            }

            @Override
            public void onCardClicked(int index) {
                // A tap flips the card and sets isFlip, which the auto-speak timer reads.
                flipCard(adapter, index);
            }

            @Override
            public void onCardMovedToOrigin() {
            }
        });
        // Lets adapter buttons swipe a card from code: Left uses (-1000,0), Right (1000,0), Bottom
        // (0,-1000), and any other direction keeps (0,0).
        WordCardSwipeCallback wordCardSwipeCallback = dir -> {
            Point point = new Point(0, 0);
            if (dir == SwipeDirection.Left) {
                point = new Point(-1000, 0);
            } else if (dir == SwipeDirection.Right) {
                point = new Point(1000, 0);
            }
            if (dir == SwipeDirection.Bottom) {
                point = new Point(0, -1000);
            }

            cardStackView.swipe(point, dir);
        };
        // Kept hidden until the sorted list is attached, so an empty or half-filled deck never
        // shows.
        cardStackView.setVisibility(View.GONE);
        adapter = new WordsCardAdapter(getContext(), mHandlerThreadWord, speakClickListener, speakLongClickListener, favoriteCallback, wordCardSwipeCallback);
        sortAsync.execute(this::sortWordByLevel, list -> {
            // onPostExecute
            if (preferenceHelper.isRandomWord()) {
                Collections.shuffle(list);
            }
            adapter.addAll(list);
            cardStackView.setAdapter(adapter);


            cardStackView.setVisibility(View.VISIBLE);
            return null;
        });
    }

    /**
     * Does nothing, and leaves isFlip unchanged, when no view holder exists for the position.
     */
    private void flipCard(WordsCardAdapter adapter, int position) {
        WordsCardAdapter.ViewHolder viewHolder = adapter.getViewHolderAtPosition(position);

        if (viewHolder != null) {
            viewHolder.flipCard();
            isFlip = true;
        }
    }

    private void paginate() {
        // Marks pagination on the stack before the new cards arrive.
        cardStackView.setPaginationReserved();
        // Appends a fresh sortWordByLevel result to the end of the deck, so already-seen words
        // come around again rather than the deck running out.
        sortAsync.execute(this::sortWordByLevel, list -> {
            // onPostExecute

            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            return null;
        });
    }


    /**
     * Quits any previous worker, then starts a new one. Results carry the meaning and level to the
     * view holder, and the favorite flag to both the adapter and the view holder.
     */
    private void setUpHandlerThreadWord() {
        // Created on the calling thread, the main thread when called from onViewCreated, so
        // listener results arrive where views may be touched.
        Handler responseHandler = new Handler();
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }
        mHandlerThreadWord = new HandlerThreadWord<>(getContext(), responseHandler);
        mHandlerThreadWord.setHandlerWordListener((viewHolder, textJP, mean, listWordClass, isFavorite, level) -> {
            if (viewHolder == null) return;

            viewHolder.setMean(mean, level);
            if (adapter != null) {
                // setFavorite returns the adapter index of textJP, and only an index inside
                // 0..count-1 updates the star. The third argument is true when the word's level is
                // not 0.
                int position = adapter.setFavorite(textJP, isFavorite);

                if (position < adapter.getCount() && position >= 0) {
                    WordReview wordReview = adapter.getItem(position);

                    viewHolder.setFavorite(textJP, isFavorite, wordReview != null && wordReview.getLevel() != 0);
                }
            }
        });

        mHandlerThreadWord.start();
        mHandlerThreadWord.getLooper();
    }

    @Override
    public void onDestroy() {
        // Stops the worker, the speech engine and the auto-speak timer so none of them outlives
        // the fragment.
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }

        if (speakTextHelper != null) {
            speakTextHelper.shutdown();
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        super.onDestroy();
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        sortAsync.execute(this::sortWordByLevel, list -> {
            // onPostExecute

            if (event.getStateChange() == EventBusState.SORT_WORD_REVIEW_LEVEL) {
                // Pending lookups target view holders of the old deck, so they are dropped before
                // it is replaced.
                if (mHandlerThreadWord != null)
                    mHandlerThreadWord.clearQueue(); // clear queue before sort by levels

                if (adapter != null) {
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // The deck restarts from its first card, so position and flip state restart too.
                currentPosition = 0;
                isFlip = false;
            } else {
                if (event.getStateChange() == EventBusState.SORT_WORD_REVIEW_RANDOM) {
                    if (adapter != null) {
                        // Shuffling happens only when an adapter exists, and the shuffled list
                        // then replaces the deck the same way the level re-sort does.
                        Collections.shuffle(list);

                        if (mHandlerThreadWord != null)
                            mHandlerThreadWord.clearQueue();

                        adapter.clear();
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                        currentPosition = 0;
                        isFlip = false;
                    }
                }
            }
            return null;
        });
    }

    @Override
    public void onAutoSpeak() {
        if (adapter == null || adapter.getCount() <= 0) return;

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (speakTextHelper != null) {
            // Clears the playing flag so the first flipped tick is not held back by a stale value.
            speakTextHelper.setPlaying(false);
        }

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isFlip) {
                    if (speakTextHelper != null && !speakTextHelper.isPlaying()) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> cardStackView.swipe(new Point(-2000, -1000), SwipeDirection.Left));
                    }
                } else {
                    // The position is captured on the timer thread; if a swipe changes
                    // currentPosition before the posted block runs, the check inside skips this
                    // tick.
                    int position = currentPosition;
                    if (speakTextHelper != null) {
                        if (adapter != null && position < adapter.getCount()) {
                            WordReview wordReview = adapter.getItem(position);
                            if (getActivity() != null && wordReview != null) {
                                getActivity().runOnUiThread(() -> {
                                    if (position != currentPosition) return;
                                    WordsCardAdapter.ViewHolder vh = adapter.getViewHolderAtPosition(position);
                                    if (vh != null) {
                                        vh.setBtnFillSpeak(wordReview.getLevel() != 0);
                                    }
                                    flipCard(adapter, position);

                                    // A null word is spoken as an empty string, not skipped.
                                    String text = "";
                                    if (wordReview.getWord() != null) {
                                        text = wordReview.getWord();
                                    }

                                    speakTextHelper.speakText(text, null);
                                });
                            }
                        } else {
                            // position already invalid
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
                                });
                            }
                        }
                    }
                }
            }
        };

        // A fixed rate keeps ticks 3000 ms apart measured from the start, regardless of how long
        // each tick's work takes.
        timer.scheduleAtFixedRate(timerTask, 0, 3000);

    }

    @Override
    public void onPauseAutoSpeak() {
        // The timer is cancelled but the reference is kept, so onActionFavorite will still cancel
        // it again and report completion.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (speakTextHelper != null) {
            speakTextHelper.setPlaying(false);
        }
    }

    @Override
    public void onFavoriteEvent(EventFavoriteHelper event) {
        super.onFavoriteEvent(event);
        if (event.getStateChange() == EventBusState.FAVORITE_FLASHCARD && event.getWord() != null) {
            if (adapter != null) {
                int position = adapter.setFavorite(event.getWord(), event.isFavorite());
                if (position < adapter.getCount() && position >= 0) {
                    WordsCardAdapter.ViewHolder viewHolder = adapter.getViewHolderAtPosition(position);
                    WordReview wordReview = adapter.getItem(position);

                    if (viewHolder != null) {
                        viewHolder.setFavorite(event.getWord(), event.isFavorite(), wordReview != null && wordReview.getLevel() != 0);
                    }
                }

                if (isFavorite) {
                    setFavorite(event.getWord(), event.isFavorite());
                }
            }
        }
    }

    @Override
    public void onActionFavorite(boolean favorite) {
        isFavorite = favorite;
        if (mHandlerThreadWord != null) {
            // Drops lookups queued for cards of the deck being replaced.
            mHandlerThreadWord.clearQueue();
        }

        if (favorite) {
            loadFavorite();
        } else {
            sortAsync.execute(this::sortWordByLevel, list -> {
                // onPostExecute
                if (adapter == null) return null;

                showEmptyPlaceHolder(false);
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();

                return null;
            });
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            // Cleared so a later toggle does not report completion again for the same run.
            timer = null;

            if (autoPlayListener != null) {
                autoPlayListener.onCompleted();
            }
        }
        currentPosition = 0;
        isFlip = false;
        if (speakTextHelper != null) {
            speakTextHelper.setPlaying(false);
        }
    }

    /**
     * Works in two stages: the loader fills the favorite-mode lists, then sortWordByLevel, with
     * isFavorite already true, builds the deck from them. An empty result clears the deck and
     * shows the placeholder.
     */
    private void loadFavorite() {
        GetWordFavoriteHelper wordFavoriteHelper = new GetWordFavoriteHelper(() -> {
            // onPreExecute
            showLoadingPlaceHolder();
        }, (wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown) -> {
            // onPostExecute
            this.wordReviewsN1 = wordsN1;
            this.wordReviewsN2 = wordsN2;
            this.wordReviewsN3 = wordsN3;
            this.wordReviewsN4 = wordsN4;
            this.wordReviewsN5 = wordsN5;
            this.wordReviewsN6 = wordsN6;
            this.wordReviewsUnKnow = wordsUnKnown;
            sortAsync.execute(this::sortWordByLevel, list -> {
                if (adapter == null) return null;
                if (list != null && !list.isEmpty()) {
                    showEmptyPlaceHolder(false);
                    adapter.clear();
                    adapter.addAll(list);
                } else {
                    showEmptyPlaceHolder(true);
                    adapter.clear();
                    adapter.addAll(new ArrayList<>());
                }
                adapter.notifyDataSetChanged();
                return null;
            });
        });

        wordFavoriteHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * The empty text is always the empty-favorite string, whatever the word source. The float
     * button is shown only when the deck is not empty.
     */
    private void showEmptyPlaceHolder(boolean show) {
        placeHolderTv.setVisibility(show ? View.VISIBLE : View.GONE);
        placeHolderTv.setText(R.string.empty_favorite_word);
        cardStackView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (autoPlayListener != null) {
            autoPlayListener.onShowHideFloatButton(!show, true);
        }
    }

    /**
     * Searches the level lists in the order 5, 4, 3, 2, 1, 6, then unknown, and updates only the
     * first word whose text equals textJP.
     */
    private void setFavorite(String textJP, boolean favorite) {
        for (WordReview word : wordsN5) {
            if (word.getWord().equals(textJP)) {
                word.setFavorite(favorite);
                return;
            }
        }
        for (WordReview word : wordsN4) {
            if (word.getWord().equals(textJP)) {
                word.setFavorite(favorite);
                return;
            }
        }
        for (WordReview word : wordsN3) {
            if (word.getWord().equals(textJP)) {
                word.setFavorite(favorite);
                return;
            }
        }
        for (WordReview word : wordsN2) {
            if (word.getWord().equals(textJP)) {
                word.setFavorite(favorite);
                return;
            }
        }
        for (WordReview word : wordsN1) {
            if (word.getWord().equals(textJP)) {
                word.setFavorite(favorite);
                return;
            }
        }
        for (WordReview word : wordsN6) {
            if (word.getWord().equals(textJP)) {
                word.setFavorite(favorite);
                return;
            }
        }
        for (WordReview word : wordsUnKnown) {
            if (word.getWord().equals(textJP)) {
                word.setFavorite(favorite);
                return;
            }
        }
    }

    /**
     * Shows the loading text, hides the stack and hides the float button, passing false as the
     * second argument, where showEmptyPlaceHolder passes true.
     */
    private void showLoadingPlaceHolder() {
        placeHolderTv.setVisibility(View.VISIBLE);
        placeHolderTv.setText(R.string.loading);
        cardStackView.setVisibility(View.GONE);
        if (autoPlayListener != null) {
            autoPlayListener.onShowHideFloatButton(false, false);
        }
    }

    /**
     * Sizes the card stack to the screen height minus a 50 dp bar and the banner. If the bar
     * measures 150 px, a 1920 px screen with a 150 px banner gives 1620 px. It returns early when
     * detached or before the views are bound.
     */
    public void updateContentViewWithBanner(int bannerHeight) {
        if (getActivity() == null || cardStackView == null) return;

        // Get screen height first
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int navbarHeight = Extensions.dp2px(50.0f, getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (screenHeight - navbarHeight - bannerHeight)
        );
        cardStackView.setLayoutParams(layoutParams);
        cardStackView.requestLayout();
    }
}
