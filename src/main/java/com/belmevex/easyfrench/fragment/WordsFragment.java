/*
 * Shows a scrollable list of review words, with speak, detail, note and favorite actions on each
 * row and a timed auto-play that speaks rows in turn. Words come either from a JSON list in the
 * arguments or, when that list is absent or empty, from a history, favorite or level loader chosen
 * by a type argument. In each case they land in seven per-level buckets. Each rebuild runs
 * sortWordByLevel through sortAsync and hands its result to the adapter. That method picks buckets
 * in the user's saved level order and filters them by remember state. The field currentPosition is
 * shared by the scroll listener, the auto-play timer thread and the click handlers, and a non-null
 * timer marks auto-play as running.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.DetailActivity;
import com.belmevex.easyfrench.activity.NotebookActivity;
import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.adapter.WordAdapter;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.listener.FavoriteListener;
import com.belmevex.easyfrench.listener.HistoryCallback;
import com.belmevex.easyfrench.listener.SpeakCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.listener.WordReviewCallback;
import com.belmevex.easyfrench.listener.WordsReviewCallback;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;
import com.belmevex.easyfrench.model.news.WordReview;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.SpeakTextHelper;
import com.belmevex.easyfrench.util.app.BottomSheetHelper;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.helper.CoroutineHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.util.word.GetHistoryHelper;
import com.belmevex.easyfrench.util.word.GetWordDLevelHelper;
import com.belmevex.easyfrench.util.word.GetWordFavoriteHelper;
import com.belmevex.easyfrench.util.word.HandlerThreadWord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hosts the word list and reacts to row callbacks, speech events and favorite changes. Its shared
 * preferenceHelper must be set in onCreateView before any sort runs.
 */
