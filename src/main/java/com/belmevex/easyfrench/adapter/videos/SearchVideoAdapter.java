/*
 * Feeds a RecyclerView of video search results, where each non-null list entry becomes a clickable
 * row and each null entry becomes a loading row. onCreateViewHolder picks the layout from the type
 * that getItemViewType returns, and onBindViewHolder fills item rows through loadItemRow. A row
 * click opens WatchVideoActivity with the video serialized as JSON. The list is kept by reference
 * and changed in place by addItems, addItem and deleteLastItem, each of which notifies the view so
 * the row count matches the list.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.google.gson.Gson;

import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType returns TYPE_LOADING for null entries, and
     * onCreateViewHolder inflates the progress layout for any type other than TYPE_ITEM.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    private final Activity activity;
    private VoidCallback listenAdd;
    private List<ListVideoObject.VideoObject> items;
    private final Context context;
    private final PreferenceHelper preferenceHelper;

    public SearchVideoAdapter(Context context, Activity activity, List<ListVideoObject.VideoObject> items) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_seen, parent, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            loadItemRow((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }
    }

    /**
     * Rows at or beyond the list size are left unbound, so such a holder keeps whatever it showed
     * before.
     */
    private void loadItemRow(ItemViewHolder holder, int position) {
        if (position < items.size()) {
            ListVideoObject.VideoObject item = items.get(position);

            // An OutOfMemoryError from starting the thumbnail load is only logged, and the row
            // still gets its text below.
            try {
                Glide.with(context).load(item.getThumbnail())
                        .placeholder(R.drawable.img_loading)
                        .into(holder.imageVideo);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            holder.timeTV.setText(item.getVideoLength());
            if (item.getView() == 0) item.setView(0);
            // Counts of 1000 and up are shown in thousands with a comma as the decimal mark: 12340
            // becomes 1234, then 12.34, then "12,34K"; 999 stays "999".
            String num_seen = item.getView() >= 1000 ? (
                    String.valueOf(Math.round(item.getView() / 10) / 100.).replace(".", ","))
                    + "K" : String.valueOf(item.getView());
            holder.num_seen_tv.setText(num_seen);
            holder.nameTV.setText(item.getName());
            holder.nameTV.setTextColor(context.getResources().getColor(R.color.colorTextDark));
            // Level id 12 shows the INT tag on the medium background, 13 shows ADV on the
            // difficult background, and any other id shows BEG on the easy background.
            switch (item.getLevelId()) {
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

            // The listener is set again on every bind so a recycled row opens the video it now
            // shows, not the one it showed before.
            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WatchVideoActivity.class);
                    intent.putExtra("SONG", new Gson().toJson(item));
                    intent.putExtra("VIDEO_TYPE", "music");
                    intent.putExtra("SONG_ID", item.getId());
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Does nothing: the loading row only shows the progress bar as laid out.
     */
    private void showLoadingView(LoadingViewHolder holder, int position) {
        //ProgressBar would be displayed
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null entry marks a loading row, so a caller can add a null item with addItem to show a
     * progress row at the end and remove it with deleteLastItem.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? TYPE_LOADING : TYPE_ITEM;
    }

    /**
     * Replaces the list reference; later addItem and addItems calls change this new list.
     */
    public void setNewData(List<ListVideoObject.VideoObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the stored list itself and redraws every row.
     */
    public void addItems(List<ListVideoObject.VideoObject> videos) {
        items.addAll(videos);
        notifyDataSetChanged();
    }

    public void addItem(ListVideoObject.VideoObject comment) {
        items.add(comment);
        // After the add, getItemCount() - 1 is the index of the new last entry.
        notifyItemInserted(getItemCount() - 1);
    }

    public void deleteLastItem() {
        // After the remove, the count has dropped by one, so getItemCount() equals the removed
        // index: with 5 entries, index 4 is removed and notifyItemRemoved(4) is sent.
        if (items != null && items.size() > 0) {
            items.remove(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Returns 0 when no list is set.
     */
    public int getNumOfItem() {
        return items != null ? items.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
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

        @BindColor(R.color.colorEasy)
        int colorEasy;
        @BindColor(R.color.colorMedium)
        int colorMedium;
        @BindColor(R.color.colorDifficult)
        int colorDifficult;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagEasy;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagMedium;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagDifficult;

        /**
         * Tag texts that loadItemRow picks from by level id.
         */
        String easy = "BEG", medium = "INT", difficult = "ADV";

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Must run before the lines below, since it fills the colors and drawables they use;
            // the casts need background_tag_tv to load as a GradientDrawable.
            ButterKnife.bind(this, itemView);
            // mutate so the three tags don't share one color state
            ((GradientDrawable) bgTagEasy.mutate()).setColor(colorEasy);
            ((GradientDrawable) bgTagMedium.mutate()).setColor(colorMedium);
            ((GradientDrawable) bgTagDifficult.mutate()).setColor(colorDifficult);
        }
    }

    /**
     * Row shown for a null entry; its only bound view is the progress bar.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
