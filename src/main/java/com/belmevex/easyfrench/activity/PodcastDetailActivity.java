/*
 * Shows one podcast channel that arrives as JSON under the "CHANNEL" intent extra: its title,
 * description and icon fill a collapsing header, and its RSS feed is parsed into a list of
 * articles. onCreate runs in a fixed order: views are bound, the channel is read and shown, the
 * feed load starts, and then the PodcastDB and ad banner are created. If the feed fails, articles
 * saved in PodcastDB under the channel's source name are shown instead, or a no-internet
 * placeholder if none are saved. Tapping an article opens a PodcastBSDF bottom sheet, and
 * PodcastBSDF.releaseMP runs when the activity is destroyed.
 */
package com.belmevex.easyfrench.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.ChannelAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.database.podcast.PodcastDB;
import com.belmevex.easyfrench.fragment.BaseBottomSheetDF;
import com.belmevex.easyfrench.fragment.PodcastBSDF;
import com.belmevex.easyfrench.google.admob.AdsBanner;
import com.belmevex.easyfrench.google.admob.BannerEvent;
import com.belmevex.easyfrench.model.podcast.PodcastChannel;
import com.belmevex.easyfrench.rssparser.Article;
import com.belmevex.easyfrench.rssparser.OnTaskCompleted;
import com.belmevex.easyfrench.rssparser.Parser;
import com.belmevex.easyfrench.view.bottombehavior.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.List;

public class PodcastDetailActivity extends BaseActivity implements BannerEvent {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.layout_collapse)
    RelativeLayout layoutCollapse;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.title_tv)
    TextView titleTextView;

    @BindView(R.id.desc_tv)
    TextView descTextView;

    @BindView(R.id.iv_icon)
    AppCompatImageView iconImageView;

    @BindView(R.id.adView)
    LinearLayout containerAdView;

    @BindView(R.id.place_holder)
    RelativeLayout placeholder;

    @BindView(R.id.place_holder_iv)
    ImageView placeHolderImageView;

    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;

    private PodcastChannel channel;
    private PodcastDB podcastDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_detail);

        // Binding has to come before getDataFromItent and initUI, because both write to the bound
        // views.
        ButterKnife.bind(this);
        getDataFromItent();
        initUI();
        loadRSS();

        podcastDB = new PodcastDB(this);

        adsBanner = new AdsBanner(this, getLifecycle());
        adsBanner.createBanner(containerAdView, false);
    }

    private void initUI() {
        setupTheme();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The small toolbar title is shown only while the app bar is fully collapsed, so the
        // channel title is not visible twice while the header's own title is on screen.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case COLLAPSED:
                        toolBarTitle.setVisibility(View.VISIBLE);
                        break;
                    default:
                        toolBarTitle.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    private void getDataFromItent() {
        Intent intent = getIntent();
        String strChannel = intent.getStringExtra("CHANNEL");
        // Gson returns null for a missing extra; the header then keeps its layout text, and
        // loadRSS returns without loading anything.
        channel = new Gson().fromJson(strChannel, PodcastChannel.class);
        if (channel == null)
            return;

        toolBarTitle.setText(channel.getTitle());
        titleTextView.setText(channel.getTitle());
        descTextView.setText(channel.getDesc());
        iconImageView.setImageResource(channel.getImageSrc());
    }

    private void loadRSS() {
        if (channel == null)
            return;
        // The placeholder stays visible while parsing and is hidden only once a list of articles
        // is ready; if the feed fails and nothing is saved, it stays visible with the
        // missing-article image and no-internet text.
        placeholder.setVisibility(View.VISIBLE);
        Parser parser = new Parser();
        parser.onFinish(new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(List<Article> list) {
                // Both callbacks switch to the UI thread before touching any view.
                runOnUiThread(() -> {
                    placeholder.setVisibility(View.GONE);
                    setupRecycerView(list);
                });
            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> {
                    // Offline fallback: the articles stored for this channel's source name.
                    List<Article> articles = podcastDB.getGetPodcastHelper().getAllArticle(channel.getSrcName());
                    if (articles.isEmpty()) {
                        placeHolderImageView.setImageResource(R.drawable.missing_article);
                        placeHolderTextView.setText(getString(R.string.no_internet));
                    } else {
                        placeholder.setVisibility(View.GONE);
                        setupRecycerView(articles);
                    }
                });
            }
        });
        parser.execute(channel.getRss());
    }

    private void setupRecycerView(List<Article> articles) {
        // Each call builds a new adapter. A click ignores the index and opens a sheet for the
        // tapped article, using the same source name and database as the offline fallback.
        ChannelAdapter adapter = new ChannelAdapter(this, articles, (article, index) -> {
            PodcastBSDF podcastBSDF = new PodcastBSDF(article, channel.getSrcName(), podcastDB);
            showBottomSheet(podcastBSDF);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.hasFixedSize();
    }

    private void showBottomSheet(BaseBottomSheetDF bottomSheetDF) {
        // If showing throws IllegalStateException, for example after the activity state has been
        // saved, the exception is swallowed and no sheet appears.
        try {
            bottomSheetDF.show(getSupportFragmentManager(), bottomSheetDF.getTag());
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        // Replaces the base theme's colours with light backgrounds for the page and the collapsing
        // header, and dark text for the title.
        coordinatorLayout.setBackgroundResource(R.color.colorBackgroundLight);
        layoutCollapse.setBackgroundResource(R.color.colorBackgroundLight);
        titleTextView.setTextColor(getResources().getColor(R.color.colorTextDark));
    }

    /**
     * The banner height is ignored, so the layout is not adjusted for it.
     */
    @Override
    public void updateContentViewWithBanner(int adHeight) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PodcastBSDF.releaseMP();
    }
}
