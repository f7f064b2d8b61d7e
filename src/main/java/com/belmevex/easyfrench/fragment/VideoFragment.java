/*
 * Builds the video tab: a swipeable carousel of featured videos at the top, a segmented list that
 * shows new videos, favorites or history, a news list, a hot list, and a promoted-apps strip that
 * premium users do not see. Each network list is fetched by its own GetListVideoHelper task on the
 * shared thread-pool executor. The task's callback fills an adapter that is created on the first
 * data and reused afterwards. currentSegmentVideoChecked is state shared by the database and
 * network callbacks, and each checks it before writing into the new-video list. Pull-to-refresh
 * reruns every fetch, and the carousel's CountDownTimer is created once the pager gets its adapter
 * and is cancelled in onDestroyView.
 */
package com.belmevex.easyfrench.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.videos.FavoriteVideoActivity;
import com.belmevex.easyfrench.activity.videos.HistoryVideoActivity;
import com.belmevex.easyfrench.adapter.MoreAdapter;
import com.belmevex.easyfrench.adapter.videos.NewVideoAdapter;
import com.belmevex.easyfrench.adapter.videos.VideoCommendedAdapter;
import com.belmevex.easyfrench.google.admob.AdsHelper;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.listener.ListVideoCallback;
import com.belmevex.easyfrench.listener.ListVideoDBCallback;
import com.belmevex.easyfrench.listener.LoadVideoCallBack;
import com.belmevex.easyfrench.model.other.MoreItem;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.util.videos.GetListVideoHelper;
import com.belmevex.easyfrench.util.videos.GetListFavoriteVideoHelper;
import com.belmevex.easyfrench.util.videos.GetListHistoryVideoHelper;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click and segment-change listener, so onClick and onCheckedChanged dispatch on
 * view ids.
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rv_video_hot)
    RecyclerView rvVideoHot;
    @BindView(R.id.view_pager_video_indicator)
    ViewPager viewPager;
    @BindView(R.id.pager_indicator)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.rv_apps)
    RecyclerView rvApps;

    @BindView(R.id.tv_title_new)
    TextView tvTitleNewVideo;

    @BindView(R.id.tv_title_news)
    TextView tvTitleNewsVideo;

    @BindView(R.id.rv_new_video)
    RecyclerView rvNewVideo;

    @BindView(R.id.rv_news_video)
    RecyclerView rvNewsVideo;

    @BindView(R.id.btn_news_video)
    LinearLayout btnNewsVideo;

    @BindView(R.id.btn_seen_more_hot)
    LinearLayout btnSeenMoreHot;

    @BindView(R.id.layout_empty_video)
    RelativeLayout layoutEmptyVideo;

    @BindView(R.id.layout_video_new)
    RelativeLayout layoutVideoNew;

    @BindView(R.id.layout_hot_video)
    RelativeLayout layoutHotVideo;

    @BindView(R.id.layout_all_video)
    LinearLayout layoutAllVideo;

    @BindView(R.id.imv_new_video_see_more)
    ImageView imvNewVideoSeeMore;

    @BindView(R.id.imv_see_more_hot)
    ImageView imvSeeMoreHot;

    @BindView(R.id.tv_empty_video)
    TextView tvEmptyVideo;

    @BindView(R.id.tv_new_video_see_more)
    TextView tvNewVideoSeeMore;

    @BindView(R.id.tv_see_more_hot)
    TextView tvSeeMoreHot;

    @BindView(R.id.tv_title_hot)
    TextView tvTitleHot;

    @BindView(R.id.btn_new_video)
    LinearLayout btnNewVideo;

    @BindView(R.id.swipe_refresh_video)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;

    @BindView(R.id.place_holder_iv)
    ImageView imvPlaceHolder;

    @BindView(R.id.place_holder_tv)
    TextView tvPlaceHolder;

    @BindView(R.id.layout_app_ads)
    FrameLayout layout_app_ads;

    @BindView(R.id.content_video_indicator)
    FrameLayout contentVideoIndicator;

    @BindView(R.id.segment_control_video_new)
    SegmentedGroup segmentedGroupVideoNew;

    @BindDrawable(R.drawable.bg_error)
    Drawable bg_error;

    @BindDrawable(R.drawable.bg_no_connection)
    Drawable bg_no_connection;

    @BindDrawable(R.drawable.antenna)
    Drawable antenna;

    @BindDrawable(R.drawable.ic_voiky)
    Drawable icVoiky;

    @BindDrawable(R.drawable.ic_todai)
    Drawable ivTodai;

    @BindDrawable(R.drawable.ic_hanzii)
    Drawable icFaztaa;

    @BindString(R.string.download_jv)
    String downloadJV;

    @BindString(R.string.download_jv_desc)
    String downloadJVDesc;

    @BindString(R.string.download_mt)
    String downloadMT;

    @BindString(R.string.download_mt_desc)
    String downloadMTDesc;

    @BindString(R.string.download_dictionary)
    String download;

    @BindString(R.string.download_dictionary_desc)
    String downloadDesc;

    @BindString(R.string.text_error)
    String error;

    @BindString(R.string.text_no_network)
    String no_network;

    @BindString(R.string.loading)
    String loading;

    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;

    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    /**
     * Created by setupAutoPager after the pager's adapter is set. The pager's touch listener
     * cancels and restarts it without a null check, and onDestroyView cancels it.
     */
    private CountDownTimer timer;
    private VideoCommendedAdapter videoCommendedAdapter;
    private NewVideoAdapter newVideoAdapter;
    private NewVideoAdapter videoHotAdapter;
    /**
     * Both setupListNew and setupListNews assign this field, so it holds whichever of their tasks
     * started last.
     */
    private GetListVideoHelper listNew;
    private GetListVideoHelper listHot;
    private GetListVideoHelper listPichart;

    private NewVideoAdapter newsVideoAdapter;

    /**
     * Maps a tapped row of the apps strip to a store listing. Positions 0, 1 and 2 follow the row
     * order built by createAppsList, and any other position does nothing. Each tap opens the
     * listing first and then calls trackerEvent with the category "more".
     */
    private final IntegerCallback appClickCallback = position -> {
        switch (position) {
            case 0:
                actionDownload("https://play.google.com/store/apps/details?id=com.belmevex.japanvoice");
                trackerEvent("more", "download_voiky", "clicked");
                break;
            case 1:
                actionDownload("https://play.google.com/store/apps/details?id=mobi.eup.jpnews");
                trackerEvent("more", "download_mytest", "clicked");
                break;
            case 2:
                actionDownload("https://play.google.com/store/apps/details?id=com.belmevex.faztaa");
                trackerEvent("more", "download_dictionary", "clicked");
                break;
        }
    };

    /**
     * Receives favorite or history rows from the database helpers. The result is dropped while NEW
     * is selected, so a slow query that finishes after the user has switched back cannot overwrite
     * network data. Otherwise at most the first six rows are shown: 9 rows become subList(0, 6),
     * and 4 rows pass through whole.
     */
    ListVideoDBCallback callbackDB = videoObjects -> {
        if (this.currentSegmentVideoChecked == SegmentVideoChecked.NEW) return;
        if (videoObjects.size() > 6) {
            setDataVideoNew(videoObjects.subList(0, 6));
        } else {
            setDataVideoNew(videoObjects);
        }
    };

    /**
     * Starts as NEW. onCheckedChanged updates it, onResume reloads favorites or history based on
     * it, and onClick uses it to choose what the see-more button opens.
     */
    private VideoFragment.SegmentVideoChecked currentSegmentVideoChecked = VideoFragment.SegmentVideoChecked.NEW;

    enum SegmentVideoChecked {
        NEW,
        FAVORITE,
        HISTORY;

    }

    /**
     * Pre-load hooks given to the list helpers. They are empty, so the hot, new and news lists
     * show no loading state of their own.
     */
    LoadVideoCallBack loadHot = () -> {
    };

    LoadVideoCallBack loadChart = () -> {
    };

    LoadVideoCallBack loadNew = () -> {
    };

    /**
     * Runs before the carousel fetch. It replaces the whole content area with the placeholder
     * showing the antenna image and loading text, so stale content stays hidden while the carousel
     * reloads.
     */
    LoadVideoCallBack onPreCommended = new LoadVideoCallBack() {
        @Override
        public void execute() {
            placeHolder.setVisibility(View.VISIBLE);
            imvPlaceHolder.setImageDrawable(antenna);
            tvPlaceHolder.setText(loading);
            layoutAllVideo.setVisibility(View.GONE);
        }
    };
    /**
     * Recomputed from viewPager on every timer finish, so it follows manual swipes instead of
     * keeping its own count.
     */
    private int currentPage = 0;
    /**
     * Index of the apps-strip row that the auto-pager scrolls to on each finish.
     */
    private int count_app = 0;
    /**
     * Stops the refresh spinner whatever the outcome. A null result counts as a failed load and
     * leaves the content hidden behind the error placeholder. A non-null result reveals the
     * content and rebuilds the carousel. Because this callback controls the visibility of the
     * whole content area, a carousel failure hides the lists even when their own fetches succeed.
     */
    ListVideoCallback onPostCommended = new ListVideoCallback() {
        @Override
        public void execute(ListVideoObject listVideoObject) {
            swipeRefreshLayout.setRefreshing(false);
            if (listVideoObject != null) {
                placeHolder.setVisibility(View.GONE);
                layoutAllVideo.setVisibility(View.VISIBLE);
                setIndicator(listVideoObject);
            } else {
                placeHolder.setVisibility(View.VISIBLE);
                imvPlaceHolder.setImageDrawable(bg_error);
                tvPlaceHolder.setText(error);
                layoutAllVideo.setVisibility(View.GONE);
            }
        };
    };

    ListVideoCallback listVideoNews = new ListVideoCallback() {
        @Override
        public void execute(ListVideoObject listVideoObject) {
            setDataNews(listVideoObject);
        }
    };

    /**
     * Starts empty, and the new-video adapter is first built on this list. Later network pages
     * replace the reference and reach the adapter through setNewData.
     */
    private List<ListVideoObject.VideoObject> listCurrentNewVideo = new ArrayList<>();

    /**
     * Always stores the latest network result but displays it only while NEW is selected. A result
     * that arrives on the favorite or history segment is kept but not shown. A null result leaves
     * the previous list in place.
     */
    ListVideoCallback newVideoCallback = new ListVideoCallback() {
        @Override
        public void execute(ListVideoObject listVideoObject) {
            if (listVideoObject != null) {
                listCurrentNewVideo = listVideoObject.getVideoObjects();
                if (currentSegmentVideoChecked == SegmentVideoChecked.NEW) setDataVideoNew(listCurrentNewVideo);
            }
        }
    };

    /**
     * Used by both the network and the database paths. Null or empty input hides the list and
     * shows the empty layout without touching the adapter, so the old rows stay inside it, hidden.
     * Otherwise the adapter takes the new rows and the list is shown.
     */
    private void setDataVideoNew(List<ListVideoObject.VideoObject> videoObjects) {
        if(videoObjects == null || videoObjects.isEmpty()) {
            rvNewVideo.setVisibility(View.GONE);
            layoutEmptyVideo.setVisibility(View.VISIBLE);
            return;
        }
        newVideoAdapter.setNewData(videoObjects);
        rvNewVideo.setVisibility(View.VISIBLE);
        layoutEmptyVideo.setVisibility(View.GONE);
    }

    ListVideoCallback videoHot = new ListVideoCallback() {
        @Override
        public void execute(ListVideoObject listVideoObject) {
            setDataHot(listVideoObject);
        }
    };

    public static VideoFragment NewInstance() {
        return new VideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated and bound before setupTheme and initUI run, because both
        // read fields that ButterKnife fills from this view.
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        setupTheme();
        initUI();
        return view;
    }

    @Override
    void setupTheme() {
        // The base theme is applied first. Each card then gets the rounded background and each
        // label the default text colour, and the segmented control is tinted dark text on the
        // tab-select colour.
        super.setupTheme();
        contentVideoIndicator.setBackgroundResource(R.drawable.bg_round_rect);
        layoutVideoNew.setBackgroundResource(R.drawable.bg_round_rect);
        layoutHotVideo.setBackgroundResource(R.drawable.bg_round_rect);

        tvEmptyVideo.setTextColor(colorTextDefault);
        tvNewVideoSeeMore.setTextColor(colorTextDefault);
        tvTitleNewVideo.setTextColor(colorTextDefault);
        tvTitleNewsVideo.setTextColor(colorTextDefault);
        tvSeeMoreHot.setTextColor(colorTextDefault);
        tvTitleHot.setTextColor(colorTextDefault);
        tvPlaceHolder.setTextColor(colorTextDefault);
        imvNewVideoSeeMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_right));
        imvSeeMoreHot.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_right));

        segmentedGroupVideoNew.setTintColor(getResources().getColor(R.color.colorTextDark), getResources().getColor(R.color.colorBackgroundTabSelect));
    }


    private void initUI() {
        // The listener is set before check, so the initial check fires onCheckedChanged, which
        // already starts a NEW fetch. That fetch answers asynchronously, so the adapter built on
        // the next line exists by the time its callback runs.
        segmentedGroupVideoNew.setOnCheckedChangeListener(this);
        segmentedGroupVideoNew.check(R.id.btn_video_new);

        setupListVideoNewAdapter();

        // Reruns every fetch. The final check starts another NEW fetch only when a different
        // segment was selected, because a RadioGroup does not fire its listener when the
        // already-checked button is checked again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            setupIndicator();
            setupAppsList();
            setupListNew();
            setupListNews();
            setupListHot();
            segmentedGroupVideoNew.check(R.id.btn_video_new);
        });

        // The same five loads also run once at startup, so setupListNew runs here in addition to
        // the run triggered by the check above.
        setupIndicator();
        setupAppsList();
        setupListNew();
        setupListNews();
        setupListHot();
        setClick();
    }

    private void setupListVideoNewAdapter() {
        // The adapter receives the initially empty listCurrentNewVideo and the list-new URL
        // template, whose %d placeholders for limit and skip match the NEW fetch.
        newVideoAdapter = new NewVideoAdapter(getContext(), getActivity(), listCurrentNewVideo,
                true, "https://api.videos.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture");
        rvNewVideo.setAdapter(newVideoAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favorites and history are reloaded on every resume so rows changed while the user was
        // away appear. NEW has no case and is not refetched here.
        switch (currentSegmentVideoChecked) {
            case FAVORITE:
                setupListFavoriteVideo();
                break;
            case HISTORY:
                setupListHistoryVideo();
                break;
        }
    }

    private void setupListFavoriteVideo() {
        // Reads favorites on the thread-pool executor and returns them through callbackDB, which
        // enforces the six-row cap and the segment check.
        new GetListFavoriteVideoHelper(getContext(), null, callbackDB).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupListHistoryVideo() {
        new GetListHistoryVideoHelper(null, callbackDB).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupAppsList() {
        // Premium users get the strip hidden. Everyone else gets a new adapter on each call, so
        // calling this again after the remove-ads event either hides or rebuilds the strip.
        if (preferenceHelper.getUserData().isUserPremium()) {
            layout_app_ads.setVisibility(View.GONE);
        } else {
            MoreAdapter adapter = new MoreAdapter(getActivity(), createAppsList(), 1, appClickCallback);
            rvApps.setHasFixedSize(true);
            // Nested scrolling is turned off so the horizontal strip does not take vertical scroll
            // from the page around it.
            rvApps.setNestedScrollingEnabled(false);
            rvApps.setAdapter(adapter);
            layout_app_ads.setVisibility(View.VISIBLE);
        }
    }

    private void actionDownload(String url) {
        // Opens the URL with any app that handles ACTION_VIEW. If no app resolves it, the method
        // retries once with a fixed store listing. A second ActivityNotFoundException is
        // swallowed, so a device without a handler does not crash on a tap.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belmevex.faztaa")));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * The row order here must match the positions in appClickCallback: row 0 opens the first
     * listing, row 1 the second and row 2 the third.
     */
    private ArrayList<MoreItem> createAppsList() {
        ArrayList<MoreItem> app_list;
        app_list = new ArrayList<>();
        app_list.add(new MoreItem(downloadJV, downloadJVDesc, icVoiky));
        app_list.add(new MoreItem(downloadMT, downloadMTDesc, ivTodai));
        app_list.add(new MoreItem(download, downloadDesc, icFaztaa));
        return app_list;
    }

    private void setClick() {
        btnNewVideo.setOnClickListener(this);
        btnNewsVideo.setOnClickListener(this);
        btnSeenMoreHot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The new-video button depends on the segment. NEW plays a 0.94 scale animation and then
        // asks the adapter for more. FAVORITE and HISTORY open their full-list screens instead.
        switch (view.getId()) {
            case R.id.btn_new_video:
                switch (currentSegmentVideoChecked) {
                    case NEW:
                        AnimationHelper.INSTANCE.scaleAnimation(btnNewVideo, () -> newVideoAdapter.seeMore(), 0.94f);
                        break;
                    case FAVORITE:
                        startActivity(new Intent(getContext(), FavoriteVideoActivity.class));
                        break;
                    case HISTORY:
                        startActivity(new Intent(getContext(), HistoryVideoActivity.class));
                        break;
                }
                break;
            case R.id.btn_news_video:
                if (btnNewVideo == null || newsVideoAdapter == null) return;
                AnimationHelper.INSTANCE.scaleAnimation(btnNewsVideo, () -> newsVideoAdapter.seeMore(), 0.94f);
                break;
            case R.id.btn_seen_more_hot:
                // The hot adapter exists only after a non-empty hot result has arrived, so an
                // early tap returns here instead of calling seeMore on null.
                if (btnSeenMoreHot == null || videoHotAdapter == null) return;
                AnimationHelper.INSTANCE.scaleAnimation(btnSeenMoreHot, () -> videoHotAdapter.seeMore(), 0.94f);
                break;
        }
    }

    private void setupListHot() {
        // Requests the first 6 hot items (limit 6, skip 0). The template is formatted with the
        // default locale.
        listHot = new GetListVideoHelper(loadHot, videoHot);
        listHot.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format(Locale.getDefault(), "https://api.videos.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d", 6, 0));
    }

    private void setDataHot(ListVideoObject listVideoObject) {
        // Results that arrive after isSafe fails are ignored, and null or empty results leave the
        // previous hot list showing. The adapter is created on the first data and reused later, so
        // a refresh swaps the rows without replacing the RecyclerView's adapter.
        if (!isSafe()) return;
        if (listVideoObject != null) {
            List<ListVideoObject.VideoObject> videoObjects = listVideoObject.getVideoObjects();
            if (videoObjects != null && !videoObjects.isEmpty()) {
                if (videoHotAdapter == null) {
                    videoHotAdapter = new NewVideoAdapter(getContext(), getActivity(), videoObjects,
                            true, "https://api.videos.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d");
                    rvVideoHot.setAdapter(videoHotAdapter);
                } else {
                    videoHotAdapter.setNewData(videoObjects);
                }
            }
        }
    }

    private void setupListNew() {
        // Requests 10 items with skip 0. newVideoCallback decides whether they are shown.
        listNew = new GetListVideoHelper(loadNew, newVideoCallback);
        listNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format("https://api.videos.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture", 10, 0));
    }

    private void setupListNews() {
        // Shares loadNew and the listNew field with setupListNew, but sends its result to
        // listVideoNews, which fills the news list.
        listNew = new GetListVideoHelper(loadNew, listVideoNews);
        listNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format("https://api.videos.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_News", 10, 0));
    }

    private void setDataNew(ListVideoObject listVideoObject) {
        if (listVideoObject != null) {
            List<ListVideoObject.VideoObject> videoObjects = listVideoObject.getVideoObjects();
            if (!videoObjects.isEmpty()) {
                if (newVideoAdapter == null) {
                    newVideoAdapter = new NewVideoAdapter(getContext(), getActivity(), videoObjects,
                            true, "https://api.videos.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture");
                    rvNewVideo.setAdapter(newVideoAdapter);
                } else {
                    newVideoAdapter.setNewData(videoObjects);
                }
            }
        }
    }

    private void setDataNews(ListVideoObject listVideoObject) {
        // Follows the same steps as setDataHot for the news list: it checks isSafe first, skips
        // null or empty data, and creates the adapter once before reusing it.
        if (!isSafe()) return;
        if (listVideoObject != null) {
            List<ListVideoObject.VideoObject> videoObjects = listVideoObject.getVideoObjects();
            if (videoObjects != null && !videoObjects.isEmpty()) {
                if (newsVideoAdapter == null) {
                    newsVideoAdapter = new NewVideoAdapter(getContext(), getActivity(), videoObjects,
                            true, "https://api.videos.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_News");
                    rvNewsVideo.setAdapter(newsVideoAdapter);
                } else {
                    newsVideoAdapter.setNewData(videoObjects);
                }
            }
        }
    }

    private void setupIndicator() {
        // Connectivity is checked only for the carousel. When offline, this branch stops the
        // spinner itself because no callback will run, and it hides all content behind the
        // no-connection placeholder. The other fetches still start.
        if (NetworkHelper.isNetWork(getContext())) {
            GetListVideoHelper videoHelper = new GetListVideoHelper(onPreCommended, onPostCommended);
            // This URL is passed as is rather than through String.format, so its space is written
            // already encoded as %20.
            videoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.videos.example/api/Songs/listnew?video_type=French%20Voice_Entertainment");
        } else {
            placeHolder.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            imvPlaceHolder.setImageDrawable(bg_no_connection);
            tvPlaceHolder.setText(no_network);
            layoutAllVideo.setVisibility(View.GONE);
        }
    }

    private void setIndicator(ListVideoObject listVideoObject) {
        if (listVideoObject != null) {
            if (listVideoObject.getVideoObjects() != null) {
                setDataIndicator(listVideoObject.getVideoObjects());
            }
        }
    }

    private void setDataIndicator(List<ListVideoObject.VideoObject> videoObjects) {
        if (!isSafe()) return;

        List<VideoCommendedFragment> fragments = new ArrayList<>();

        // Each video is serialized to JSON with Gson for its page fragment. Null entries are
        // skipped, so the page count can be lower than the list size.
        for (ListVideoObject.VideoObject videoObjectLoop : videoObjects) {
            if (videoObjectLoop != null) {
                fragments.add(VideoCommendedFragment.newInstance(new Gson().toJson(videoObjectLoop)));
            }
        }

        // The adapter-change listener is attached only while no adapter exists yet, and before
        // setAdapter, so the first setAdapter triggers it. Posting delays setupAutoPager until the
        // pager has finished handling the change.
        if (videoCommendedAdapter == null) {
            viewPager.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> {
                viewPager.post(() -> {
                    setupAutoPager();
                });
            });
        }

        // The first result builds the adapter and the touch and page listeners. Later refreshes
        // only replace the fragments, so those listeners are not added again to the same pager.
        if (videoCommendedAdapter == null) {
            videoCommendedAdapter = new VideoCommendedAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(videoCommendedAdapter);
            viewPager.setCurrentItem(0, false);
            setupViewPager();
        } else {
            videoCommendedAdapter.setNewFragments(fragments);
        }

    }

    private void setupViewPager() {
        // Makes the indicator visible, then wires touch and page-change listeners onto the pager.
        pageIndicatorView.setVisibility(View.VISIBLE);
        // Pause the auto-scroll while the user touches the pager
        viewPager.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    timer.cancel();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    timer.start();
                    break;
            }
            // Returning false leaves the event to the pager, so manual swiping still works while
            // the timer is paused.
            return false;
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the page to an indicator dot: page 7 selects dot 1. With six or fewer pages
                // the modulo leaves the position unchanged.
                pageIndicatorView.setSelection(position % 6);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    // Advances the pager and the apps list every three seconds, restarting itself
    private void setupAutoPager() {
        // Runs for 3000 ms with 1000 ms ticks. onTick is empty, so only onFinish does any work.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Because the current item is read each time, a manual swipe moves the starting
                // point: after a swipe to page 3, the next advance goes to page 4.
                currentPage = viewPager.getCurrentItem();
                currentPage++;
                count_app++;
                // The next index wraps to 0 when it passes the last index, so with 5 pages
                // auto-advance runs 0, 1, 2, 3, 4, 0.
                if (currentPage >= videoCommendedAdapter.getCount()) {
                    currentPage = 0;
                }
                // count_app cycles 1, 2, 0, 1, and so on, one step per finish. It wraps at 3
                // because createAppsList builds three rows.
                if (count_app == 3) {
                    count_app = 0;
                }
                // Both errors are printed and the cycle continues, so one failed page change does
                // not stop auto-paging.
                try {
                    viewPager.setCurrentItem(currentPage, true);
                    rvApps.smoothScrollToPosition(count_app);
                } catch (OutOfMemoryError | IllegalStateException error) {
                    error.printStackTrace();
                }
                // The same timer restarts from 3000 ms after every finish, including when paging
                // threw, so the cycle keeps running until the touch listener or onDestroyView
                // cancels it.
                timer.start();
            }
        }.start();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The segment is set before its load starts, so the asynchronous callback, which reads
        // currentSegmentVideoChecked, already sees the new value. Each switch starts a fresh fetch
        // for that segment.
        switch (i) {
            case R.id.btn_video_new:
                currentSegmentVideoChecked = SegmentVideoChecked.NEW;
                setupListNew();
                break;
            case R.id.btn_video_favorite:
                currentSegmentVideoChecked = SegmentVideoChecked.FAVORITE;
                setupListFavoriteVideo();
                break;
            case R.id.btn_video_history:
                currentSegmentVideoChecked = SegmentVideoChecked.HISTORY;
                setupListHistoryVideo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled first, so onFinish can no longer reach the pager or the apps
        // strip once their views are destroyed.
        if (timer != null) timer.cancel();
        // The next view builds the carousel again, and with it the timer.
        videoCommendedAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onAdsmobEvent(AdsHelper event) {
        super.onAdsmobEvent(event);
        // On REMOVE_ADS, setupAppsList runs again and hides the strip if the user is now premium.
        // Other states reach only the base handler.
        if (event.getState() == AdsHelper.State.REMOVE_ADS) {
            setupAppsList();
        }
    }
}
