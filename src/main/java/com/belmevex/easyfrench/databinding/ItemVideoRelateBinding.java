/*
 * Gives typed access to the card, guideline, image and text views of the item_video_relate layout.
 * The inflate overloads inflate that layout and pass its root to bind. Bind looks up each required
 * child by id, then either builds the binding or throws, naming the first child that is missing.
 * The root ConstraintLayout is held twice: once as the private root returned by getRoot and once
 * as the public layoutItemRelate field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemVideoRelateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final Guideline glCenter;

    @NonNull
    public final ImageView imageVideo;

    @NonNull
    public final ImageView ivPlay;

    /**
     * This is the same object as the root view, because bind assigns it from the cast root rather
     * than from a lookup.
     */
    @NonNull
    public final ConstraintLayout layoutItemRelate;

    @NonNull
    public final TextView numSeenTv;

    @NonNull
    public final TextView tagTv;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView tvNameSong;

    private ItemVideoRelateBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
                                   @NonNull Guideline glCenter, @NonNull ImageView imageVideo,
                                   @NonNull ImageView ivPlay,
                                   @NonNull ConstraintLayout layoutItemRelate,
                                   @NonNull TextView numSeenTv, @NonNull TextView tagTv,
                                   @NonNull TextView timeTv, @NonNull TextView tvNameSong) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.glCenter = glCenter;
        this.imageVideo = imageVideo;
        this.ivPlay = ivPlay;
        this.layoutItemRelate = layoutItemRelate;
        this.numSeenTv = numSeenTv;
        this.tagTv = tagTv;
        this.timeTv = timeTv;
        this.tvNameSong = tvNameSong;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoRelateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoRelateBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. The manual addView below attaches the
        // root, so a null parent combined with attachToParent set to true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_video_relate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoRelateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookups follow the constructor's field order, so when several children are missing the
        // error names the earliest one; with both cardView and tv_name_song absent it reports
        // cardView. Once every lookup succeeds, the method returns from inside the block and never
        // reaches the throw.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.gl_center;
            Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
            if (glCenter == null) {
                break missingId;
            }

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

            // No lookup is made for this field, so it can never be the cause of the missing-view
            // error. The cast throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout layoutItemRelate = (ConstraintLayout) rootView;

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

            return new ItemVideoRelateBinding((ConstraintLayout) rootView, cardView, glCenter,
                    imageVideo, ivPlay, layoutItemRelate, numSeenTv, tagTv, timeTv, tvNameSong);
        }
        // The numeric id is turned into its resource name, so the message shows the layout's id
        // name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
