/*
 * Gives typed access to a circular image and a lock icon in the item_voice_select layout, using
 * CircleImageView from the hdodenhof circleimageview library. Inflate hands the layout's root to
 * bind, which finds both children by id or throws naming the first one missing.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVoiceSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView cImg;

    @NonNull
    public final ImageView cLock;

    private ItemVoiceSelectBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView cImg,
                                   @NonNull ImageView cLock) {
        this.rootView = rootView;
        this.cImg = cImg;
        this.cLock = cLock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVoiceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVoiceSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only for layout parameters, and attaching is done by
        // addView. That call requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_voice_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVoiceSelectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The circle image is looked up before the lock icon. If both are missing, the exception
        // names c_img, and c_lock is never searched.
        missingId: {
            id = R.id.c_img;
            CircleImageView cImg = ViewBindings.findChildViewById(rootView, id);
            if (cImg == null) {
                break missingId;
            }

            id = R.id.c_lock;
            ImageView cLock = ViewBindings.findChildViewById(rootView, id);
            if (cLock == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ItemVoiceSelectBinding((LinearLayout) rootView, cImg, cLock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
