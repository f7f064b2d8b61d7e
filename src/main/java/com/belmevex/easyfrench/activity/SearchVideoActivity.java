/*
 * Searches a remote video API and shows the results in a paged grid, with placeholder states for a
 * search hint, no network and no results. Each non-empty query change or submit runs doSearch,
 * which asks for the first page of limit items and replaces the adapter data. Before subscribing
 * it cancels the previous search, so only the latest query shows results. Scrolling until the last
 * item is fully visible calls loadMore, which appends a loading row and, after a short delay,
 * fetches the next page at a skip equal to the current item count; isLoading allows only one such
 * page request at a time. All Rx subscriptions share one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.belmevex.easyfrench.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.SearchVideoAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.fragment.HistoryBSDF;
import com.belmevex.easyfrench.fragment.NewsFragment;
import com.belmevex.easyfrench.google.admob.AdsReward;
import com.belmevex.easyfrench.google.admob.BannerEvent;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.videoMores.RetrofitClient;
import com.belmevex.easyfrench.util.videoMores.SearchSongAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class SearchVideoActivity extends BaseActivity implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener, View.OnFocusChangeListener, BannerEvent {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.place_holder)
    RelativeLayout rl_place_holder;

    @BindView(R.id.place_holder_iv)
    ImageView iv_place_holder;

    @BindView(R.id.place_holder_tv)
    TextView tv_place_holder;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorPrimaryNight)
    int colorPrimaryNight;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    @BindString(R.string.no_connection)
    String no_network;

    @BindString(R.string.loading_search_emmty)
    String search_empty;

    @BindString(R.string.search_video_ex)
    String search_ex;

    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why the refresh and
     * history callbacks check it.
     */
    private SearchView searchView;

    private List<ListVideoObject.VideoObject> listVideos;
    private SearchVideoAdapter searchVideoAdapter;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable searchDisposable;
    private Retrofit retrofitClient;
    private SearchSongAPI myAPIUtil;
    private Observable<ListVideoObject> listVideoSearch;
    private PreferenceHelper preferenceHelper;

    /**
     * Page size sent with every request, for first pages and later pages alike.
     */
    private final int limit = 20;
    /**
     * The last text typed or submitted, stored untrimmed; loadMore pages with it.
     */
    private String query = "";
    /**
     * Offset of the next request: 0 for a new search, and the number of loaded items for later
     * pages.
     */
    private int skip = 0;
    private boolean isSubmit = false;
    /**
     * True once a search has returned at least one video; while it is true, pull-to-refresh only
     * stops the spinner. Only doSearch resets it, when there is no network or the keyword is
     * blank.
     */
    private boolean isFindAnySong = false;
    /**
     * Keeps a second page from starting while one is pending; cleared when a non-null
     * load-more response or an error arrives.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_video);

        ButterKnife.bind(this);
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "com.belmevex.easyfrench");
        initUI();
        initRetrofit();
    }

    private void initUI() {
        setupTheme();
        adsReward = new AdsReward(this);
        listVideos = new ArrayList<>();
        searchVideoAdapter = new SearchVideoAdapter(getApplicationContext(), this, listVideos);
        rv.setAdapter(searchVideoAdapter);
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) rv.getLayoutManager();
                int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 20 results, the last fully visible position 19 equals 20 - 1, so
                // loadMore runs, and isLoading blocks further pages until that page's response or
                // error arrives.
                if (!isLoading && gridLayoutManager != null && lastVisibleItem == searchVideoAdapter.getItemCount() - 1) {
                    loadMore();
                    isLoading = true;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh runs the current query again only while nothing has been found, such as
                // after an offline or blank-keyword attempt.
                if (!isFindAnySong) {
                    if (searchView != null && searchView.getQuery() != null)
                        doSearch(searchView.getQuery().toString().trim());
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The grid stays hidden behind the search hint until the first results arrive.
        showPlaceHolder(TYPE_PLACE_HOLDER.SEARCH_EX);
    }

    private void loadMore() {
        // A null item is appended as the loading row; deleteLastItem removes it when the page
        // arrives. After 200 ms skip is set to the adapter's item count, the loading row not counted.
        searchVideoAdapter.addItem(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with 20 results the loading row makes the count 21, so skip becomes 20
                // and the request starts after the first 20 items.
                int i = searchVideoAdapter.getItemCount() - 1;
                skip = i;
                doSearchLoadMore(query);
            }
        }, 200);
    }

    @Override
    public void setupTheme() {
        // Only light colours are set here, and the toolbar becomes the action bar with an up
        // arrow; this needs the views to be bound first.
        rl_place_holder.setBackgroundResource(R.color.colorBackgroundLight);
        rv.setBackgroundResource(R.color.colorBackgroundLight);
        tv_place_holder.setTextColor(colorTextDefault);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initRetrofit() {
        retrofitClient = RetrofitClient.newInstance("http://videos.example/api/");
        myAPIUtil = retrofitClient.create(SearchSongAPI.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_video_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        menuItem.setOnActionExpandListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);
        // Expanding at once opens the search field as soon as the screen appears; collapsing it
        // later leaves the screen through onMenuItemActionCollapse.
        menuItem.expandActionView();
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_back_white));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        isSubmit = true;
        // The query is stored untrimmed, and doSearch still rejects it if it is blank after
        // trimming.
        this.query = query;
        return doSearch(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke starts a new search. Clearing the field does nothing here, so the
        // earlier results stay.
        if (newText != null && !newText.isEmpty()) {
            this.query = newText;
            return doSearch(newText.trim());
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus stops the refresh spinner.
        if (!hasFocus) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    boolean doSearch(final String keyword) {
        // The network is checked first. When offline, the grid is hidden behind the no-internet
        // placeholder and false goes back to the SearchView listener.
        if (!NetworkHelper.isNetWork(getApplicationContext())) {
            isFindAnySong = false;
            swipeRefreshLayout.setRefreshing(false);
            showPlaceHolder(TYPE_PLACE_HOLDER.NO_INTERNET);
            return false;
        }
        if (keyword != null && !keyword.trim().isEmpty()) {
            // a new search starts from the first page
            skip = 0;
            listVideoSearch = myAPIUtil.searchView(keyword, limit, skip);
            // CompositeDisposable.remove also disposes the earlier search, so a slower earlier
            // response cannot replace the results of a newer query. If the request fails, only the
            // spinner stops and the current list stays as it is.
            if (searchDisposable != null) compositeDisposable.remove(searchDisposable);
            compositeDisposable.add(searchDisposable = listVideoSearch.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ListVideoObject>() {
                        @Override
                        public void accept(ListVideoObject listVideoObject) throws Exception {
                            if (listVideoObject != null) {
                                mappingDataToView(listVideoObject);
                            }
                        }
                    }, throwable -> swipeRefreshLayout.setRefreshing(false)));
            return true;
        }
        // A blank keyword shows the search hint again.
        isFindAnySong = false;
        swipeRefreshLayout.setRefreshing(false);
        showPlaceHolder(SearchVideoActivity.TYPE_PLACE_HOLDER.SEARCH_EX);
        return false;
    }

    boolean doSearchLoadMore(final String keyword) {
        // Uses the skip set by loadMore. This subscription is not stored in searchDisposable, so a
        // new doSearch does not cancel it.
        listVideoSearch = myAPIUtil.searchView(keyword, limit, skip);
        compositeDisposable.add(listVideoSearch.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListVideoObject>() {
                    @Override
                    public void accept(ListVideoObject listVideoObject) throws Exception {
                        if (listVideoObject != null) {
                            // The loading row appended by loadMore is removed before the page is
                            // added, so the null item does not stay among the results.
                            searchVideoAdapter.deleteLastItem();
                            addMoreSearchVideoData(listVideoObject);
                            isLoading = false;
                        }
                    }
                }, throwable -> {
                    searchVideoAdapter.deleteLastItem();
                    isLoading = false;
                }));
        return true;
    }


    private void mappingDataToView(ListVideoObject videoObject) {
        // The grid is shown first and hidden again below if the response has no videos.
        showPlaceHolder(SearchVideoActivity.TYPE_PLACE_HOLDER.GONE);
        List<ListVideoObject.VideoObject> videoObjects = videoObject.getVideoObjects();
        if (videoObjects != null && videoObjects.size() > 0) {
            isFindAnySong = true;
            swipeRefreshLayout.setRefreshing(false);
            // The first page of a search goes through setNewData, while later pages go through
            // addItems in addMoreSearchVideoData.
            searchVideoAdapter.setNewData(videoObjects);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showPlaceHolder(SearchVideoActivity.TYPE_PLACE_HOLDER.CANNOT_FIND);
        }
    }

    private void addMoreSearchVideoData(ListVideoObject videoObject) {
        if (searchVideoAdapter == null) return;
        List<ListVideoObject.VideoObject> videoObjects = videoObject.getVideoObjects();
        // An empty page appends nothing. The loading row is already gone and the caller clears
        // isLoading, so the next scroll to the end asks again with the same skip.
        if (videoObjects != null && videoObjects.size() > 0) {
            searchVideoAdapter.addItems(videoObjects);
        }
    }

    /**
     * The placeholder states: search hint, no network, no results, or the grid visible.
     */
    enum TYPE_PLACE_HOLDER {
        SEARCH_EX,
        NO_INTERNET,
        CANNOT_FIND,
        GONE
    }

    /**
     * Only SEARCH_EX sets the image; the other visible states keep whichever image was set last,
     * and GONE shows the grid instead.
     */
    public void showPlaceHolder(SearchVideoActivity.TYPE_PLACE_HOLDER type_place_holder) {
        if (type_place_holder == SearchVideoActivity.TYPE_PLACE_HOLDER.NO_INTERNET) {
            rv.setVisibility(View.GONE);
            rl_place_holder.setVisibility(View.VISIBLE);
            tv_place_holder.setText(no_network);
        } else if (type_place_holder == SearchVideoActivity.TYPE_PLACE_HOLDER.CANNOT_FIND) {
            rv.setVisibility(View.GONE);
            rl_place_holder.setVisibility(View.VISIBLE);
            tv_place_holder.setText(search_empty);
        } else if (type_place_holder == SearchVideoActivity.TYPE_PLACE_HOLDER.GONE) {
            rv.setVisibility(View.VISIBLE);
            rl_place_holder.setVisibility(View.GONE);
        } else if (type_place_holder == SearchVideoActivity.TYPE_PLACE_HOLDER.SEARCH_EX) {
            rv.setVisibility(View.GONE);
            rl_place_holder.setVisibility(View.VISIBLE);
            tv_place_holder.setText(search_ex);
            iv_place_holder.setImageDrawable(getResources().getDrawable(R.drawable.van));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The history item is handled here but is still passed to super, which also receives every
        // other item.
        if (item.getItemId() == R.id.action_history) {
            showHistorySheet();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showHistorySheet() {
        HistoryBSDF historyBSDF = new HistoryBSDF();
        historyBSDF.setInitTab(1);
        // Picking a word fills the search field and submits it, which runs onQueryTextSubmit; the
        // sheet is dismissed only while the activity is neither finishing nor destroyed.
        historyBSDF.setHistoryItemCallback(word -> {
            if (searchView != null) {
                searchView.setQuery(word.getWord().trim(), true);
                searchView.clearFocus();
                if (!isFinishing() && !isDestroyed())
                    historyBSDF.dismiss();
            }
        });
        historyBSDF.setItemNewsCallback((news, index) -> {
            // Opens the news item by its parent id through NewsFragment, passing this screen's
            // AdsReward.
            NewsFragment.intentNewsActivity(this, news.getIdParent(), true, null, adsReward);
            return null;
        });
        historyBSDF.show(getSupportFragmentManager(), historyBSDF.getTag());
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Only the search item is allowed to expand.
        return item.getItemId() == R.id.action_search;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing the search field closes the activity through onBackPressed, and returning
        // false stops the item from collapsing first.
        if (item.getItemId() == R.id.action_search) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void updateContentViewWithBanner(int adHeight) {

    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending responses from reaching the views of a destroyed
        // activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
