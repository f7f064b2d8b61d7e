/*
 * Gives typed access to the views of the item_video_seen_horizontal layout: a card wrapping a
 * thumbnail and play icon, and four text views. The fields and lookup order match the
 * item_video_seen binding, and only the inflated layout resource differs. Inflate produces a root
 * and passes it to bind, which either returns a filled binding or throws naming the first absent
 * child. The public layoutItemRelate field and getRoot return the same LinearLayout.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemVideoSeenHorizontalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageVideo;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final CardView layoutImage;

    /**
     * This is assigned from the root view in bind, so it is the same object that getRoot returns.
     */
    @NonNull
    public final LinearLayout layoutItemRelate;

    @NonNull
    public final TextView numSeenTv;

    @NonNull
    public final TextView tagTv;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView tvNameSong;

    private ItemVideoSeenHorizontalBinding(@NonNull LinearLayout rootView,
                                           @NonNull ImageView imageVideo, @NonNull ImageView ivPlay,
                                           @NonNull CardView layoutImage,
                                           @NonNull LinearLayout layoutItemRelate,
                                           @NonNull TextView numSeenTv, @NonNull TextView tagTv,
                                           @NonNull TextView timeTv, @NonNull TextView tvNameSong) {
        this.rootView = rootView;
        this.imageVideo = imageVideo;
        this.ivPlay = ivPlay;
        this.layoutImage = layoutImage;
        this.layoutItemRelate = layoutItemRelate;
        this.numSeenTv = numSeenTv;
        this.tagTv = tagTv;
        this.timeTv = timeTv;
        this.tvNameSong = tvNameSong;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoSeenHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSeenHorizontalBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Passing the parent with false lets the inflater apply the parent's layout parameters
        // without attaching. The explicit addView then attaches only when asked, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_video_seen_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoSeenHorizontalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The labeled block lets any failed lookup jump straight to the shared error path with id
        // still set. If image_video is missing, no later lookup runs and the message names
        // image_video.
        missingId: {
            id = R.id.image_video;
            ImageView imageVideo = ViewBindings.findChildViewById(rootView, id);
            if (imageVideo == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.layout_image;
            CardView layoutImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutImage == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so it needs no null check. The cast
            // throws ClassCastException for a root of another type.
            LinearLayout layoutItemRelate = (LinearLayout) rootView;

            id = R.id.num_seen_tv;
            TextView numSeenTv = ViewBindings.findChildViewById(rootView, id);
            if (numSeenTv == null) {
                break missingId;
            }

            id = R.id.tag_tv;
            TextView tagTv = ViewBindings.findChildViewById(rootView, id);
            if (tagTv == null) {
                break missingId;
            }

            id = R.id.time_tv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.tv_name_song;
            TextView tvNameSong = ViewBindings.findChildViewById(rootView, id);
            if (tvNameSong == null) {
                break missingId;
            }

            return new ItemVideoSeenHorizontalBinding((LinearLayout) rootView, imageVideo, ivPlay,
                    layoutImage, layoutItemRelate, numSeenTv, tagTv, timeTv, tvNameSong);
        }
        // getResourceName converts the numeric id into its full resource name for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
