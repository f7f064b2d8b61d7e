/*
 * Lists videos the user has already watched, reloads them from local storage on every resume, and
 * offers a menu action that erases the whole history. onResume and the clear-all confirmation both
 * run a GetListHistoryVideoHelper on the thread pool, whose callback passes the list to
 * setDataVideoNew. That method fills or refreshes the adapter, then calls onEmptyData or
 * onNotEmptyData, which toggle the list and empty layout and set isShowItemClearAll before
 * invalidating the menu. onCreateOptionsMenu reads that flag, so the clear-all item is visible
 * only while the last load returned entries.
 */
package com.belmevex.easyfrench.activity.videos;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.NewVideoAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.database.VideoDB;
import com.belmevex.easyfrench.listener.ListVideoDBCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.util.videos.GetListHistoryVideoHelper;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;
import java.util.Objects;

public class HistoryVideoActivity extends BaseActivity {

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

    private GetListHistoryVideoHelper listHistoryVideo;
    private NewVideoAdapter mNewVideoAdapter;
    /**
     * Read by onCreateOptionsMenu; starting at false hides clear-all until a load returns entries.
     */
    Boolean isShowItemClearAll = false;
    private String language = "en";

    int colorTextDark;
    MenuItem itemClearAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_video);
        ButterKnife.bind(this);

        language = getPreferenceHelper().getCurrentLanguageCode();
        // Only "vi" becomes "vn"; every other code becomes "en".
        if(language.equals("vi")){
            language = "vn";
        }else {
            language = "en";
        }

        setSupportActionBar(toolbar);
        // Throws NullPointerException if no support action bar exists, so it must follow
        // setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.belmevex.easyfrench.R.drawable.ic_baseline_arrow_back_white, null));
        toolbar.setTitle(getResources().getString(R.string.history));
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
     * Receives the watched-video list from GetListHistoryVideoHelper and forwards it to
     * setDataVideoNew.
     */
    ListVideoDBCallback favoriteVideoCallback = new ListVideoDBCallback() {
        @Override
        public void execute(List<ListVideoObject.VideoObject> list) {
            setDataVideoNew(list);
        }
    };

    /**
     * Creates a fresh task on each call because an AsyncTask can run only once; this helper takes
     * no context argument.
     */
    private void setupListFavoriteVideo() {
        listHistoryVideo = new GetListHistoryVideoHelper(null, favoriteVideoCallback);
        listHistoryVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The emptiness of the list decides both which layout is shown and whether clear-all appears.
     */
    private void setDataVideoNew(List<ListVideoObject.VideoObject> videoObjectList) {
        if (videoObjectList != null && !videoObjectList.isEmpty()) {
            // Built once per activity; later loads, including the one after clearing, go through
            // setNewData.
            if (mNewVideoAdapter == null) {
                mNewVideoAdapter = new NewVideoAdapter(FlowManager.getContext(), this, videoObjectList, false,"https://videos.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture");
                rv_favorite_video.setAdapter(mNewVideoAdapter);
            } else {
                mNewVideoAdapter.setNewData(videoObjectList);
            }
            onNotEmptyData();
        } else {
            onEmptyData();
        }
    }

    private void onEmptyData() {
        rv_favorite_video.setVisibility(View.GONE);
        layout_empty_video.setVisibility(View.VISIBLE);

        isShowItemClearAll = false;
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, so the new flag
        // value takes effect.
        invalidateOptionsMenu();
    }

    private void onNotEmptyData(){
        rv_favorite_video.setVisibility(View.VISIBLE);
        layout_empty_video.setVisibility(View.GONE);

        isShowItemClearAll = true;
        invalidateOptionsMenu();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_history_menu, menu);
        itemClearAll = menu.findItem(R.id.item_clear_all);
        // Before the first load finishes the flag is false, so the item starts hidden.
        itemClearAll.setVisible(isShowItemClearAll);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as home, is left to the superclass.
        if (item.getItemId() == R.id.item_clear_all) {
            showDialogClearAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialogClearAll() {
        AlertHelper.showYesNoAlert(this, R.drawable.alert, getString(R.string.delete_all_history_title),
                getString(R.string.delete_all_history_desc), new VoidCallback() {
                    @Override
                    public void execute() {
                        // History is cleared first and the list then reloaded, so the screen and
                        // the clear-all item follow the stored state.
                        VideoDB.clearAllSeen();
                        setupListFavoriteVideo();
                    }
                },  new VoidCallback() {
                    @Override
                    public void execute() {

                    }
                });
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up videos watched while the user was on other screens.
        setupListFavoriteVideo();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
