/*
 * Shows a screen for a video chart: it reads a title and a backdrop image from the launching
 * intent, binds and themes its views, sets up the toolbar and play button, then starts a
 * background fetch of a top-viewed music video list. The fetch helper is given two callbacks:
 * loadChart, which shows a loading placeholder, and listChart, which hands the result to
 * setDataChart. setDataChart either fills the RecyclerView and the shared videoObjects list or
 * shows an error or no-connection placeholder. The play button reads videoObjects, so it does
 * nothing until a non-empty list has arrived.
 */
package com.belmevex.easyfrench.activity.videos;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.PichartMoreAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.listener.ListVideoCallback;
import com.belmevex.easyfrench.listener.LoadVideoCallBack;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.util.videos.GetListVideoHelper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PichartActivity extends BaseActivity {
  @BindView(R.id.layout_more_video) CoordinatorLayout coordinatorLayout;
  @BindView(R.id.mCollapsingToolbarLayout) CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.tool_bar_video) Toolbar toolbar;
  @BindView(R.id.imv_backdrop) ImageView imv_backdrop;
  @BindView(R.id.rv) RecyclerView recyclerView;
  @BindView(R.id.fab_play) FloatingActionButton floatingActionButton;
  @BindView(R.id.place_holder) RelativeLayout place_holder;
  @BindView(R.id.place_holder_iv) ImageView imv_place_holder;
  @BindView(R.id.place_holder_tv) TextView tv_place_holder;
  @BindColor(R.color.colorBackgroundLight) int colorLight;
  @BindDrawable(R.drawable.bg_no_connection) Drawable bg_no_connection;
  @BindDrawable(R.drawable.bg_no_connection_night) Drawable bg_no_connection_night;
  @BindDrawable(R.drawable.bg_error) Drawable bg_error;
  @BindDrawable(R.drawable.bg_error_night) Drawable bg_error_night;
  @BindDrawable(R.drawable.antenna) Drawable antenna;
  @BindString(R.string.loading) String loading;
  @BindString(R.string.text_no_network) String no_network;
  @BindString(R.string.text_error) String error;

  private PichartMoreAdapter piChartVideoAdapter;

  /**
   * Shared by setDataChart, which clears and refills it on each non-empty result, and the play
   * button, which reads its first entry; because it is final it is refilled in place rather than
   * replaced.
   */
  private final List<ListVideoObject.VideoObject> videoObjects = new ArrayList<>();
  /**
   * Starts empty and is overwritten by getDataIntent only when the activity has an intent.
   */
  private String title = "";
  private String image = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pichart);

    // Must come after setContentView so the annotated views can be found; every later step in
    // onCreate uses these bound fields.
    ButterKnife.bind(this);

    // Runs before setUI because setUI reads title and image.
    getDataIntent();
    setupTheme();
    setToolBar();
    setUI();

    // Called last so the placeholder and list views its callbacks toggle are already bound and
    // themed.
    setupChart();
  }

  private void setUI() {
    toolbar.setTitle(title);
    Glide.with(this).load(image).placeholder(R.drawable.img_loading).into(imv_backdrop);
    floatingActionButton.setOnClickListener(v -> {
      // The list is empty before the first result and stays empty if no result has held any
      // videos, so taps are ignored then.
      if (videoObjects.isEmpty()) return;
      // The player starts from the animation's callback, after the view scales to 0.94 of its
      // size.
      AnimationHelper.INSTANCE.scaleAnimation(v, () -> {
        Intent intentPlayAudio = new Intent(this, WatchVideoActivity.class);
        // Passes the list URL template with its placeholders unfilled, unlike setupChart, which
        // formats the same template.
        intentPlayAudio.putExtra("URL_LIST_PLAY",
            "https://videos.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d");
        intentPlayAudio.putExtra("SONG_ID", videoObjects.get(0).getId());
        // The first video is sent both as its id and as a whole object serialized to JSON with
        // Gson.
        intentPlayAudio.putExtra("SONG", new Gson().toJson(videoObjects.get(0)));
        startActivity(intentPlayAudio);
      }, 0.94F);
    });
  }

  private void getDataIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      title = intent.getStringExtra("TITLE_OF_PICHART");
      image = intent.getStringExtra("IMAGE_OF_PICHART");
    }
  }

  @Override public void updateContentViewWithBanner(int heightAds) {
  }

  @Override public void setupTheme() {
    super.setupTheme();
    // Applied after the base theme so this background colour replaces whatever the base sets.
    coordinatorLayout.setBackgroundColor(colorLight);
    tv_place_holder.setTextColor(getResources().getColor(R.color.colorTextDark));
  }

  private void setToolBar() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // The toolbar's navigation icon behaves like the system back action.
    toolbar.setNavigationOnClickListener((v) -> onBackPressed());
  }

  private void setupChart() {
    // The thread pool executor lets this task run alongside other AsyncTasks instead of queuing on
    // the serial default. The formatted request asks for video_type music with limit 20, type 0
    // and skip 0, which is the first 20 entries.
    new GetListVideoHelper(loadChart, listChart).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
    String.format("https://videos.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d",
        "music", 20, 0, 0));
  }

  /**
   * Loading state: the placeholder shows the antenna image and loading text while the list is
   * hidden.
   */
  LoadVideoCallBack loadChart = () -> {
    place_holder.setVisibility(View.VISIBLE);
    imv_place_holder.setImageDrawable(antenna);
    tv_place_holder.setText(loading);
    recyclerView.setVisibility(View.GONE);
  };

  ListVideoCallback listChart = videos -> setDataChart(videos);

  private void setDataChart(ListVideoObject listVideoObject) {
    // A null result changes no views, so whatever state was shown last, such as the loading
    // placeholder, stays on screen.
    if (listVideoObject != null) {
      List<ListVideoObject.VideoObject> videoDatas = listVideoObject.getVideoObjects();
      if (videoDatas != null && !videoDatas.isEmpty()) {
        place_holder.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        videoObjects.clear();
        videoObjects.addAll(videoDatas);
        // The adapter is built once, on the first non-empty result; later results go through
        // setNewData. It receives videoDatas, while the play button reads the separate
        // videoObjects copy.
        if (piChartVideoAdapter == null) {
          piChartVideoAdapter = new PichartMoreAdapter(this, videoDatas);
          recyclerView.setAdapter(piChartVideoAdapter);
        } else {
          piChartVideoAdapter.setNewData(videoDatas);
        }
      } else {
        // A null or empty list is shown as an error when a network is available and as no
        // connection otherwise.
        if (NetworkHelper.isNetWork(this)) {
          place_holder.setVisibility(View.VISIBLE);
          imv_place_holder.setImageDrawable(this.bg_error);
          tv_place_holder.setText(this.error);
          recyclerView.setVisibility(View.GONE);
        } else {
          place_holder.setVisibility(View.VISIBLE);
          imv_place_holder.setImageDrawable(this.bg_no_connection);
          tv_place_holder.setText(this.no_network);
          recyclerView.setVisibility(View.GONE);
        }
      }
    }
  }
}
