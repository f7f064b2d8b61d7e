/*
 * Shows the user's favorite videos as a list that is reloaded from local storage each time the
 * screen resumes. onCreate binds the views, reduces the preferred language to "vn" or "en" and
 * sets up the toolbar. onResume starts a GetListFavoriteVideoHelper on the thread-pool executor
 * and gives it favoriteVideoCallback to report back through. The callback passes the list to
 * setDataVideoNew, which builds the adapter on the first non-empty result and replaces its data on
 * later ones, then shows either the list or the empty-state layout.
 */
package com.belmevex.easyfrench.activity.videos;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.NewVideoAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.listener.ListVideoDBCallback;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.videos.GetListFavoriteVideoHelper;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;
import java.util.Objects;

public class FavoriteVideoActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rv_favorite_video)
    RecyclerView rv_favorite_video;
    @BindView(R.id.layout_container)
    RelativeLayout layout_container;
    @BindView(R.id.tv_empty_video)
    TextView tv_empty_video;

    @BindView(R.id.layout_empty_video)
    RelativeLayout layout_empty_video;

    private GetListFavoriteVideoHelper listFavoriteVideo;
    private String language = "en";
    private NewVideoAdapter mNewVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_video);
        ButterKnife.bind(this);

        // Only "vi" is mapped to "vn"; any other code becomes "en", so "fr" gives "en".
        language = getPreferenceHelper().getCurrentLanguageCode();
        if(language.equals("vi")){
            language = "vn";
        }else {
            language = "en";
        }
        // Runs after ButterKnife.bind because it uses the bound toolbar field.
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Throws NullPointerException if no support action bar exists, so the call must follow
        // setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(com.belmevex.easyfrench.R.drawable.ic_baseline_arrow_back_white));
        toolbar.setTitle(getResources().getString(R.string.favorite));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
            finish();
        });
        setupTheme();
    }

    @Override
    public void updateContentViewWithBanner(int bannerHeight) {

    }

    /**
     * Receives the loaded favorites list; all display decisions are made in setDataVideoNew.
     */
    ListVideoDBCallback favoriteVideoCallback = new ListVideoDBCallback() {
        @Override
        public void execute(List<ListVideoObject.VideoObject> list) {
            setDataVideoNew(list);
        }
    };

    /**
     * A new helper is built on each call because an AsyncTask instance can be executed only once;
     * THREAD_POOL_EXECUTOR runs it in parallel instead of on the serial default executor.
     */
    private void setupListFavoriteVideo() {
        listFavoriteVideo = new GetListFavoriteVideoHelper(FlowManager.getContext(), null, favoriteVideoCallback);
        listFavoriteVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Null and empty lists both show the empty layout; the existing adapter is kept in that case
     * and only the list is hidden.
     */
    private void setDataVideoNew(List<ListVideoObject.VideoObject> videoObjectList) {
        if (videoObjectList != null && !videoObjectList.isEmpty()) {
            // The adapter is created once per activity; later loads reuse it through setNewData.
            if (mNewVideoAdapter == null) {
                mNewVideoAdapter = new NewVideoAdapter(FlowManager.getContext(), this, videoObjectList, false,"https://videos.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture");
                rv_favorite_video.setAdapter(mNewVideoAdapter);
            } else {
                mNewVideoAdapter.setNewData(videoObjectList);
            }
            rv_favorite_video.setVisibility(View.VISIBLE);
            layout_empty_video.setVisibility(View.GONE);
        } else {
            rv_favorite_video.setVisibility(View.GONE);
            layout_empty_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets favorites changed while the user was away appear on
        // return.
        setupListFavoriteVideo();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
