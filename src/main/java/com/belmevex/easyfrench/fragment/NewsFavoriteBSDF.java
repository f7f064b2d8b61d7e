/*
 * Bottom sheet that pages through the user's favourite news. Setup happens on the first onResume
 * that finds no adapter: it observes the view model, styles the sheet, starts two handler threads
 * and builds the list with an endless scroll listener that requests page 0. Each loadNews call
 * shows the refresh spinner and blocks further paging until the LiveData result arrives. The
 * result is appended, translation counts are queued and paging is re-enabled after 500 ms. A tap
 * opens the article and marks it seen, a long press opens an actions sheet, and settings events
 * refresh or reload the list. The handler threads are quit when the view or the fragment is
 * destroyed.
 */
package com.belmevex.easyfrench.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.NewsAdapter;
import com.belmevex.easyfrench.adapter.NewsAdapter.NewsViewHolder;
import com.belmevex.easyfrench.google.admob.AdsReward;
import com.belmevex.easyfrench.listener.EndlessRecyclerViewScrollListener;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.news.News;
import com.belmevex.easyfrench.model.news.SeenNewsItem;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.news.HandlerThreadCheckSeen;
import com.belmevex.easyfrench.util.news.HandlerThreadGetNumTranslate;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.viewmodel.NewsViewModel;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class NewsFavoriteBSDF extends BaseBottomSheetDF {

  /**
   * Argument key for the difficulty flag.
   */
  private static final String IS_DIFFICULT = "is_difficult";

  @BindView(R.id.right_toolbar_btn) Button closeBtn;
  @BindView(R.id.filter_layout) RelativeLayout filterLayout;
  @BindView(R.id.rv) RecyclerView recyclerView;
  @BindView(R.id.place_holder) RelativeLayout placeHolder;
  @BindView(R.id.place_holder_iv) ImageView placeHolderImageView;
  @BindView(R.id.place_holder_tv) TextView placeHolderTextView;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

  @BindString(R.string.loading_favorite_news_error) String loadingNewsError;
  @BindString(R.string.loading) String loading;
  @BindString(R.string.empty_favorite_news) String emptyFavoriteNews;

  @BindColor(R.color.colorPrimary) int colorPrimary;
  @BindColor(R.color.colorPrimaryNight) int colorPrimaryNight;
  @BindColor(R.color.colorTextDefault) int colorDefault;
  @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;

  @BindString(R.string.alert_tip_favorite_title) String tipTitle;
  @BindString(R.string.alert_tip_favorite_desc) String tipDesc;

  private NewsAdapter adapter;
  private EndlessRecyclerViewScrollListener scrollListener;
  /**
   * Sent to the view model as 1 for true and 0 for false.
   */
  private boolean isDifficult;
  private AdsReward adsReward;
  private HandlerThreadCheckSeen<NewsViewHolder> mHandlerCheckSeen;
  private HandlerThreadGetNumTranslate<NewsAdapter> mHandlerGetNumTrans;
  private NewsViewModel newsViewModel;

  /**
   * @param isDifficult : flag indicate if news read is difficult
   * @return a new instance of BottomSheetDf
   */
  public static NewsFavoriteBSDF newInstance(Boolean isDifficult) {
    NewsFavoriteBSDF fragment = new NewsFavoriteBSDF();
    Bundle args = new Bundle();
    args.putBoolean(IS_DIFFICULT, isDifficult);
    fragment.setArguments(args);
    // Keeps this fragment instance across configuration changes instead of recreating it.
    fragment.setRetainInstance(true);
    return fragment;
  }

  /** DialogFragment & BottomSheetDialogFragment life cycle */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) isDifficult = getArguments().getBoolean(IS_DIFFICULT);
    // Applies the DisableDrag style with the normal dialog style.
    setStyle(STYLE_NORMAL, R.style.DisableDrag);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.bsdf_favorite_news, container, false);
    ButterKnife.bind(this, view);
    // Created for each new view and later passed along when an article is opened.
    adsReward = new AdsReward(requireActivity());
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // onResume can run many times. The adapter check limits view model and UI setup to once per
    // view.
    if (recyclerView.getAdapter() == null) {
      setupViewModel();
      initUI();
    }
  }

  /** View setup */
  private void setupViewModel() {
    newsViewModel = NewsViewModel.Companion.newInstance(this);
    // Observes with the view's lifecycle owner, so the observer is removed when the view is
    // destroyed and a new view registers its own.
    newsViewModel
        .getFavoriteNewsLiveData()
        .observe(getViewLifecycleOwner(), this::onNewsFavoriteResult);
  }

  /**
   * The list is copied into an ArrayList because updateRecyclerView requires one. The spinner
   * stops at once, but further paging stays blocked for 500 ms after the items are added.
   */
  private void onNewsFavoriteResult(@NonNull List<News> news) {
    swipeRefreshLayout.setRefreshing(false);
    updateRecyclerView(new ArrayList<>(news));
    new Handler().postDelayed(() -> scrollListener.setCanLoadMore(true), 500);
  }

  private void initUI() {

    // Applies colours before the other views are configured.
    setupTheme();

    // The favourites sheet has no filter, so the filter row is hidden.
    filterLayout.setVisibility(View.GONE);

    swipeRefreshLayout.setOnRefreshListener(this::resetLoadNews);

    // Both handler threads must exist before setupRecyclerView, because the adapter receives
    // mHandlerCheckSeen and the first result queues work on mHandlerGetNumTrans.
    setupHandlerCheckSeen();
    setupHandlerGetNumTrans();
    setupRecyclerView();

    closeBtn.setOnClickListener(v -> dismiss());
  }

  @Override
  public void setupTheme() {
    super.setupTheme();
    // The refresh spinner uses colorPrimaryNight and the placeholder text uses colorDefault.
    swipeRefreshLayout.setColorSchemeColors(colorPrimaryNight);
    placeHolderTextView.setTextColor(colorDefault);
  }

  private void setupHandlerGetNumTrans() {
    // A Handler with no arguments is tied to the calling thread, here the main thread, and is
    // passed to the worker thread.
    final Handler mHandler = new Handler();
    mHandlerGetNumTrans = new HandlerThreadGetNumTranslate<>(mHandler, getActivity());
    mHandlerGetNumTrans.setHandlerGetNumTransListener((adapter, data) -> {
      // Results that arrive without an adapter or data are ignored.
      if (adapter == null || data == null) return;
      adapter.updateNumTranslate(data);
    });
    mHandlerGetNumTrans.start();
    mHandlerGetNumTrans.getLooper();
  }

  private void setupHandlerCheckSeen() {
    final Handler mHandler = new Handler();
    mHandlerCheckSeen = new HandlerThreadCheckSeen<>(mHandler);
    mHandlerCheckSeen.setHandlerCheckSeenListener((holder, seenTVB) -> {
      // A holder that is no longer available is skipped.
      if (holder == null) return;
      holder.showHideSeenTextView(seenTVB);
    });
    mHandlerCheckSeen.start();
    mHandlerCheckSeen.getLooper();
  }

  private void setupRecyclerView() {
    adapter =
        new NewsAdapter(
            getActivity(),
            mHandlerCheckSeen,
            itemClickCallback,
            itemLongClickCallback);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);

    // Retain an instance so that you can call `resetState()` for fresh searches
    scrollListener =
        new EndlessRecyclerViewScrollListener(linearLayoutManager) {
          @Override
          public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // The scroll listener's page number is passed straight through as the offset.
            loadNews(page);
          }
        };
    // Adds the scroll listener to RecyclerView
    recyclerView.addOnScrollListener(scrollListener);

    // first load
    loadNews(0);
  }

  /** Load news */
  private void loadNews(int offset) {

    // Shows the spinner and blocks further paging until onNewsFavoriteResult re-enables it.
    onPreExecute.execute();

    newsViewModel.loadFavoritesNews(offset, isDifficult ? 1 : 0);
  }

  private void updateRecyclerView(@NonNull ArrayList<News> news) {
    // The no-result placeholder appears only when the list is empty and the page is empty too. An
    // empty later page goes to the else branch: it hides the load-more row and adds nothing.
    if (adapter.isEmpty() && news.isEmpty()) showNoConnectPlaceholder();
    else {
      placeHolder.setVisibility(View.GONE);
      adapter.hideLoadMore();
      adapter.addItems(news);
      mHandlerGetNumTrans.queueNumberTranslate(adapter, news);
      // Reached only when there is something to show, and the tip shows at most once.
      showDialogTipFavorite();
    }
  }

  private void resetLoadNews() {
    // Items are cleared and the page count is reset before page 0 is requested, so the reload
    // starts from a clean list.
    adapter.resetItems();
    scrollListener.resetState();
    showLoadingPlaceholder();
    loadNews(0);
  }

  /**
   * Runs only from loadNews, which is first called after scrollListener is assigned in
   * setupRecyclerView.
   */
  private final VoidCallback onPreExecute =
      new VoidCallback() {
        @Override
        public void execute() {
          swipeRefreshLayout.setRefreshing(true);
          scrollListener.setCanLoadMore(false);
        }
      };

  private void showLoadingPlaceholder() {
    placeHolderImageView.setImageResource(R.drawable.antenna);
    placeHolderTextView.setText(loading);
    placeHolder.setVisibility(View.VISIBLE);
  }

  private void showNoConnectPlaceholder() {
    placeHolderImageView.setImageResource(R.drawable.missing_article);

    String text;

    // Premium users always get the empty-favourites text. For other users, the error text appears
    // only when no network is available.
    if(preferenceHelper.getUserData().isUserPremium()) text = emptyFavoriteNews;
    else text = NetworkHelper.isNetWork(getContext()) ? emptyFavoriteNews : loadingNewsError;

    placeHolderTextView.setText(text);
    placeHolder.setVisibility(View.VISIBLE);
  }

  /**
   * Mark a news item as seen
   * @param savedPosition : position of clicked item
   */
  private void setSeenNews(String id, int savedPosition) {
    // The seen record is stamped with the current time.
    java.sql.Date dateSQL = new java.sql.Date(System.currentTimeMillis());
    SeenNewsItem item = new SeenNewsItem(id, dateSQL);
    ModelAdapter<SeenNewsItem> modelAdapter = FlowManager.getModelAdapter(SeenNewsItem.class);
    modelAdapter.save(item);

    NewsViewHolder holder =
        (NewsViewHolder) recyclerView.findViewHolderForAdapterPosition(savedPosition);
    if (holder == null) return;// The view isn't currently visible
    holder.showHideSeenTextView(true);
  }

  /** Open bottom sheet to have some options */
  private void showActionsSheetDF(News news) {
    // The news item is serialised to JSON to pass it to the actions sheet.
    String newsStr = new Gson().toJson(news);
    ActionsSheetDF actionsSheetDF =
            ActionsSheetDF.newInstance(false, newsStr, isDifficult);
    // Shown with the child fragment manager, so the actions sheet belongs to this bottom sheet.
    actionsSheetDF.show(getChildFragmentManager(), "actions_sheet_favorite");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The handler threads are recreated by initUI when the next view is set up.
    quitHandlerThreads();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs again after onDestroyView; each thread is checked for null before use.
    quitHandlerThreads();
  }

  private void quitHandlerThreads() {
    if (mHandlerCheckSeen != null) {
      // Pending work is cleared before each thread quits, so queued items are dropped rather than
      // processed.
      mHandlerCheckSeen.clearQueue();
      mHandlerCheckSeen.quit();
    }

    if (mHandlerGetNumTrans != null) {
      mHandlerGetNumTrans.clearQueue();
      mHandlerGetNumTrans.quit();
    }
  }

  private final Function2<News, Integer, Unit> itemClickCallback = (news, position) -> {
      // Opens the article first, then saves the seen record and updates the row at the tapped
      // position.
      NewsFragment.intentNewsActivity(getActivity(), news.getIdParent(), isDifficult, null, adsReward);
      setSeenNews(news.getIdParent(), position);
      return null;
  };

  private final Function2<News, Integer, Unit> itemLongClickCallback = (news, position) -> {
    showActionsSheetDF(news);
    return null;
  };

  /** Listener */
  @Override
  public void onSettingsEvent(EventSettingsHelper event) {
    super.onSettingsEvent(event);
    // FONT_SIZE and LEARNING_MODE rebind every row, and FAVORITE reloads from page 0.
    // CHANGED_LANGUAGE drops cached translation counts in both the worker and the adapter.
    switch (event.getStateChange()) {
      case FONT_SIZE:
      case LEARNING_MODE:
        if (adapter != null) adapter.notifyDataSetChanged();
        break;
      case FAVORITE:
        // update recyclerView
        resetLoadNews();
        break;
      case CHANGED_LANGUAGE:
        if (mHandlerGetNumTrans != null) mHandlerGetNumTrans.clearNumTransMap();
        if (adapter != null) adapter.resetNumTranslate();
        break;
    }
  }

  /** show dialog alert regarding tip desc */
  private void showDialogTipFavorite() {
    // The preference flag is set right after the alert is shown, so the tip appears once.
    if (preferenceHelper.isShowTipFavorite()) return;
    AlertHelper.showTipAlert(getActivity(), R.drawable.ic_tip, tipTitle, tipDesc, null);
    preferenceHelper.setShowTipFavorite(true);
  }
}
