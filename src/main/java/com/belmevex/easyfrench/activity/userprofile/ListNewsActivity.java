/*
 * Shows one of three user-profile news lists (favorites, read history, or news with the user's own
 * translations), picked by the "TYPE" intent extra, which sets both the title and the loader that
 * `loadNews` calls. Pages come from `NewsViewModel`, and all three of its LiveData streams feed
 * `onListNewsResponse`, which appends items to the adapter and queues translation counts on a
 * background worker. Paging uses an endless scroll listener that is switched off while a request
 * runs and switched back on only if the page was non-empty. Two worker threads are started in
 * `initUI` before the adapter is built and are stopped in `onDestroy`. Pull-to-refresh and a
 * FAVORITE settings event both clear the list and reload page 1.
 */
package com.belmevex.easyfrench.activity.userprofile;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.NewsAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.fragment.ActionsSheetDF;
import com.belmevex.easyfrench.fragment.NewsFragment;
import com.belmevex.easyfrench.google.admob.AdsBanner;
import com.belmevex.easyfrench.google.admob.AdsReward;
import com.belmevex.easyfrench.google.admob.BannerEvent;
import com.belmevex.easyfrench.listener.EndlessRecyclerViewScrollListener;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.news.News;
import com.belmevex.easyfrench.model.news.SeenNewsItem;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen;
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate;
import com.belmevex.easyfrench.viewmodel.NewsViewModel;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ListNewsActivity extends BaseActivity implements BannerEvent {

    /**
     * Filled by `ButterKnife.bind` in `onCreate`, so these views are null before that call.
     */
    @BindView(R.id.container) RelativeLayout conteainerView;
    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.adView) LinearLayout containerAdView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rv) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.place_holder) RelativeLayout placeHolder;
    @BindView(R.id.place_holder_iv) ImageView placeHolderImageView;
    @BindView(R.id.place_holder_tv) TextView placeHolderTextView;

    /**
     * Colors and strings are also resolved by the binding class, not read on demand.
     */
    @BindColor(R.color.colorPrimary) int colorPrimary;
    @BindColor(R.color.colorPrimaryNight) int colorPrimaryNight;
    @BindColor(R.color.colorTextDefault) int colorDefault;
    @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
    @BindString(R.string.loading) String loading;
    @BindString(R.string.loading_favorite_news_error) String loadingNewsError;
    @BindString(R.string.empty_favorite_news) String emptyFavoriteNews;

    /**
     * Passed as the difficulty flag both when opening a news item and to the action sheet; it is
     * false for this screen.
     */
    private final Boolean isDifficult = false;

    private EndlessRecyclerViewScrollListener scrollListener;
    private NewsViewModel newsViewModel;
    private NewsAdapter adapter;
    private HandlerThreadCheckSeen<NewsAdapter.NewsViewHolder> mHandlerCheckSeen;
    private HandlerThreadGetNumTranslate<NewsAdapter> mHandlerGetNumTrans;

    /**
     * Expected to hold one of the three `UserProfileActivity` type constants; any other value gets
     * no title and triggers no load.
     */
    private String type = "";

    @Override
    public void updateContentViewWithBanner(int heightBanner) {}

    /**
     * A long press opens the action sheet for the item; the position is not used.
     */
    private final Function2<News, Integer, Unit> itemLongClickCallback = (news, pos) -> {
        showActionsSheetDF(news);
        return null;
    };

    /**
     * Opens the article by its parent id and then marks that row as seen, so its seen label
     * updates without waiting for the background check.
     */
    private final Function2<News, Integer, Unit> itemClickCallback = (news, pos) -> {
        NewsFragment.intentNewsActivity(this, news.getIdParent(), isDifficult, null, adsReward);
        setSeenNews(news.getIdParent(), pos);
        return null;
    };

    /**
     * Runs before each request: it shows the spinner and blocks `onLoadMore`, so scrolling cannot
     * start a second request for a page while one is pending.
     */
    private final VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {
            swipeRefreshLayout.setRefreshing(true);
            scrollListener.setCanLoadMore(false);
        }
    };

    /**
     * Single handler for all three LiveData streams. For example, a page with 0 items leaves
     * paging disabled until `resetLoadNews` runs.
     */
    private void onListNewsResponse(List<News> list) {
        swipeRefreshLayout.setRefreshing(false);
        updateRecyclerView(list);
        // re-enable paging shortly after the items are added; an empty page means no more data
        new Handler().postDelayed(() -> scrollListener.setCanLoadMore(!list.isEmpty()), 500);
    }

    /**
     * Views must be bound before `setupViewModel` and `initUI`, because both of them touch bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_news);
        ButterKnife.bind(this);
        setupViewModel();
        initUI();
        adsBanner = new AdsBanner(this, getLifecycle());
        adsBanner.createBanner(containerAdView, false);
        adsReward = new AdsReward(this);
    }

    private void setupViewModel() {
        newsViewModel = NewsViewModel.Companion.newInstance(this);
        newsViewModel.getNewsListLiveData().observe(this, this::onListNewsResponse);
        newsViewModel.getNewsHistoryLiveData().observe(this, this::onListNewsResponse);
        newsViewModel.getFavoriteNewsLiveData().observe(this, this::onListNewsResponse);
    }

    /**
     * The check-seen worker has to exist before `setupRecyclerView`, since the adapter takes it in
     * its constructor and the first load starts there.
     */
    private void initUI() {
        setupTheme();

        type = getIntent().getStringExtra("TYPE");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        if (type.equals(UserProfileActivity.TYPE_FAVORITE)) {
            tvTitle.setText(getString(R.string.list_news_favorite));
        } else if (type.equals(UserProfileActivity.TYPE_READED)) {
            tvTitle.setText(getString(R.string.list_news_readed));
        } else if (type.equals(UserProfileActivity.TYPE_TRANS)) {
            tvTitle.setText(getString(R.string.list_news_translated));
        }

        swipeRefreshLayout.setOnRefreshListener(this::resetLoadNews);

        setupHandlerCheckSeen();
        setupHandlerGetNumTrans();
        setupRecyclerView();
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        swipeRefreshLayout.setColorSchemeColors(colorPrimaryNight);
        placeHolderTextView.setTextColor(colorDefault);
    }

    /**
     * The `Handler` is created on the main thread, so result callbacks are delivered there and can
     * update the adapter directly; a null adapter or map is ignored.
     */
    private void setupHandlerGetNumTrans() {
        Handler responseHandlerTrans = new Handler();
        mHandlerGetNumTrans = new HandlerThreadGetNumTranslate<>(responseHandlerTrans, this);
        mHandlerGetNumTrans.setHandlerGetNumTransListener((adapter, map) -> {
            if (adapter != null && map != null) {
                adapter.updateNumTranslate(map);
            }
        });
        mHandlerGetNumTrans.start();
        mHandlerGetNumTrans.getLooper();
    }

    /**
     * Reports the seen state for each view holder that the adapter queues; a null holder, such as
     * one already recycled, is skipped.
     */
    private void setupHandlerCheckSeen() {
        Handler responseHandler = new Handler();
        mHandlerCheckSeen = new HandlerThreadCheckSeen<>(responseHandler);
        mHandlerCheckSeen.setHandlerCheckSeenListener((holder, isSeen) -> {
            if (holder != null)
                holder.showHideSeenTextView(isSeen);
        });
        mHandlerCheckSeen.start();
        mHandlerCheckSeen.getLooper();
    }

    /**
     * After the explicit load of page 1, the listener requests page + 1 of the page number it
     * reports. `setHasFixedSize` assumes that item changes never resize the RecyclerView itself.
     */
    private void setupRecyclerView() {
        adapter = new NewsAdapter(this, mHandlerCheckSeen, itemClickCallback, itemLongClickCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNews(page +1);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        loadNews(1);
    }

    /**
     * Each branch disables paging before its request starts. For an unrecognised type nothing
     * runs, so the spinner is never shown.
     */
    private void loadNews(int page) {
        if (type.equals(UserProfileActivity.TYPE_READED)) {
            onPreExecute.execute();
            newsViewModel.loadHistoryNews(page);
        } else if (type.equals(UserProfileActivity.TYPE_FAVORITE)) {
            onPreExecute.execute();
            newsViewModel.loadFavoritesNews(page, 2);
        } else if (type.equals(UserProfileActivity.TYPE_TRANS)){
            onPreExecute.execute();
            newsViewModel.loadNewsHasMyOwnTranslation(page);
        }
    }

    /**
     * The placeholder appears only when both the adapter and this response are empty; an empty
     * later page leaves the existing rows showing. The copied list is handed to both the adapter
     * and the translation-count worker.
     */
    private void updateRecyclerView(List<News> newsList) {
        adapter.hideLoadMore();
        if (adapter.isEmpty() && newsList.isEmpty()) {
            showNoConnectPlaceholder();
        } else {
            placeHolder.setVisibility(View.GONE);
            ArrayList<News> newArr = new ArrayList<>(newsList);
            adapter.addItems(newArr);
            mHandlerGetNumTrans.queueNumberTranslate(adapter, newArr);
        }
    }

    /**
     * The order matters: the items are cleared and the scroll listener's page state is reset
     * before page 1 is requested, so later scrolling counts pages from the start again.
     */
    private void resetLoadNews() {
        adapter.resetItems();
        scrollListener.resetState();
        showLoadingPlaceholder();
        loadNews(1);
    }

    private void showLoadingPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.antenna);
        placeHolderTextView.setText(loading);
        placeHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Premium users always get the empty-list text. Other users get the loading-error text when
     * offline, and the empty-list text otherwise.
     */
    private void showNoConnectPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.missing_article);
        String placeHolderText;
        if (getPreferenceHelper().getUserData().isUserPremium())
            placeHolderText = emptyFavoriteNews;
        else if(!NetworkHelper.isNetWork(this))
            placeHolderText = loadingNewsError;
        else
            placeHolderText = emptyFavoriteNews;
        placeHolderTextView.setText(placeHolderText);
        placeHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a seen record stamped with the current time through DBFlow. It then updates the row
     * only if it is on screen, because `findViewHolderForAdapterPosition` returns null for
     * off-screen positions.
     */
    private void setSeenNews(String newsID, int pos) {
        Date sqlDate = new Date(System.currentTimeMillis());
        SeenNewsItem newsItem = new SeenNewsItem(newsID, sqlDate);
        FlowManager.getModelAdapter(SeenNewsItem.class).save(newsItem);

        NewsAdapter.NewsViewHolder holder = (NewsAdapter.NewsViewHolder) recyclerView
                .findViewHolderForAdapterPosition(pos);
        if (holder != null)
            holder.showHideSeenTextView(true);
    }

    /**
     * The news item is passed to the sheet as JSON.
     */
    private void showActionsSheetDF(News news) {
        ActionsSheetDF actionsSheetDF = ActionsSheetDF.newInstance(false,
                news.toJson(), isDifficult);
        if (getFragmentManager() != null)
            actionsSheetDF.show(getSupportFragmentManager(), "actions_sheet_favorite");
    }

    /**
     * Pending work is cleared before each worker quits, so no queued lookups run after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandlerCheckSeen.clearQueue();
        mHandlerCheckSeen.quit();
        mHandlerGetNumTrans.clearQueue();
        mHandlerGetNumTrans.quit();
    }

    /**
     * FONT_SIZE rebinds the rows, FAVORITE reloads from page 1, and CHANGED_LANGUAGE recreates the
     * screen; other states are handled only by the base class.
     */
    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        switch (event.getStateChange()) {
            case FONT_SIZE:
                adapter.notifyDataSetChanged();
                break;
            case FAVORITE:
                resetLoadNews();
                break;
            case CHANGED_LANGUAGE:
                resetActivity();
                break;
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home){
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
