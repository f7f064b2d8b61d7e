/*
 * Fills a ranked video list in a RecyclerView. Each row shows a two-digit rank, a thumbnail loaded
 * by Glide, the video name and a subtitle picked by the app language. The second and third rows
 * get a bold colored rank, and tapping a row opens WatchVideoActivity with the video passed as
 * JSON. The list is shared by reference: setNewData swaps it and redraws every row, and
 * getItemCount follows its size.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.videos.WatchVideoActivity;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.google.gson.Gson;

import java.util.List;

public class PichartMoreAdapter extends RecyclerView.Adapter<PichartMoreAdapter.ViewHolder_2> {

    /**
     * Not final because setNewData replaces it; it must never be null, since getItemCount reads
     * its size.
     */
    private List<ListVideoObject.VideoObject> videoObjects;
    private final Context context;
    private final PreferenceHelper preferenceHelper;

    public PichartMoreAdapter(Context context, List<ListVideoObject.VideoObject> videoObjects) {
        this.context = context;
        this.videoObjects = videoObjects;
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    public ViewHolder_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        return new ViewHolder_2(LayoutInflater.from(this.context).inflate(R.layout.item_chart_two, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder_2 holder, int position) {

        // Read on every bind, so a language change shows up as rows are rebound. It must not be
        // null, because the switch below throws NullPointerException on a null String.
        String appLANG = preferenceHelper.getCurrentLanguageCode();


        if (position < videoObjects.size()) {
            ListVideoObject.VideoObject VideoObject = videoObjects.get(position);

            // The substitute is written into the list's own object, so it also travels in the JSON
            // sent on click.
            if (VideoObject.getThumbnail() == null || VideoObject.getThumbnail().isEmpty())
                VideoObject.setThumbnail("abc");

            Glide.with(context)
                    .load(VideoObject.getThumbnail()).placeholder(holder.img_loading)
                    .into(holder.iv_video);

            // Every branch sets background, typeface and color, so a recycled holder never keeps
            // the style of its previous row. Only positions 1 and 2 (ranks 02 and 03) are
            // highlighted; position 0 falls to the default gray style.
            switch (position) {
                case 1:
                    holder.view.setBackground(holder.bg_item_2);
                    holder.tv_position.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tv_position.setTextColor(holder.item_2);
                    break;
                case 2:
                    holder.view.setBackground(holder.bg_item_3);
                    holder.tv_position.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tv_position.setTextColor(holder.item_3);
                    break;
                default:
                    holder.view.setBackground(holder.bg_item_other);
                    holder.tv_position.setTypeface(Typeface.DEFAULT);
                    holder.tv_position.setTextColor(holder.item_other);
                    break;
            }

            // Position 0 shows "01" and position 4 shows "05". The "0" prefix is added only to
            // single-digit ranks.
            holder.tv_position.setText((position + 1 < 10 ? "0" : "") + (position + 1));

            holder.tv_name.setText(VideoObject.getName() != null ? VideoObject.getName() : "");
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorTextDark));

            // Vietnamese shows the Vietnamese title; other languages fall back from English to the romanized title
            switch (appLANG) {
                case "vn":
                    holder.tv_name_sub.setText(VideoObject.getNameVn() != null ? VideoObject.getNameVn() : "");
                    break;
                default:
                    // Example: nameEn "  " trims to length 0, so nameRo is shown, or "" if nameRo
                    // is null.
                    holder.tv_name_sub.setText(VideoObject.getNameEn() != null && VideoObject.getNameEn().trim().length() != 0 ? VideoObject.getNameEn() : VideoObject.getNameRo() != null ? VideoObject.getNameRo() : "");
                    break;
            }
            holder.tv_name_sub.setTextColor(context.getResources().getColor(R.color.colorTextDark));

            // The lambda captures this row's object and serializes it only when tapped, so later
            // changes to that object are included.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, WatchVideoActivity.class);
                intent.putExtra("SONG", new Gson().toJson(VideoObject));
                intent.putExtra("SONG_ID", VideoObject.getId());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return videoObjects.size();
    }

    /**
     * Keeps the caller's list itself without copying it, and rebinds every row.
     */
    public void setNewData(List<ListVideoObject.VideoObject> videoObjects) {
        this.videoObjects = videoObjects;
        notifyDataSetChanged();
    }

    public class ViewHolder_2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position_chart_two)
        TextView tv_position;

        @BindView(R.id.imv_video_chart_two)
        ImageView iv_video;

        @BindView(R.id.tv_name_chart_two)
        TextView tv_name;

        @BindView(R.id.tv_name_sub_chart_two)
        TextView tv_name_sub;

        @BindView(R.id.view_position_chart)
        View view;

        @BindColor(R.color.colorEasy)
        int item_2;
        @BindColor(R.color.colorDifficult)
        int item_3;

        @BindColor(R.color.colorTextGray)
        int item_other;

        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_2;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_3;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_other;

        public ViewHolder_2(View itemView) {
            super(itemView);
            // The drawables are only set once bind has run. mutate gives each background its own
            // state, so tinting one does not recolor the others loaded from the same resource. The
            // cast requires that resource to be a GradientDrawable.
            ButterKnife.bind(this, itemView);
            ((GradientDrawable) bg_item_2.mutate()).setColor(item_2);
            ((GradientDrawable) bg_item_3.mutate()).setColor(item_3);
            ((GradientDrawable) bg_item_other.mutate()).setColor(item_other);
        }
    }
}
