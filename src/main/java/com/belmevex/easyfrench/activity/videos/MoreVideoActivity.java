/*
 * Shows a two-column grid of videos loaded page by page from a templated list URL passed in the
 * launching Intent, with a backdrop image, a collapsing toolbar title and a play button that opens
 * WatchVideoActivity on the first video. onCreate reads the extras, and setupUI then fills in the
 * URL's format slots by matching it against five known templates and starts a GetListVideoHelper
 * task. The task's two callbacks switch between a placeholder and the grid. The adapter's
 * load-more listener requests the next page by raising skip_item by 10 and appends the results.
 * For one template, a segmented week/month/all control sets type_hot and reloads from the first
 * page.
 */
package com.belmevex.easyfrench.activity.videos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.MoreVideoAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.listener.ListVideoCallback;
import com.belmevex.easyfrench.listener.LoadMoreListener;
import com.belmevex.easyfrench.listener.LoadVideoCallBack;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.util.videos.GetListVideoHelper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the radio-group listener itself so the segmented control routes its checks to
 * onCheckedChanged.
 */
public class MoreVideoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.layout_more_video)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.mCollapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tool_bar_video)
    Toolbar toolbar;
    @BindView(R.id.imv_backdrop)
    ImageView imv_backdrop;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private GetListVideoHelper getListVideoHelper;

    @BindView(R.id.segment_control_more)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.btn_hot_week_more)
    RadioButton btn_hot_wwek;
    @BindView(R.id.btn_hot_month_more)
    RadioButton btn_hot_month;
    @BindView(R.id.btn_hot_all_more)
    RadioButton btn_hot_all;

    @BindView(R.id.fab_play)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.place_holder_iv)
    ImageView imv_place_holder;
    @BindView(R.id.place_holder_tv)
    TextView tv_place_holder;

    private MoreVideoAdapter moreVideoAdapter;

    /**
     * Copy of the most recent first page only; load-more pages go to the adapter, so this list
     * just supplies the play button's first item.
     */
    private final List<ListVideoObject.VideoObject> videoObjects = new ArrayList<>();

    @BindColor(R.color.colorBackgroundLight)
    int colorLight;
    @BindDrawable(R.drawable.bg_no_connection)
    Drawable bg_no_connection;
    @BindDrawable(R.drawable.bg_no_connection_night)
    Drawable bg_no_noconnection_night;
    @BindDrawable(R.drawable.bg_error)
    Drawable bg_error;
    @BindDrawable(R.drawable.bg_error_night)
    Drawable bg_error_night;
    @BindDrawable(R.drawable.antenna)
    Drawable antenna;

    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.text_no_network)
    String no_network;
    @BindString(R.string.text_error)
    String error;

    /**
     * 0, 1 or 2 for week, month or all, set by onCheckedChanged and sent to WatchVideoActivity as
     * TYPE_HOT.
     */
    private int type_hot = 0;
    //get video
    private String title = "";
    /**
     * Format template from URL_OF_LIST; its %d and %s slots are filled in loadData and onLoadMore,
     * and it is passed to WatchVideoActivity unformatted. It is null if the extra is absent.
     */
    private String url = "";
    private String image = "";
    private int param = 0;
    /**
     * Offset of the next page; reset to 0 by loadData and raised by 10 before each load-more
     * request, matching the fixed limit of 10.
     */
    private int skip_item = 0;
    private int id_singer = 0;

    /**
     * Sets the bits in the window flags when on is true and clears them otherwise, then reapplies
     * the attributes; e.g. flags 0b0110 with bits 0b0010 and on false become 0b0100.
     */
    private static void setWindowFlag(final Activity activity, final int bits, boolean on) {
        final Window win = activity.getWindow();
        final WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the decor view, and
        // getDataIntent must run before setToolBar and setupUI because both read title, url and
        // image.
        setContentView(R.layout.activity_more_video);
        transparentStatusAndNavigation();
        ButterKnife.bind(this);
        getDataIntent();
        setToolBar();
        setupUI();
        setupTheme();
    }

    @Override
    public void updateContentViewWithBanner(int height) {

    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        coordinatorLayout.setBackgroundColor(colorLight);

        tv_place_holder.setTextColor(getResources().getColor(R.color.colorTextDark));


    }

    /**
     * Lets content draw under the status and navigation bars: the layout flags extend the layout
     * behind them, and the translucent flags are cleared so the explicit transparent bar colours
     * take effect.
     */
    public void transparentStatusAndNavigation() {
        //make full transparent statusBar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    private void setupUI() {
        toolbar.setTitle(title);
        //set background of activity
        Glide.
                with(this)
                .load(image)
                .placeholder(R.drawable.img_loading)
                .into(imv_backdrop);
        //set data for activity
        if (isTemplate("https://videoservice.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d")) {
            // The default button is checked before the listener is attached, so it does not
            // trigger onCheckedChanged and a second loadData alongside the one below.
            segmentedGroup.setVisibility(View.VISIBLE);
            segmentedGroup.check(R.id.btn_hot_week_more);
            segmentedGroup.setOnCheckedChangeListener(this);
        } else {
            segmentedGroup.setVisibility(View.GONE);
        }
        // Two columns; fixed size tells RecyclerView that adapter changes do not resize the view
        // itself.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        loadData();

        // A press runs the scale animation toward 0.94 and then the block, which does nothing
        // until videos are loaded. The first video goes as JSON plus its id, together with the
        // unformatted list URL and its arguments.
        floatingActionButton.setOnClickListener(view -> AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            if (videoObjects.isEmpty()) return;
            final Intent intent = new Intent(this, WatchVideoActivity.class);
            intent.putExtra("URL_LIST_PLAY", url);
            intent.putExtra("PARAM_OF_LIST", param);
            intent.putExtra("ID_SINGER_OF_LIST", id_singer);
            intent.putExtra("SONG", new Gson().toJson(videoObjects.get(0)));
            intent.putExtra("SONG_ID", videoObjects.get(0).getId());
            intent.putExtra("TYPE_HOT", type_hot);
            startActivity(intent);
        }, 0.94f));
    }

    /**
     * Callers write the same template under different host names, so only the part from "/api/"
     * on is compared. A null url matches none.
     */
    private boolean isTemplate(String template) {
        return url != null && url.contains("/api/")
                && url.substring(url.indexOf("/api/")).equals(template.substring(template.indexOf("/api/")));
    }

    /**
     * Fills the template slots in the order each template expects; e.g. the album template with
     * param 7 gives album_id=7&limit=10&skip=0. If url matches none of the five templates the
     * request string stays empty.
     */
    private void loadData() {
        skip_item = 0;
        String url_più = "";
        if (isTemplate("https://videoservice.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d")) {
            url_più = String.format(url, param, 10, skip_item);
        } else if (isTemplate("https://videoservice.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture")) {
            url_più = String.format(url, 10, skip_item);
        } else if (isTemplate("https://videoservice.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d")) {
            url_più = String.format(url, 10, skip_item);
        } else if (isTemplate("https://videoservice.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s")) {
            // The singer template puts id_singer in its trailing %s slot, so it is the third
            // argument.
            url_più = String.format(url, 10, skip_item, id_singer);
        } else if (isTemplate("https://videoservice.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_News")) {
            url_più = String.format(url, 10, skip_item);
        }
        // A fresh task is created on every call because an AsyncTask runs only once.
        // loadVideoCallBack shows the loading placeholder and listVideoCallback receives the
        // parsed list.
        getListVideoHelper = new GetListVideoHelper(loadVideoCallBack, listVideoCallback);
        getListVideoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_più);
    }

    private void getDataIntent() {
        final Intent intent = getIntent();
        // Absent extras leave the strings null and the ints 0; isTemplate accepts a null url.
        title = intent.getStringExtra("TITLE_OF_LIST");
        url = intent.getStringExtra("URL_OF_LIST");
        image = intent.getStringExtra("IMAGE_OF_LIST");
        param = intent.getIntExtra("PARAM_OF_LIST", 0);
        id_singer = intent.getIntExtra("ID_SINGER_OF_LIST", 0);
    }

    private void setToolBar() {
        collapsingToolbarLayout.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Hides the grid and shows the antenna image with the loading text.
     */
    private final LoadVideoCallBack loadVideoCallBack = () -> {
        place_holder.setVisibility(View.VISIBLE);
        imv_place_holder.setImageDrawable(antenna);
        tv_place_holder.setText(loading);
        recyclerView.setVisibility(View.GONE);
    };
    /**
     * Handles a first-page result. A null result changes nothing, so any placeholder that is
     * showing stays. A null or empty list shows the error placeholder when NetworkHelper.isNetWork
     * reports a network, and the no-connection placeholder otherwise.
     */
    private final ListVideoCallback listVideoCallback = new ListVideoCallback() {
        @Override
        public void execute(ListVideoObject listVideoObject) {
            if (listVideoObject != null) {
                final List<ListVideoObject.VideoObject> mVideoObjects = listVideoObject.getVideoObjects();
                if (mVideoObjects != null && !mVideoObjects.isEmpty()) {
                    videoObjects.clear();
                    videoObjects.addAll(mVideoObjects);
                    place_holder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // The adapter is created once and refilled on later reloads, while the
                    // load-more listener and setAdapter are applied again on every result.
                    if (moreVideoAdapter == null) {
                        moreVideoAdapter = new MoreVideoAdapter(MoreVideoActivity.this, MoreVideoActivity.this, mVideoObjects, recyclerView);
                    } else {
                        moreVideoAdapter.replaceNewsData(mVideoObjects);
                    }
                    moreVideoAdapter.setListener(new LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Load-more requests use a no-op start callback, so the grid stays
                            // visible while a page loads. A non-empty page is appended and then
                            // setLoading is called on the adapter; a null or empty page does
                            // neither.
                            getListVideoHelper = new GetListVideoHelper(new LoadVideoCallBack() {
                                @Override
                                public void execute() {
                                }
                            }, new ListVideoCallback() {
                                @Override
                                public void execute(ListVideoObject listVideoObject) {
                                    if (listVideoObject != null) {
                                        final List<ListVideoObject.VideoObject> mVideoObjects = listVideoObject.getVideoObjects();
                                        if (mVideoObjects != null && !mVideoObjects.isEmpty()) {
                                            moreVideoAdapter.addNewsData(mVideoObjects);
                                            moreVideoAdapter.setLoading();
                                        }
                                    }
                                }
                            });
                            // Same template matching as loadData, but skip_item is raised by 10
                            // before formatting: the first call asks for skip=10 and the next for
                            // skip=20. The offset rises even when the request returns nothing.
                            String url_add = "";
                            if (isTemplate("https://videoservice.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d")) {
                                url_add = String.format(url, param, 10, skip_item += 10);
                            } else if (isTemplate("https://videoservice.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture")) {
                                url_add = String.format(url, 10, skip_item += 10);
                            } else if (isTemplate("https://videoservice.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d")) {
                                url_add = String.format(url, 10, skip_item += 10);
                            } else if (isTemplate("https://videoservice.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s")) {
                                url_add = String.format(url, 10, skip_item += 10, id_singer);
                            } else if (isTemplate("https://videoservice.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_News")) {
                                url_add = String.format(url, 10, skip_item += 10);
                            }
                            getListVideoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_add);
                        }
                    });
                    recyclerView.setAdapter(moreVideoAdapter);
                } else {
                    if (NetworkHelper.isNetWork(MoreVideoActivity.this)) {
                        place_holder.setVisibility(View.VISIBLE);
                        imv_place_holder.setImageDrawable(bg_error);
                        tv_place_holder.setText(error);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        place_holder.setVisibility(View.VISIBLE);
                        imv_place_holder.setImageDrawable(bg_no_connection);
                        tv_place_holder.setText(no_network);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each button sets type_hot and reloads from offset 0; any other id is ignored.
        switch (i) {
            case R.id.btn_hot_week_more:
                type_hot = 0;
                loadData();
                break;
            case R.id.btn_hot_month_more:
                type_hot = 1;
                loadData();
                break;
            case R.id.btn_hot_all_more:
                type_hot = 2;
                loadData();
                break;
        }
    }
}
