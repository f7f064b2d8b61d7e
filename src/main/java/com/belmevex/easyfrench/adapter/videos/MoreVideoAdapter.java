/*
 * Shows an endlessly scrolling list of videos in a RecyclerView, with a video row for each entry
 * and a progress row for each null entry. The constructor attaches a scroll listener. When the
 * last item is fully visible and no load is pending, it calls the LoadMoreListener and sets
 * loading. The owner then supplies results through addNewsData or replaceNewsData and calls
 * setLoading to allow the next request. Tapping a video row starts WatchVideoActivity with the
 * video serialized as JSON.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity;
import com.belmevex.easyfrench.listener.LoadMoreListener;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.google.gson.Gson;

import java.util.List;

public class MoreVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Activity activity;
    /**
     * Held by reference, so addNewsData and replaceNewsData change the caller's list as well; null
     * entries stand for the loading row.
     */
    private final List<ListVideoObject.VideoObject> videoObjects;
    private final PreferenceHelper preferenceHelper;

    private final int VIEW_ITEM = 0;
    private final int VIEW_LOADING= 1;
    private LoadMoreListener loadMoreListener;
    /**
     * Stays true from the moment a load is requested until setLoading is called, which blocks
     * repeated callbacks while the user stays at the bottom.
     */
    private boolean loading;

    public MoreVideoAdapter(Activity activity, Context context, List<ListVideoObject.VideoObject> videoObjects, RecyclerView recyclerView) {
        this.context = context;
        this.activity = activity;
        this.videoObjects = videoObjects;
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");

        // The RecyclerView must already have its layout manager set. A null manager turns off
        // load-more, and any type other than LinearLayoutManager fails this cast.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (linearLayoutManager!=null) {
                    // With 20 items, the callback fires when position 19 is the last fully visible
                    // one. An empty list compares against -1, the value the manager also returns
                    // when no item is fully visible.
                    if (!loading && linearLayoutManager.findLastCompletelyVisibleItemPosition()==videoObjects.size()-1) {
                        if (loadMoreListener!=null) loadMoreListener.onLoadMore();
                        // The flag is set even with no listener registered, so a listener added
                        // later hears nothing until setLoading clears the flag.
                        loading = true;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Clears the flag and re-arms the scroll trigger; call it after each load finishes.
     */
    public void setLoading(){
        this.loading = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_seen, parent, false);
            return new RelateVideo(view);
        } else if (viewType == VIEW_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            return new LoadMore(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        preferenceHelper.getCurrentLanguageCode();
        if (holder instanceof RelateVideo) {
            RelateVideo relateVideo = (RelateVideo) holder;
            if (position < videoObjects.size()) {
                ListVideoObject.VideoObject videoObject = videoObjects.get(position);

                // An OutOfMemoryError while starting the image load is caught and printed, so the
                // row still gets its text.
                try {
                    Glide.with(context)
                            .load(videoObject.getThumbnail())
                            .placeholder(R.drawable.img_loading)
                            .into(relateVideo.imageVideo);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                relateVideo.timeTV.setText(videoObject.getVideoLength());

                //setup num seen
                if (videoObject.getView() == 0) videoObject.setView(0);
                // Counts of 1000 or more are shown in thousands with a comma as the decimal sign.
                // For example, 12340 / 10 is 1234, / 100.0 is 12.34, shown as "12,34K", and 1500
                // becomes 1.5, shown as "1,5K".
                String num_seen = videoObject.getView() >= 1000 ? String.valueOf(Math.round(videoObject.getView() / 10) / 100.0).replace(".", ",") + "K" : String.valueOf(videoObject.getView());
                relateVideo.num_seen_tv.setText(num_seen);

                relateVideo.nameTV.setText(videoObject.getName());
                relateVideo.nameTV.setTextColor(context.getResources().getColor(R.color.colorTextDark));
                // Level id 12 shows INT and 13 shows ADV; any other id falls back to BEG.
                switch (videoObject.getLevelId()) {
                    case 12:
                        relateVideo.tagTV.setText(relateVideo.medium);
                        relateVideo.tagTV.setBackground(relateVideo.bgTagMedium);
                        break;
                    case 13:
                        relateVideo.tagTV.setText(relateVideo.difficult);
                        relateVideo.tagTV.setBackground(relateVideo.bgTagDifficult);
                        break;
                    default:
                        relateVideo.tagTV.setText(relateVideo.easy);
                        relateVideo.tagTV.setBackground(relateVideo.bgTagEasy);
                        break;
                }

                relateVideo.layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without an activity the tap does nothing; the context is not used in its
                        // place.
                        if (activity == null) {
                            return;
                        }
                        Intent intent = new Intent(activity, WatchVideoActivity.class);
                        intent.putExtra("SONG", new Gson().toJson(videoObject));
                        // A type such as " Anime " matches after trimming and lowercasing; null or
                        // any other type is sent as music.
                        if (videoObject.getVideoType() != null && videoObject.getVideoType().toLowerCase().trim().equals("anime"))
                            intent.putExtra("VIDEO_TYPE", "anime");
                        else intent.putExtra("VIDEO_TYPE", "music");
                        intent.putExtra("SONG_ID", videoObject.getId());
                        activity.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof LoadMore) {
            LoadMore loadMore = (LoadMore) holder;
            // A loading row's only binding is switching its progress bar out of indeterminate
            // mode.
            loadMore.progressBar.setIndeterminate(false);
        }
    }

    /**
     * Appends in place and refreshes every row; a null loading entry already in the list stays
     * unless the caller removes it.
     */
    public void addNewsData(List<ListVideoObject.VideoObject> news) {
        videoObjects.addAll(news);
        notifyDataSetChanged();
    }

    /**
     * Clears and then refills the shared list, so an empty argument leaves the adapter empty.
     */
    public void replaceNewsData(List<ListVideoObject.VideoObject> news) {
        videoObjects.clear();
        videoObjects.addAll(news);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row, and getItemCount counts it like any other entry.
        return videoObjects.get(position)!=null ? VIEW_ITEM : VIEW_LOADING;
    }

    class RelateVideo extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item_relate)
        LinearLayout layout_item;
        @BindView(R.id.image_video)
        ImageView imageVideo;
        @BindView(R.id.time_tv)
        TextView timeTV;
        @BindView(R.id.tv_name_song)
        TextView nameTV;
        @BindView(R.id.tag_tv)
        TextView tagTV;
        @BindView(R.id.num_seen_tv)
        TextView num_seen_tv;

        String easy = "BEG";
        String difficult = "ADV";
        String medium = "INT";

        @BindColor(R.color.colorEasy)
        int colorEasy;
        @BindColor(R.color.colorMedium)
        int colorMedium;
        @BindColor(R.color.colorDifficult)
        int colorDifficult;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagEasy;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagDifficult;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagMedium;

        @BindDrawable(R.drawable.ic_more_vertical)
        Drawable ic_more;
        @BindDrawable(R.drawable.ic_more_vertical_night)
        Drawable ic_more_night;

        public RelateVideo(@NonNull View itemView) {
            super(itemView);
            // The bind call must come first because it loads the colors and drawables. Each
            // background is then mutated so that its tint does not reach other drawables loaded
            // from the same resource.
            ButterKnife.bind(this, itemView);
            ((GradientDrawable) bgTagEasy.mutate()).setColor(colorEasy);
            ((GradientDrawable) bgTagMedium.mutate()).setColor(colorMedium);
            ((GradientDrawable) bgTagDifficult.mutate()).setColor(colorDifficult);
        }
    }

    class LoadMore extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_load_more)
        RelativeLayout relativeLayout;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        @BindColor(R.color.colorTextLight)
        int colorLight;
        @BindColor(R.color.colorTextDark)
        int colorDark;

        public LoadMore(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