public class WordsFragment extends BaseFragment
        implements WordsReviewCallback, SpeakCallback, FavoriteListener {

    /**
     * Host context, kept only when it implements AutoPlayListener; cleared in onDetach so later
     * callbacks skip it.
     */
    private AutoPlayListener autoPlayListener;
    /**
     * Favorite-only buckets, filled by loadFavorite. While isFavorite is true, sortWordByLevel
     * reads these in place of the wordsN lists and applies no remember filter.
     */
    private List<WordReview> wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordReviewsUnKnow;
    /**
     * Main buckets indexed by level 1 to 6, plus everything else in the unknown list. They are
     * filled in onCreate, or replaced or extended by the loaders in onCreateView.
     */
    private List<WordReview> wordsN1, wordsN2, wordsN3, wordsN4, wordsN5, wordsN6, wordsUnKnown;
    /**
     * Set only when the arguments carry no usable word JSON. A non-null value makes onCreateView
     * start a loader.
     */
    private String WORD_REVIEW_TYPE;
    private int WORD_REVIEW_LEVEL;
    @BindView(R.id.rv_words) RecyclerView recyclerView;
    @BindView(R.id.place_holder_tv) TextView placeHolderTv;
    private WordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private HandlerThreadWord<WordAdapter.ViewHolder> mHandlerThreadWord;
    private SpeakTextHelper speakTextHelper;
    /**
     * Index of the next row to auto-play. It is volatile because the timer thread reads it while
     * the main thread advances it and resets it.
     */
    private volatile int currentPosition = 0;
    /**
     * Non-null only while auto-play runs. The scroll listener stops tracking the visible row while
     * it is set.
     */
    private Timer timer;
    /**
     * Switches sortWordByLevel between the favorite buckets and the filtered main buckets.
     */
    private boolean isFavorite = false;
    /**
     * Runs sortWordByLevel as its work step and passes the result to a callback. It is created in
     * onCreateView, so every sort must come after that.
     */
    private CoroutineHelper sortAsync;

    /**
     * Packs the three values under the keys that onCreate reads back. A listWord of "[]" behaves
     * like no list at all.
     */
    public static WordsFragment newInstance(String listWord, String type, int level) {
        WordsFragment fragment = new WordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("words", listWord);
        bundle.putString("WORD_REVIEW_TYPE", type);
        bundle.putInt("WORD_REVIEW_LEVEL", level);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Captures the host as the auto-play listener when it implements the interface; any other host
     * gets no float-button or completion calls.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AutoPlayListener) {
            autoPlayListener = (AutoPlayListener) context;
        }
    }

    @Override
    public void onDetach() {
        autoPlayListener = null;
        super.onDetach();
    }

    /**
     * Splits the argument JSON into buckets by getLevel. Levels 1 to 6 get their own list, and any
     * other value, such as 0 or 7, goes to wordsUnKnown. The speak helper is created before any
     * view exists, so speech calls from clicks can rely on it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speakTextHelper = new SpeakTextHelper(getContext(), null);
        if (getArguments() != null) {
            String json = getArguments().getString("words");
            // An empty JSON array is treated as missing, so the type and level arguments are read
            // instead and a loader fills the buckets later.
            if (json != null && json.equals("[]")) {
                json = null;
            }

            // The buckets are created empty even when no JSON is given. The initial
            // setupRecyclerView and the history callback rely on non-null lists.
            wordsN1 = new ArrayList<>();
            wordsN2 = new ArrayList<>();
            wordsN3 = new ArrayList<>();
            wordsN4 = new ArrayList<>();
            wordsN5 = new ArrayList<>();
            wordsN6 = new ArrayList<>();
            wordsUnKnown = new ArrayList<>();

            if (json != null) {
                List<WordReview> wordReviews = new Gson().fromJson(json, new TypeToken<ArrayList<WordReview>>() {
                }.getType());

                if (wordReviews != null) {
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
                // Read only in this branch. When a JSON word list is given, WORD_REVIEW_TYPE stays
                // null and no loader runs.
                WORD_REVIEW_TYPE = getArguments().getString("WORD_REVIEW_TYPE");
                WORD_REVIEW_LEVEL = getArguments().getInt("WORD_REVIEW_LEVEL");
            }
        }
    }

    /**
     * Builds the list to display. It walks the saved level order, skips hidden levels and appends
     * each chosen bucket, then drops entries with an empty word. It returns an empty list when
     * preferenceHelper is not yet set. The empty placeholder is decided from the list before empty
     * words are removed.
     */
    public List<WordReview> sortWordByLevel() {
        if (preferenceHelper == null)
            return new ArrayList<>();
        List<WordReview> arrayList = new ArrayList<>();
        try {
            // The saved order is a JSON array of level numbers. A parse failure keeps whatever was
            // appended before the bad entry and falls through to the placeholder step.
            JSONArray jsonArray = new JSONArray(preferenceHelper.getSortLevelWordReview());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Visibility is checked against the raw saved level, before the learning-mode
                // shift below.
                if (!preferenceHelper.isShowLevelWordReview(jsonArray.getInt(i)))
                    continue;
                int level = jsonArray.getInt(i);
                // In learning mode 1 every non-zero level is shifted up by 4. For example, saved
                // level 2 selects case 6, and saved level 3 becomes 7, which lands in the default
                // unknown bucket. Level 0 is never shifted.
                if (level != 0 && preferenceHelper.getLearningMode() == 1)
                    level += 4;
                switch (level) {
                    case 6:
                        if (isFavorite) {
                            arrayList.addAll(wordReviewsN6);
                        } else {
                            for (WordReview wordReview : wordsN6) {
                                int remember = WordReviewDB.getRemember(wordReview.getWord());
                                // A word's remember state decides inclusion. State 0 always
                                // passes, states 1, 2 and 3 pass only when the matching preference
                                // is on, and any other value is excluded. For example, remember 2
                                // with getNotSure false drops the word.
                                boolean b = remember == 0 ||
                                        (remember == 1 && preferenceHelper.getDontKnow()) ||
                                        (remember == 2 && preferenceHelper.getNotSure()) ||
                                        (remember == 3 && preferenceHelper.getRemember());
                                if (b) {
                                    arrayList.add(wordReview);
                                }
                            }
                        }
                        break;
                    case 5:
                        if (isFavorite) {
                            arrayList.addAll(wordReviewsN5);
                        } else {
                            for (WordReview wordReview : wordsN5) {
                                int remember = WordReviewDB.getRemember(wordReview.getWord());
                                boolean b = remember == 0 ||
                                        (remember == 1 && preferenceHelper.getDontKnow()) ||
                                        (remember == 2 && preferenceHelper.getNotSure()) ||
                                        (remember == 3 && preferenceHelper.getRemember());
                                if (b) {
                                    arrayList.add(wordReview);
                                }
                            }
                        }
                        break;
                    case 4:
                        if (isFavorite)
                            arrayList.addAll(wordReviewsN4);
                        else {
                            for (WordReview wordReview : wordsN4) {
                                int remember = WordReviewDB.getRemember(wordReview.getWord());
                                boolean b = remember == 0 ||
                                        (remember == 1 && preferenceHelper.getDontKnow()) ||
                                        (remember == 2 && preferenceHelper.getNotSure()) ||
                                        (remember == 3 && preferenceHelper.getRemember());
                                if (b) {
                                    arrayList.add(wordReview);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (isFavorite) {
                            arrayList.addAll(wordReviewsN3);
                        } else {
                            for (WordReview wordReview : wordsN3) {
                                int remember = WordReviewDB.getRemember(wordReview.getWord());
                                boolean b = remember == 0 ||
                                        (remember == 1 && preferenceHelper.getDontKnow()) ||
                                        (remember == 2 && preferenceHelper.getNotSure()) ||
                                        (remember == 3 && preferenceHelper.getRemember());
                                if (b) {
                                    arrayList.add(wordReview);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (isFavorite)
                            arrayList.addAll(wordReviewsN2);
                        else {
                            for (WordReview wordReview : wordsN2) {
                                int remember = WordReviewDB.getRemember(wordReview.getWord());
                                boolean b = remember == 0 ||
                                        (remember == 1 && preferenceHelper.getDontKnow()) ||
                                        (remember == 2 && preferenceHelper.getNotSure()) ||
                                        (remember == 3 && preferenceHelper.getRemember());
                                if (b) {
                                    arrayList.add(wordReview);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (isFavorite)
                            arrayList.addAll(wordReviewsN1);
                        else {
                            for (WordReview wordReview : wordsN1) {
                                int remember = WordReviewDB.getRemember(wordReview.getWord());
                                boolean b = remember == 0 ||
                                        (remember == 1 && preferenceHelper.getDontKnow()) ||
                                        (remember == 2 && preferenceHelper.getNotSure()) ||
                                        (remember == 3 && preferenceHelper.getRemember());
                                if (b) {
                                    arrayList.add(wordReview);
                                }
                            }
                        }
                        break;
                    // Level 0 and any value without its own case, including shifted levels above
                    // 6, read the unknown bucket.
                    default:
                        if (isFavorite)
                            arrayList.addAll(wordReviewsUnKnow);
                        else {
                            for (int j = 0; j < wordsUnKnown.size(); j++) {
                                WordReview wordReview = wordsUnKnown.get(j);
                                int remember = WordReviewDB.getRemember(wordReview.getWord());
                                boolean b = remember == 0 ||
                                        (remember == 1 && preferenceHelper.getDontKnow()) ||
                                        (remember == 2 && preferenceHelper.getNotSure()) ||
                                        (remember == 3 && preferenceHelper.getRemember());
                                if (b) {
                                    arrayList.add(wordsUnKnown.get(j));
                                }
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The placeholder change goes through executeToMain because it touches views, while this
        // method is the work step handed to sortAsync.execute.
        sortAsync.executeToMain(() -> {
            showEmptyPlaceHolder(arrayList.isEmpty());
            return null;
        });

        List<WordReview> wordReviews = new ArrayList<>();
        for (WordReview wRV : arrayList) {
            // Rows with an empty word are dropped here, after the empty check, so a list of only
            // empty words shows an empty RecyclerView and no placeholder.
            if (wRV.getWord().isEmpty())
                continue;
            wordReviews.add(wRV);
        }
        return wordReviews;
    }

    /**
     * Inflates and binds the views, then builds a first list at once from whatever the buckets
     * hold. A type argument then starts a loader whose callback refills the buckets and rebuilds
     * the list. preferenceHelper and sortAsync must be set before initUI, because the first
     * setupRecyclerView uses both.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_words_review, container, false);
        preferenceHelper = new PreferenceHelper(getContext(), "com.belmevex.easyfrench");
        ButterKnife.bind(this, view);
        placeHolderTv.setTextColor(getResources().getColor(R.color.colorTextDefault));
        sortAsync = new CoroutineHelper(getViewLifecycleOwner());
        // Each sortAsync run first shows the loading text and hides the list until the result
        // callback sets the real state.
        sortAsync.setOnPreExecute(() -> {
            showLoadingPlaceHolder();
            return null;
        });
        initUI();
        if (WORD_REVIEW_TYPE != null) {
            if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_HISTORY)) {
                // History words are appended to the unknown bucket, so with learning mode and
                // level order they show only where the default case is reached.
                HistoryCallback historyCallback = historyWords -> {
                    for (HistoryWord historyWord : historyWords) {
                        WordReview wordReview = new WordReview(historyWord);
                        wordsUnKnown.add(wordReview);
                    }
                    setupRecyclerView();
                    showEmptyPlaceHolder(historyWords.isEmpty());
                };
                // Shows the loading placeholder on start and runs on the shared thread pool, so
                // several loaders can run side by side.
                new GetHistoryHelper(this::showLoadingPlaceHolder, historyCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, -1);

            } else if (WORD_REVIEW_TYPE.equals(UserProfileActivity.TYPE_FAVORITE)) {
                // Replaces the main buckets with the loaded favorite lists. isFavorite stays false
                // here, so the remember filter still applies to them.
                new GetWordFavoriteHelper(this::showLoadingPlaceHolder, (wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordReviewsUnKnow) -> {
                    WordsFragment.this.wordsN1 = wordReviewsN1;
                    WordsFragment.this.wordsN2 = wordReviewsN2;
                    WordsFragment.this.wordsN3 = wordReviewsN3;
                    WordsFragment.this.wordsN4 = wordReviewsN4;
                    WordsFragment.this.wordsN5 = wordReviewsN5;
                    WordsFragment.this.wordsN6 = wordReviewsN6;
                    WordsFragment.this.wordsUnKnown = wordReviewsUnKnow;
                    setupRecyclerView();
                    // Only the six levelled lists decide the empty placeholder here; words in the
                    // unknown bucket do not keep it hidden.
                    showEmptyPlaceHolder(wordReviewsN1.isEmpty() && wordReviewsN2.isEmpty() && wordReviewsN3.isEmpty() && wordReviewsN4.isEmpty() && wordReviewsN5.isEmpty() && wordReviewsN6.isEmpty());
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // The requested level and current learning mode are passed to the loader, which
                // returns lists in the same seven-bucket shape as the favorite loader.
                new GetWordDLevelHelper(this::showLoadingPlaceHolder, (wordDReviewsN1, wordDReviewsN2, wordDReviewsN3, wordDReviewsN4, wordDReviewsN5, wordDReviewsN6, wordDReviewsUnKnow) -> {
                    WordsFragment.this.wordsN1 = wordDReviewsN1;
                    WordsFragment.this.wordsN2 = wordDReviewsN2;
                    WordsFragment.this.wordsN3 = wordDReviewsN3;
                    WordsFragment.this.wordsN4 = wordDReviewsN4;
                    WordsFragment.this.wordsN5 = wordDReviewsN5;
                    WordsFragment.this.wordsN6 = wordDReviewsN6;
                    WordsFragment.this.wordsUnKnown = wordDReviewsUnKnow;
                    setupRecyclerView();
                    showEmptyPlaceHolder(wordDReviewsN1.isEmpty() && wordDReviewsN2.isEmpty() && wordDReviewsN3.isEmpty() && wordDReviewsN4.isEmpty() && wordDReviewsN5.isEmpty() && wordDReviewsN6.isEmpty());
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WORD_REVIEW_LEVEL, preferenceHelper.getLearningMode());
            }
        }
        return view;
    }

    /**
     * Serializes the tapped row as a WordReviewItem JSON extra and opens NotebookActivity. It
     * returns without navigating when the fragment has no activity.
     */
    private final WordReviewCallback favoriteCallback = (wreview, position) -> {
        wreview.getWord();
        Gson gson = new Gson();
        WordReviewItem wordReviewItem = new WordReviewItem(wreview);
        String json = gson.toJson(wordReviewItem);

        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NotebookActivity.class);
        intent.putExtra("wordReviewItem", json);
        startActivity(intent);
    };

    /**
     * Passed to the adapter so the adapter can switch the screen to the empty placeholder.
     */
    private final VoidCallback emptyCallback = () -> {
        showEmptyPlaceHolder(true);
    };

    /**
     * The handler thread must exist before setupRecyclerView, because the adapter built there
     * receives mHandlerThreadWord.
     */
    private void initUI() {
        setUpHandlerThreadWord();
        setupRecyclerView();
    }

    /**
     * Sorts asynchronously, then creates a new adapter and layout manager on each call, replacing
     * any earlier ones. Random mode shuffles the rows. Otherwise they are sorted
     * case-insensitively by word on API 24 and above, and on older versions they keep the level
     * order from sortWordByLevel.
     */
    private void setupRecyclerView() {
        sortAsync.execute(this::sortWordByLevel, wordReviews -> {
            if (preferenceHelper.isRandomWord()) {
                Collections.shuffle(wordReviews);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wordReviews.sort((o1, o2) -> {
                        return o1.getWord().compareToIgnoreCase(o2.getWord());
                    });
                }
            }
            adapter = new WordAdapter(
                    getContext(),
                    wordReviews,
                    mHandlerThreadWord,
                    this,
                    favoriteCallback,
                    emptyCallback);

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            // Repeated rebuilds would stack scroll listeners without this clear, and each one
            // would fire float-button calls.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While auto-play is off and the list is not at its tracked start, scrolling
                    // up shows the float button and scrolling down hides it. A dy of 0 changes
                    // nothing.
                    if (autoPlayListener != null && timer == null && currentPosition != 0) {
                        if (dy < 0) {
                            autoPlayListener.onShowHideFloatButton(true, false);
                        } else if (dy > 0) {
                            autoPlayListener.onShowHideFloatButton(false, false);
                        }
                    }

                    // Keeps currentPosition on the first visible row, so auto-play starts from
                    // what is on screen. It is frozen while the timer runs so scrolling cannot
                    // move the playback index.
                    if (adapter != null && timer == null) {
                        int lastCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if (currentPosition != lastCompletelyVisibleItemPosition) {
                            currentPosition = lastCompletelyVisibleItemPosition;
                        }
                    }
                }
            });
            return null;
        });
    }

    /**
     * Replaces any earlier row-loading thread, clearing its queue and quitting it before the new
     * one is made. The response handler is made here, so results are delivered to the thread that
     * calls this method.
     */
    private void setUpHandlerThreadWord() {
        Handler responseHandler = new Handler();
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }
        mHandlerThreadWord = new HandlerThreadWord<>(getContext(), responseHandler);
        mHandlerThreadWord.setHandlerWordListener((target, word, level, text, fav, position) -> {
            //Specify how to process messages from the queue.
            if (target != null)
                target.setData(word, level, text, fav, position);
        });

        // The thread is started before the adapter gets it, so rows can queue work as soon as they
        // bind.
        mHandlerThreadWord.start();
        mHandlerThreadWord.getLooper();
    }

    /**
     * Stops the row thread, shuts down speech and cancels auto-play, so no timer tick or queued
     * row work outlives the fragment.
     */
    @Override
    public void onDestroy() {
        if (mHandlerThreadWord != null) {
            mHandlerThreadWord.clearQueue();
            mHandlerThreadWord.quit();
        }

        if (speakTextHelper != null)
            speakTextHelper.shutdown();

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Inside the block passed to scaleAnimation, a running auto-play is stopped first and the host
     * is told it completed, and then the detail screen opens with the word as "QUERY".
     */
    @Override
    public void onItemClick(View v, String word, int position) {
        AnimationHelper.INSTANCE.scaleAnimation(v, () -> {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
                // The last spoken row sits at currentPosition - 1 because each tick advances the
                // index, so both it and the current row get their plain speaker icon back.
                if (currentPosition - 1 >= 0)
                    setSpeak(currentPosition - 1);

                setSpeak(currentPosition);

                if (autoPlayListener != null) {
                    autoPlayListener.onCompleted();
                }
            }

            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("QUERY", word);
            startActivity(intent);
        }, 0.96f);
    }

    /**
     * On the first tap it shows the voice picker in place of speaking and saves the tip flag, so
     * later taps speak directly.
     */
    @Override
    public void audioClick(View v, String word, int position) {
        AnimationHelper.INSTANCE.scaleAnimation(v, () -> {
            if (!preferenceHelper.isShowTipMachineVoice()) {
                showDialogVoice(word);
                preferenceHelper.setShowTipMachineVoice(true);
            } else {
                speakTextHelper.speakText(word, null);
            }
            // During auto-play, playback jumps to the row after the tapped one. For example,
            // tapping row 7 makes the next tick read row 8.
            if (timer != null)
                currentPosition = position + 1;
        }, 0.94f);
    }

    /**
     * Needs a fragment manager to show the dialog. The dialog gets the current adapter so it can
     * update it, and it keeps that adapter even if a later rebuild replaces it.
     */
    @Override
    public void addNoteCallback(View v, String word, int position, int level) {
        AnimationHelper.INSTANCE.scaleAnimation(v, () -> {
            if (getFragmentManager() == null)
                return;
            EdittextDF edittextDF = EdittextDF.newInstance(word, level, position);
            edittextDF.setWordAdapter(adapter);
            edittextDF.show(getFragmentManager(), edittextDF.getTag());
        }, 0.94f);
    }

    @Override
    public void audioLongClick(String query) {
        showDialogVoice(query);
    }

    private void showDialogVoice(String query) {
        BottomSheetHelper.Companion.showSelectVoice(getContext(), query, preferenceHelper, speakTextHelper, false, null);
    }

    /**
     * Rebuilds the rows from the buckets when the level order or random setting changes. The level
     * path keeps the sortWordByLevel order with no alphabetical sort, and the random path shuffles
     * it. The playback index resets to the top even when no adapter exists yet.
     */
    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        if (event.getStateChange() == EventBusState.SORT_WORD_REVIEW_LEVEL) {
            if (adapter != null) {
                sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                    adapter.setNewData(wordReviews);
                    return null;
                });
            }
            currentPosition = 0;
        } else if (event.getStateChange() == EventBusState.SORT_WORD_REVIEW_RANDOM) {
            if (adapter != null) {
                sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                    Collections.shuffle(wordReviews);
                    adapter.setNewData(wordReviews);
                    return null;
                });
            }
            currentPosition = 0;
        }
    }

    /**
     * Starts auto-play from currentPosition. It does nothing when the list is missing or empty,
     * and it cancels any earlier timer so only one schedule runs.
     */
    @Override
    public void onAutoSpeak() {
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Clears the playing flag so the first tick is not blocked by a flag left over from an
        // earlier utterance.
        if (speakTextHelper != null) {
            speakTextHelper.setPlaying(false);
        }

        timer = new Timer();
        // Ticks at once and then every 3000 ms on the timer thread. A tick speaks only when no
        // speech is playing, so a long word makes later ticks skip until the speech ends.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Take a copy of the index now, because currentPosition can change on the main
                // thread before the UI runnable runs. The runnable must use the value from
                // this tick.
                final int current = currentPosition;
                // Speaks only when speech is idle and the adapter has a word at this index.
                if (speakTextHelper != null && !speakTextHelper.isPlaying() && adapter != null && adapter.getWordByPosition(current) != null) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // The index advances on the main thread even though the speak call is
                            // only queued. For example, after row 4 is spoken, currentPosition is 5.
                            currentPosition++;
                            String word = adapter.getWordByPosition(current);
                            Log.d("DEBUG", "run: " + word);
                            speakTextHelper.speakText(word, null);
                            // Scrolls so the row before the spoken one is at the top, or row 0
                            // when playing the first row.
                            layoutManager.scrollToPositionWithOffset(current == 0 ? current : current - 1, 0);

                            setSpeakFilled(current);

                            // The plain icon is restored on the row spoken before this one. For
                            // row 0 that is the last row, spoken before the wrap; with 10 rows,
                            // row 9 is reset.
                            if (current == 0) {
                                setSpeak(adapter.getItemCount() - 1);
                            } else {
                                if (current - 1 >= 0) {
                                    setSpeak(current - 1);
                                }
                            }
                        });
                    }
                } else {
                    // After the last row, the index is one past the end. For example, with 10 rows
                    // it is 10 after row 9, and a tick that does not speak resets it to 0 so
                    // playback loops from the top.
                    if (adapter != null && current == adapter.getItemCount())
                        currentPosition = 0;
                }
            }
        }, 0, 3000);
    }

    /**
     * Stops the timer and restores the plain icons on the last spoken row and the next row. The
     * index is kept, so a later onAutoSpeak resumes from there.
     */
    @Override
    public void onPauseAutoSpeak() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            if (currentPosition - 1 >= 0)
                setSpeak(currentPosition - 1);

            setSpeak(currentPosition);
        }
        if (speakTextHelper != null) {
            speakTextHelper.setPlaying(false);
        }
    }

    /**
     * Switches between favorite-only and full lists. It does nothing before the first adapter
     * exists. Any running auto-play is stopped and reported as completed, and the index returns to
     * the top.
     */
    @Override
    public void onActionFavorite(boolean isFav) {
        if (adapter == null) {
            return;
        }
        // The flag must be set before the sorts run, because sortWordByLevel reads it to choose
        // bucket sets.
        isFavorite = isFav;
        if (isFav) {
            loadFavorite();
        } else {
            showEmptyPlaceHolder(false);
            sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                adapter.setNewData(wordReviews);
                return null;
            });
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            if (currentPosition - 1 >= 0)
                setSpeak(currentPosition - 1);

            setSpeak(currentPosition);
            if (autoPlayListener != null) {
                autoPlayListener.onCompleted();
            }
        }

        if (speakTextHelper != null) {
            speakTextHelper.setPlaying(false);
        }
        currentPosition = 0;
    }


    /**
     * Loads the favorite buckets on the thread pool, stores them apart from the main buckets and
     * then re-sorts. It relies on isFavorite being true so sortWordByLevel reads these lists. An
     * empty or null result clears the adapter and shows the empty placeholder.
     */
    private void loadFavorite() {
        new GetWordFavoriteHelper(this::showLoadingPlaceHolder, (wordReviewsN1, wordReviewsN2, wordReviewsN3, wordReviewsN4, wordReviewsN5, wordReviewsN6, wordReviewsUnKnow) -> {
            this.wordReviewsN1 = wordReviewsN1;
            this.wordReviewsN2 = wordReviewsN2;
            this.wordReviewsN3 = wordReviewsN3;
            this.wordReviewsN4 = wordReviewsN4;
            this.wordReviewsN5 = wordReviewsN5;
            this.wordReviewsN6 = wordReviewsN6;
            this.wordReviewsUnKnow = wordReviewsUnKnow;
            sortAsync.execute(this::sortWordByLevel, wordReviews -> {
                if (wordReviews == null || wordReviews.isEmpty()) {
                    showEmptyPlaceHolder(true);
                    adapter.setNewData(new ArrayList<>());
                } else {
                    showEmptyPlaceHolder(false);
                    adapter.setNewData(wordReviews);
                }
                return null;
            });
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Handles only FAVORITE_FLASHCARD events. It updates the adapter's row and, in favorite mode,
     * the matching entry in the main buckets.
     */
    @Override
    public void onFavoriteEvent(EventFavoriteHelper event) {
        super.onFavoriteEvent(event);
        if (event.getStateChange() == EventBusState.FAVORITE_FLASHCARD) {
            event.getWord();
            if (adapter != null) {
                adapter.setFavorite(event.getWord(), event.isFavorite());
                if (isFavorite) {
                    setFavorite(event.getWord(), event.isFavorite());
                }
            }
        }
    }

    /**
     * Only rows currently laid out have a view. Off-screen positions return null and are skipped,
     * and layoutManager must already be set by setupRecyclerView.
     */
    public void setSpeakFilled(int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            ImageButton btnSpeak = view.findViewById(R.id.btn_speak);
            btnSpeak.setImageResource(R.drawable.speaker_fill);
        }
    }

    /**
     * Restores the plain speaker icon. Like setSpeakFilled, it silently skips rows that are not
     * laid out.
     */
    public void setSpeak(int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            ImageButton btnSpeak = view.findViewById(R.id.btn_speak);
            btnSpeak.setImageResource(R.drawable.speaker);
        }
    }

    /**
     * The text is always the empty-favorite string whichever list is shown. The float button is
     * shown with the list and hidden with the placeholder, with isAppear true.
     */
    private void showEmptyPlaceHolder(boolean state) {
        placeHolderTv.setVisibility(state ? View.VISIBLE : View.GONE);
        placeHolderTv.setText(R.string.empty_favorite_word);
        recyclerView.setVisibility(state ? View.GONE : View.VISIBLE);
        if (autoPlayListener != null)
            autoPlayListener.onShowHideFloatButton(!state, true);
    }

    /**
     * Used as the pre-execute step of every sort and loader. It hides the list and the float
     * button until a result arrives.
     */
    private void showLoadingPlaceHolder() {
        placeHolderTv.setVisibility(View.VISIBLE);
        placeHolderTv.setText(R.string.loading);
        recyclerView.setVisibility(View.GONE);
        if (autoPlayListener != null)
            autoPlayListener.onShowHideFloatButton(false, false);
    }

    /**
     * Searches the main buckets from level 6 down to unknown and updates only the first exact,
     * case-sensitive match. A word that sits in two buckets keeps its old flag in the later one.
     */
    private void setFavorite(String word, boolean isFavorite) {
        for (WordReview wordReview : wordsN6) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
        for (WordReview wordReview : wordsN5) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
        for (WordReview wordReview : wordsN4) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
        for (WordReview wordReview : wordsN3) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
        for (WordReview wordReview : wordsN2) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
        for (WordReview wordReview : wordsN1) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
        for (WordReview wordReview : wordsUnKnown) {
            if (wordReview.getWord().equals(word)) {
                wordReview.setFavorite(isFavorite);
                return;
            }
        }
    }

    /**
     * Returns null until the first sort result has built an adapter.
     */
    public WordAdapter getAdapter() {
        return adapter;
    }

    /**
     * Implemented by the host activity. onCompleted is called when auto-play is stopped by a row
     * click or a favorite toggle. onShowHideFloatButton gets isAppear true from the empty
     * placeholder and false from scrolling and loading.
     */
    public interface AutoPlayListener {
        void onCompleted();

        void onShowHideFloatButton(boolean isShow, boolean isAppear);
    }
}
