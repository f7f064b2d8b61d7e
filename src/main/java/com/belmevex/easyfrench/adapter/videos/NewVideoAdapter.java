/*
 * Binds video summaries to rows in one of two layouts, chosen once at construction, and opens
 * either the player or the full list from them. onCreateViewHolder picks the horizontal or
 * vertical binding. onBindViewHolder fills in the thumbnail, length, view count, name and a
 * colored level tag, and a row click starts WatchVideoActivity with the video as JSON. setNewData
 * swaps the whole list and redraws every row, and seeMore reads the first video of the current
 * list. Both navigation paths do nothing when activity is null.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.videos.MoreVideoActivity;
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity;
import com.belmevex.easyfrench.databinding.ItemVideoSeenBinding;
import com.belmevex.easyfrench.databinding.ItemVideoSeenHorizontalBinding;
import com.belmevex.easyfrench.model.videos.ListVideoObject.VideoObject;
import com.google.gson.Gson;

import java.util.List;

/**
 * Video list of the video tab (horizontal rows) and of the favorite and history screens (vertical
 * rows). urlOfList is the list's address with limit and skip left as %d; seeMore opens the whole
 * list from it in MoreVideoActivity.
 */
public class NewVideoAdapter extends RecyclerView.Adapter<NewVideoAdapter.ViewHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * Not final because setNewData replaces it with the caller's own list, without a copy;
     * getItemCount reads whichever list is current.
     */
    private List<VideoObject> videoObjects;
    private final boolean isHorizontal;
    private final String urlOfList;

    public NewVideoAdapter(Context context, Activity activity, List<VideoObject> videoObjects, boolean isHorizontal, String urlOfList) {
        this.context = context;
        this.activity = activity;
        this.videoObjects = videoObjects;
        this.isHorizontal = isHorizontal;
        this.urlOfList = urlOfList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both layouts expose views with the same names, so one ViewHolder type serves either
        // orientation, and the flag stays fixed for the adapter's life.
        if (isHorizontal) {
            ItemVideoSeenHorizontalBinding binding = ItemVideoSeenHorizontalBinding.inflate(inflater, parent, false);
            return new ViewHolder(binding.getRoot(), binding.imageVideo, binding.timeTv, binding.tvNameSong, binding.tagTv, binding.numSeenTv);
        } else {
            ItemVideoSeenBinding binding = ItemVideoSeenBinding.inflate(inflater, parent, false);
            return new ViewHolder(binding.getRoot(), binding.imageVideo, binding.timeTv, binding.tvNameSong, binding.tagTv, binding.numSeenTv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position past the end leaves the recycled row as it was instead of throwing.
        if (position >= videoObjects.size()) return;
        VideoObject videoObject = videoObjects.get(position);
        // An OutOfMemoryError from Glide is caught so the texts are still bound.
        try {
            Glide.with(context).load(videoObject.getThumbnail()).placeholder(R.drawable.img_loading).into(holder.imageVideo);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        holder.timeTv.setText(videoObject.getVideoLength());
        holder.numSeenTv.setText(formatView(videoObject.getView()));
        // A null name falls back to the English name.
        holder.nameTv.setText(videoObject.getName() == null ? videoObject.getNameEn() : videoObject.getName());
        holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.colorTextDark));

        // Same level tags as the other video lists: 12 is intermediate, 13 advanced, anything else
        // beginner.
        int colorTag;
        switch (videoObject.getLevelId()) {
            case 12:
                holder.tagTv.setText("INT");
                colorTag = R.color.colorMedium;
                break;
            case 13:
                holder.tagTv.setText("ADV");
                colorTag = R.color.colorDifficult;
                break;
            default:
                holder.tagTv.setText("BEG");
                colorTag = R.color.colorEasy;
                break;
        }
        // mutate gives this row its own drawable state; drawables from the same resource otherwise
        // share state, and setColor would recolor the tags of other rows too.
        GradientDrawable bgTag = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.background_tag_tv).mutate();
        bgTag.setColor(ContextCompat.getColor(context, colorTag));
        holder.tagTv.setBackground(bgTag);

        // The lambda captures this position's videoObject, so each bind replaces the listener with
        // one for the current item.
        holder.itemView.setOnClickListener(view -> {
            if (activity == null) return;
            Intent intent = new Intent(activity, WatchVideoActivity.class);
            // The whole video goes across as JSON under SONG, and its id goes separately under
            // SONG_ID.
            intent.putExtra("SONG", new Gson().toJson(videoObject));
            intent.putExtra("VIDEO_TYPE", "music");
            intent.putExtra("SONG_ID", videoObject.getId());
            activity.startActivity(intent);
        });
    }

    /**
     * 1000 views and more are shown in thousands with a comma, e.g. 1230 as "1,23K".
     */
    private String formatView(int view) {
        if (view >= 1000) {
            // Integer division drops the units first: 1239 gives 123, then 1.23, shown as 1,23K,
            // and 1000 gives 1.0, shown as 1,0K.
            double thousand = Math.round(view / 10) / 100.0;
            return String.valueOf(thousand).replace(".", ",") + "K";
        }
        return String.valueOf(view);
    }

    /**
     * Opens the whole list; the first video gives the list its picture and title. Does nothing
     * while the list is empty.
     */
    public void seeMore() {
        if (activity == null || videoObjects.isEmpty()) return;
        Intent intent = new Intent(context, MoreVideoActivity.class);
        intent.putExtra("URL_OF_LIST", urlOfList);
        intent.putExtra("IMAGE_OF_LIST", videoObjects.get(0).getThumbnail());
        // As in the rows, the title falls back to the English name when the first video has no
        // name.
        String name = videoObjects.get(0).getName() == null ? videoObjects.get(0).getNameEn() : videoObjects.get(0).getName();
        intent.putExtra("TITLE_OF_LIST", name);
        activity.startActivity(intent);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(List<VideoObject> videoObjects) {
        this.videoObjects = videoObjects;
        // A swapped list gives no per-item change information, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoObjects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageVideo;
        final TextView timeTv;
        final TextView nameTv;
        final TextView tagTv;
        final TextView numSeenTv;

        /**
         * Takes the views as arguments so that either binding can fill it.
         */
        ViewHolder(View itemView, ImageView imageVideo, TextView timeTv, TextView nameTv, TextView tagTv, TextView numSeenTv) {
            super(itemView);
            this.imageVideo = imageVideo;
            this.timeTv = timeTv;
            this.nameTv = nameTv;
            this.tagTv = tagTv;
            this.numSeenTv = numSeenTv;
        }
    }
}
