/*
 * Gives typed access to the image card, play icon, thumbnail and text views of the item_video_seen
 * layout, whose root is a LinearLayout. Both inflate overloads inflate that layout and finish in
 * bind. Bind resolves each required child by id and throws on the first one it cannot find. The
 * root is held twice, as the private value returned by getRoot and as the public layoutItemRelate
 * field.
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

public final class ItemVideoSeenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageVideo;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final CardView layoutImage;

    /**
     * This refers to the root view itself, not to a separate child found by id.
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

    private ItemVideoSeenBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageVideo,
                                 @NonNull ImageView ivPlay, @NonNull CardView layoutImage,
                                 @NonNull LinearLayout layoutItemRelate, @NonNull TextView numSeenTv,
                                 @NonNull TextView tagTv, @NonNull TextView timeTv,
                                 @NonNull TextView tvNameSong) {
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
    public static ItemVideoSeenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSeenBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters during inflation, and attaching happens
        // through addView. A null parent with attachToParent set to true therefore throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_video_seen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoSeenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each lookup records its id before searching, so the id left in place on a break is
        // exactly the one that was missing. With iv_play and tag_tv both absent, the error names
        // iv_play because it is checked first.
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

            // The cast root stands in for this field with no lookup, so the field cannot trigger
            // the missing-view error. A root that is not a LinearLayout throws ClassCastException
            // here.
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

            return new ItemVideoSeenBinding((LinearLayout) rootView, imageVideo, ivPlay, layoutImage,
                    layoutItemRelate, numSeenTv, tagTv, timeTv, tvNameSong);
        }
        // The resource name replaces the raw integer id in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
