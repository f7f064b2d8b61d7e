/*
 * Shows the vocabulary words for one song in a list, with a placeholder for the loading,
 * no-network, error and empty states. The song id comes from the arguments set by NewsInstance and
 * is replaced when a PLAY_VIDEO event carries song JSON. Each change calls loadData, which builds
 * a request URL and runs GetListWordHelper on the thread pool. The helper is given onPre, which
 * shows the loading placeholder, and a result callback that reaches onPost, which picks the state
 * to show. loadGeneration makes sure that only the most recent request can update the list.
 */
package com.belmevex.easyfrench.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.VocabularyAdapter;
import com.belmevex.easyfrench.listener.ListWordCallBack;
import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.eventbus.PlayVideoEvent;
import com.belmevex.easyfrench.util.videos.GetListWordHelper;
import com.google.gson.Gson;

import java.util.List;

public class VocabularyVideoFragment extends BaseFragment {
    @BindView(R.id.rv_vocabulary)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.place_holder_tv)
    TextView tv_place_holder;
    @BindView(R.id.place_holder_iv)
    ImageView imv_place_holder;

    @BindDrawable(R.drawable.bg_no_connection)
    Drawable bg_no_connection;
    @BindDrawable(R.drawable.bg_no_lyric)
    Drawable bg_no_lyric;
    @BindDrawable(R.drawable.antenna)
    Drawable antenna;
    @BindDrawable(R.drawable.bg_error)
    Drawable bg_error;

    @BindString(R.string.text_no_word)
    String no_word;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.text_no_network)
    String no_network;
    /**
     * error is bound to the same text_no_word string as no_word, so the error and empty states
     * share their text and differ only in their image.
     */
    @BindString(R.string.text_no_word)
    String error;

    /**
     * Stays 0 when the fragment has no arguments or no "song_id" entry.
     */
    private int songId = 0;

    /**
     * Counts load requests, so that only the latest one is allowed to update the list.
     */
    private int loadGeneration = 0;

    /**
     * Handed to every VocabularyAdapter; it ignores the value it receives.
     */
    private final StringCallback callback = value -> {};

    /**
     * Passed to GetListWordHelper as its pre-step; it shows the loading placeholder and hides the
     * list.
     */
    private final VoidCallback onPre = () -> {
        place_holder.setVisibility(View.VISIBLE);
        imv_place_holder.setImageDrawable(antenna);
        tv_place_holder.setText(loading);
        recyclerView.setVisibility(View.GONE);
    };

    private final ListWordCallBack onPost = new ListWordCallBack() {
        @Override
        public void execute(List<MultiItemEntity> listWord) {
            // A null list shows the error state, an empty list shows the no-words state, and
            // anything else shows the list.
            if (listWord == null)  {
                place_holder.setVisibility(View.VISIBLE);
                imv_place_holder.setImageDrawable(bg_error);
                tv_place_holder.setText(error);
                recyclerView.setVisibility(View.GONE);
            } else if (listWord.isEmpty()) {
                place_holder.setVisibility(View.VISIBLE);
                imv_place_holder.setImageDrawable(bg_no_lyric);
                tv_place_holder.setText(no_word);
                recyclerView.setVisibility(View.GONE);
            } else {
                place_holder.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Each successful load builds a new adapter that replaces the previous one, rather
                // than updating it.
                VocabularyAdapter adapter = new VocabularyAdapter(listWord, getContext(), callback);
                recyclerView.setAdapter(adapter);
            }
        }
    };

    /**
     * Stores the song id under "song_id", the key that getSongId reads back.
     */
    public static VocabularyVideoFragment NewsInstance(int songId) {
        VocabularyVideoFragment fragment = new VocabularyVideoFragment();
        Bundle args = new Bundle();
        args.putInt("song_id", songId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vocabulary_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must come before initUI, because initUI starts the first load with songId.
        getSongId();
        initUI();
        setupTheme();
    }

    @Override
    void setupTheme() {
        super.setupTheme();
        // The base theme is applied first, then the placeholder text is set to the dark text
        // color.
        tv_place_holder.setTextColor(getContext().getResources().getColor(R.color.colorTextDark));
    }

    private void getSongId() {
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, which matches the field's default.
            songId = args.getInt("song_id");
        }
    }

    @Override
    public void playVideoEvent(PlayVideoEvent event) {
        super.playVideoEvent(event);
        // Only PLAY_VIDEO is handled here; other state changes get only the base-class handling.
        switch (event.getStateChange()) {
            case PLAY_VIDEO:
                // Null or empty JSON leaves the current song and list unchanged.
                if (event.getSongJson() != null && !event.getSongJson().isEmpty()) {
                    ListVideoObject.VideoObject videoObject = new Gson().fromJson(event.getSongJson(), ListVideoObject.VideoObject.class);
                    songId = videoObject.getId();
                    loadData();
                }
                break;
        }
    }

    private void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        loadData();
    }

    private void loadData() {
        String language_code = preferenceHelper.getCurrentLanguageCode();
        // The code "vi" is sent as "vn"; any other code is passed through unchanged.
        if (language_code.equals("vi")) language_code = "vn";

        // When offline, no request is made and loadGeneration is not incremented, so an earlier
        // request that is still running can still replace the no-network placeholder with its
        // result.
        if (NetworkHelper.isNetWork(getContext())) {
            // Loads run on the thread pool and may overlap. Only the result of the latest request
            // is shown.
            final int generation = ++loadGeneration;
            // Example: two loads get generations 1 and 2. If request 1 finishes last, it sees 1 !=
            // 2 and its result is dropped. onPre runs for both requests.
            new GetListWordHelper(
                    getContext(),
                    onPre,
                    listWord -> {
                        if (generation == loadGeneration) onPost.execute(listWord);
                    }
            )
                    .executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            String.format("http://lyrics.example/api/SongSentences/getSentenceLyricVoice?language_source=en&song_id=%d&language_code=%s", songId, language_code)
                    );
        } else {
            place_holder.setVisibility(View.VISIBLE);
            imv_place_holder.setImageDrawable(bg_no_connection);
            tv_place_holder.setText(no_network);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showPlaceholderLoading() {}
}
