/*
 * Shows related videos in a RecyclerView with paging. A scroll listener calls
 * LoadMoreListener.onLoadMore when the last list item becomes fully visible, then sets a loading
 * flag that blocks further calls until setLoading clears it. New pages are appended with
 * addNewsData, and null entries in the list are drawn as loading rows. Tapping a video row posts a
 * PlayVideoEvent on the default EventBus carrying the video as JSON, instead of opening a screen.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.LoadMoreListener;
import com.belmevex.easyfrench.model.videos.ListVideoObject.VideoObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.PlayVideoEvent;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RelateVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LoadMoreListener loadMoreListener;
    /**
     * True from the moment onLoadMore fires until setLoading is called; it is set even when no
     * listener is registered.
     */
    private boolean loading;

    /**
     * getItemViewType maps each non-null list entry to VIEW_ITEM and each null entry to
     * VIEW_LOADING.
     */
    private final int VIEW_ITEM = 0;
    private final int VIEW_LOADING = 1;

    private final Context context;
    private final Activity activity;

    private final PreferenceHelper preferenceHelper;
    private final List<VideoObject> videoObjects;

    /**
     * The list is kept by reference and grown by addNewsData, so it must be mutable and is shared
     * with the caller. The layout manager is read once here, so it must be set on recyclerView
     * beforehand. A manager that is not a LinearLayoutManager fails the cast, and a null one means
     * onLoadMore never fires.
     */
    public RelateVideoAdapter(Activity activity, Context context, List<VideoObject> songs, RecyclerView recyclerView) {
        this.context = context;
        this.activity = activity;
        this.videoObjects = songs;
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Ask for more items once the last item is fully visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (linearLayoutManager != null && !loading) {
                    // Example: with 20 entries it fires when index 19 is fully visible. An empty
                    // list also matches, since both sides are -1 when no item is fully visible.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == videoObjects.size() - 1) {
                        if (loadMoreListener != null)
                            loadMoreListener.onLoadMore();
                        loading = true;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Clears the loading flag so onLoadMore fires again the next time the end is reached. Call it
     * after a page arrives or fails, since addNewsData leaves the flag set.
     */
    public void setLoading() {
        this.loading = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the two view types above are handled; any other value returns null.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_relate, parent, false);
            return new RelateVideo(view);
        } else if (viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            return new LoadMore(view);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        preferenceHelper.getCurrentLanguageCode();
        if (holder instanceof RelateVideoAdapter.RelateVideo) {
            RelateVideoAdapter.RelateVideo video = (RelateVideoAdapter.RelateVideo) holder;
            if (position < videoObjects.size()) {
                VideoObject videoObject = videoObjects.get(position);
                // An OutOfMemoryError from starting the load is caught and printed, so the rest of
                // the row is still filled.
                try {
                    Glide.with(context).load(videoObject.getThumbnail())
                            .placeholder(R.drawable.img_loading).into(video.imageVideo);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }


                video.timeTV.setText(videoObject.getVideoLength());

                if (videoObject.getView() == 0)
                    videoObject.setView(0);
                // Counts of 1000 and more are shown in thousands with a decimal comma, e.g. "1,25K"
                String strNumberView = videoObject.getView() >= 1000 ? (double) Math.round(videoObject.getView() / 10) / 100 + "K" : String.valueOf(videoObject.getView());
                strNumberView = strNumberView.replace(".", ",");
                video.num_seen_tv.setText(strNumberView);
                video.nameTV.setText(videoObject.getName());
                video.nameTV.setTextColor(context.getResources().getColor(R.color.colorTextDark));
                // default sits with case 11, so any level id other than 12 or 13 shows the BEG tag
                // on the easy background.
                switch (videoObject.getLevelId()) {
                    default:
                    case 11:
                        video.tagTV.setText(video.easy);
                        video.tagTV.setBackground(video.bgTagEasy);
                        break;
                    case 12:
                        video.tagTV.setText(video.medium);
                        video.tagTV.setBackground(video.bgTagMedium);
                        break;
                    case 13:
                        video.tagTV.setText(video.difficult);
                        video.tagTV.setBackground(video.bgTagDifficult);
                        break;
                }

                // A new listener is set on each bind, so a recycled row always posts the object of
                // its current position; the object is serialized at tap time.
                video.layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new PlayVideoEvent(PlayVideoEvent.StateChange.PLAY_VIDEO, new Gson().toJson(videoObject, VideoObject.class)));
                    }
                });
            }
        } else if (holder instanceof RelateVideoAdapter.LoadMore) {
            RelateVideoAdapter.LoadMore loadMore = (RelateVideoAdapter.LoadMore) holder;
            loadMore.progressBar.setIndeterminate(false);
        }
    }

    /**
     * Appends to the list passed to the constructor, so the caller's list grows too, then redraws
     * every row. The loading flag is not reset here.
     */
    public void addNewsData(List<VideoObject> song) {
        videoObjects.addAll(song);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoObjects.size();
    }

    /**
     * A caller can append null to the list to show a progress row at the end.
     */
    @Override
    public int getItemViewType(int position) {
        return videoObjects.get(position) != null ? VIEW_ITEM : VIEW_LOADING;
    }

    /**
     * The tag labels are fixed strings; the colors and drawables come from resources through the
     * binding class.
     */
    class RelateVideo extends RecyclerView.ViewHolder {
        @BindView(R.id.image_video)
        ImageView imageVideo;
        @BindView(R.id.time_tv)
        TextView timeTV;

        @BindView(R.id.tag_tv)
        TextView tagTV;

        @BindView(R.id.tv_name_song)
        TextView nameTV;

        @BindView(R.id.layout_item_relate)
        ConstraintLayout layout_item;

        @BindView(R.id.num_seen_tv)
        TextView num_seen_tv;

        @BindDrawable(R.drawable.ic_more_vertical_night)
        Drawable ic_more_night;

        @BindDrawable(R.drawable.ic_more_vertical)
        Drawable ic_more;

        @BindColor(R.color.colorEasy)
        int colorEasy;
        @BindColor(R.color.colorMedium)
        int colorMedium;
        @BindColor(R.color.colorDifficult)
        int colorDifficult;

        String easy = "BEG";
        String medium = "INT";
        String difficult = "ADV";

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagEasy;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagMedium;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagDifficult;

        public RelateVideo(View itemView) {
            super(itemView);
            // Runs after bind has filled the drawables. mutate keeps each tag background's tint
            // separate from the others, and the cast requires the resource to be a
            // GradientDrawable.
            ButterKnife.bind(this, itemView);

            ((GradientDrawable) bgTagEasy.mutate()).setColor(colorEasy);
            ((GradientDrawable) bgTagMedium.mutate()).setColor(colorMedium);
            ((GradientDrawable) bgTagDifficult.mutate()).setColor(colorDifficult);
        }
    }

    /**
     * Row for null list entries; the binding class fills its views and colors.
     */
    class LoadMore extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        @BindColor(R.color.colorTextLight)
        int colorLight;
        @BindColor(R.color.colorTextDark)
        int colorDark;

        @BindView(R.id.layout_load_more)
        RelativeLayout relativeLayout;

        public LoadMore(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
