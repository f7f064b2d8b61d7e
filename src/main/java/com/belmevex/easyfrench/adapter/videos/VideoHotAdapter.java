/*
 * Feeds a RecyclerView with video rows. Each row shows a thumbnail loaded through Glide, the video
 * length, a compact view count, the name and a level tag, and a tap opens WatchVideoActivity with
 * the video passed as JSON. The list is held by reference and can be swapped with setNewData or
 * reordered by addDataToContinue, which keeps the latest video first and caps the size; both
 * redraw every row. seeMore opens MoreVideoActivity, titled after the first video.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.videos.MoreVideoActivity;
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.videos.ListVideoObject.VideoObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.google.gson.Gson;

import java.util.List;

public class VideoHotAdapter extends RecyclerView.Adapter<VideoHotAdapter.ViewHolder> {
    private final Activity activity;
    private final Context context;
    private final PreferenceHelper preferenceHelper;
    /**
     * Not copied: the caller's list is read here and, in addDataToContinue, changed in place.
     */
    private List<VideoObject> videoObjects;
    /**
     * Called only when addDataToContinue drops the last entry to make room; null when the
     * three-argument constructor is used.
     */
    private VoidCallback listenAdd;

    public VideoHotAdapter(Context context, Activity activity, List<VideoObject> videoObjects){
        this.activity = activity;
        this.videoObjects = videoObjects;
        this.context = context;
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    public VideoHotAdapter(Context context, Activity activity, List<VideoObject> videoObjects, VoidCallback listenAdd){
        this.activity = activity;
        this.videoObjects = videoObjects;
        this.listenAdd = listenAdd;
        this.context = context;
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    public VideoHotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_seen, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoHotAdapter.ViewHolder holder, int position) {
        preferenceHelper.getCurrentLanguageCode();
        // A position past the end leaves the holder's earlier contents in place.
        if(position < videoObjects.size()){
            VideoObject videoObject = videoObjects.get(position);
            try{
                Glide.with(context).load(videoObject.getThumbnail()).placeholder(R.drawable.img_loading).into(holder.imageVideo);
            } catch (OutOfMemoryError e){
                e.printStackTrace();
            }
            holder.timeTV.setText(videoObject.getVideoLength());
            if (videoObject.getView() == 0)
                videoObject.setView(0);
            // Counts from 1000 up are shown in thousands with a comma, e.g. "1,23K"
            String view;
            if (videoObject.getView() >= 1000){
                // Trace for 1500 views: 1500 / 10 = 150, rounding keeps 150, and / 100.0 gives
                // 1.5, shown as "1,5K"; a trailing zero in the second decimal is not kept.
                double thousand = Math.round(videoObject.getView() / 10) / 100.0;
                view = String.valueOf(thousand).replace(".", ",") + "K";
            } else view = String.valueOf(videoObject.getView());
            holder.num_seen_tv.setText(view);
            holder.nameTV.setText(videoObject.getName());
            holder.nameTV.setTextColor(context.getResources().getColor(R.color.colorTextDark));
            // Level 12 maps to the INT tag, 13 to ADV, and every other id, including unknown ones,
            // to BEG, each with its own tinted background.
            switch (videoObject.getLevelId()){
                case 12:
                    holder.tagTV.setText(holder.medium);
                    holder.tagTV.setBackground(holder.bgTagMedium);
                    break;
                case 13:
                    holder.tagTV.setText(holder.difficult);
                    holder.tagTV.setBackground(holder.bgTagDifficult);
                    break;
                default:
                    holder.tagTV.setText(holder.easy);
                    holder.tagTV.setBackground(holder.bgTagEasy);
                    break;
            }

            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole VideoObject travels as a Gson JSON string under SONG, its id goes
                    // separately under SONG_ID, and VIDEO_TYPE is always music.
                    Intent intent = new Intent(activity, WatchVideoActivity.class);
                    Gson gson = new Gson();
                    intent.putExtra("SONG", gson.toJson(videoObject));
                    intent.putExtra("VIDEO_TYPE", "music");
                    intent.putExtra("SONG_ID",videoObject.getId());
                    activity.startActivity(intent);
                }
            });
        }
    }
    /**
     * Requires a non-empty list: the first video supplies the image and the title, with getNameEn
     * used when getName is null. The URL's two %d placeholders for limit and skip are left
     * unfilled here.
     */
    public void seeMore() {
        Intent mIntent = new Intent(context, MoreVideoActivity.class);
        String url = "https://videos.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d";
        mIntent.putExtra("URL_OF_LIST", url);
        mIntent.putExtra("IMAGE_OF_LIST", videoObjects.get(0).getThumbnail());
        String name = videoObjects.get(0).getName() == null ? videoObjects.get(0).getNameEn() : videoObjects.get(0).getName();
        mIntent.putExtra("TITLE_OF_LIST", name);
        activity.startActivity(mIntent);
    }


    // Moves the video to the front; drops the last entry when the list is already at maxSize
    public void addDataToContinue(VideoObject object, int maxSize){
        // Trace with maxSize 3 and ids [5, 7, 9]: adding id 7 removes index 1 and stops, giving
        // [7, 5, 9]. Adding id 4 reaches index 2 without a match, drops 9 and fires listenAdd,
        // giving [4, 5, 7]. An empty list, or one whose size differs from maxSize, just gains the
        // new item.
        for(int i = 0; i < videoObjects.size(); i++){
            if(videoObjects.get(i).getId() == object.getId()) {
                videoObjects.remove(i);
                break;
            } else if(i == videoObjects.size() - 1  && videoObjects.size() == maxSize) {
                videoObjects.remove(i);
                if (listenAdd != null)
                    listenAdd.execute();
            }
        }
        // The item is added at index 0 in every case, then all rows are redrawn rather than only
        // the moved ones.
        videoObjects.add(0, object);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return videoObjects.size();
    }

    /**
     * The generated binding fills the annotated fields during ButterKnife.bind; the three level
     * strings are the labels the tag shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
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
        @BindColor(R.color.colorEasy) int colorEasy;
        @BindColor(R.color.colorMedium) int colorMedium;
        @BindColor(R.color.colorDifficult) int colorDifficult;
        @BindDrawable(R.drawable.background_tag_tv) Drawable bgTagEasy;
        @BindDrawable(R.drawable.background_tag_tv) Drawable bgTagMedium;
        @BindDrawable(R.drawable.background_tag_tv) Drawable bgTagDifficult;
        String easy = "BEG";
        String medium = "INT";
        String difficult = "ADV";

        public ViewHolder(View itemView) {
            super(itemView);
            // This must run before the tinting below, since it fills the colors and drawables.
            // Each drawable is mutated so that tinting one does not change the others, and the
            // resource must be a GradientDrawable or the cast throws.
            ButterKnife.bind(this,itemView);

            ((GradientDrawable) bgTagEasy.mutate()).setColor(colorEasy);
            ((GradientDrawable) bgTagMedium.mutate()).setColor(colorMedium);
            ((GradientDrawable) bgTagDifficult.mutate()).setColor(colorDifficult);
        }
    }

    public void setNewData(List<VideoObject> videoObjects) {
        // Replaces the list reference itself, so later changes the caller makes to that list
        // appear on the next redraw.
        this.videoObjects = videoObjects;
        notifyDataSetChanged();
    }
}
