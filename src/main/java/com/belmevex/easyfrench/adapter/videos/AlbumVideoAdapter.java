/*
 * Shows a list of video albums in a RecyclerView, one card per album with its image, a title in
 * the chosen language and its video count. Rows are inflated from item_album, and the nested
 * ViewHolder binds their views. Each bind reads the current language code from PreferenceHelper.
 * Tapping a card starts MoreVideoActivity with the album's title, image, id and a URL template for
 * listing its videos.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.videos.MoreVideoActivity;
import com.belmevex.easyfrench.model.videos.AlbumObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.util.List;

public class AlbumVideoAdapter extends RecyclerView.Adapter<AlbumVideoAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and binding always see the caller's current
     * contents.
     */
    private List<AlbumObject.Datum> list_album;
    private PreferenceHelper preferenceHelper;

    public AlbumVideoAdapter(Context context, List<AlbumObject.Datum> list_album) {
        this.context = context;
        this.list_album = list_album;
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @NonNull
    @Override
    public AlbumVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
            return new ViewHolder(view);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String language = preferenceHelper.getCurrentLanguageCode();
        // A position at or beyond the list size leaves the holder's views unchanged.
        if (position < list_album.size()) {
            AlbumObject.Datum album = list_album.get(position);

            // A null or empty image is replaced by a fixed non-empty string, written back into the
            // album object itself, so Glide and the click extras both receive that value.
            if (album.getImage() == null || album.getImage().length() == 0) album.setImage("abc");
            Glide.with(context).load(album.getImage()).into(holder.iv_album);

            // Only the code "vn" shows the title; every other code shows the English name, with
            // null shown as empty text.
            if (language.equals("vn")) {
                holder.tv_album.setText(album.getTitle() != null ? album.getTitle() : "");
            } else {
                holder.tv_album.setText(album.getNameEn() != null ? album.getNameEn() : "");
            }

            // Only counts above one get the plural, so 0 shows "0 video" and 2 shows "2 videos".
            if (album.getCountVideo() > 1) {
                holder.tv_count.setText(String.valueOf(album.getCountVideo()) + " videos");
            } else {
                holder.tv_count.setText(String.valueOf(album.getCountVideo()) + " video");
            }

            holder.layout_item_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent avt = new Intent(context, MoreVideoActivity.class);
                    // The language captured at bind time decides the extra, not the language
                    // current at click time; in the vn branch a null title is passed as is.
                    if (language.equals("vn")) {
                        avt.putExtra("TITLE_OF_LIST", album.getTitle());
                    } else {
                        avt.putExtra("TITLE_OF_LIST", album.getNameEn() != null ? album.getNameEn() : "");
                    }
                    // The URL is passed as a format template with three %d slots for album id,
                    // limit and skip, which this adapter leaves unfilled; PARAM_OF_LIST carries
                    // the album id.
                    avt.putExtra("URL_OF_LIST", "https://videos.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d");
                    avt.putExtra("IMAGE_OF_LIST", album.getImage());
                    avt.putExtra("PARAM_OF_LIST", album.getId());
                    context.startActivity(avt);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list_album.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item_album)
        CardView layout_item_album;
        @BindView(R.id.iv_album)
        ImageView iv_album;
        @BindView(R.id.tv_name_album)
        TextView tv_album;
        @BindView(R.id.tv_count_video)
        TextView tv_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
