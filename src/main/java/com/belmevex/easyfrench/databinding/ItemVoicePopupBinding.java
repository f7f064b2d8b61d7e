/*
 * Gives typed access to the voice image and divider of the item_voice_popup layout, whose root is
 * a LinearLayout. Inflate produces the root and bind resolves the two children by id, throwing
 * with the name of the first one missing. The root is also exposed as the public viewParent field.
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

public final class ItemVoicePopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgVoice;

    @NonNull
    public final View viewDivider;

    /**
     * This is the same object as the root, because bind assigns it from the cast root view.
     */
    @NonNull
    public final LinearLayout viewParent;

    private ItemVoicePopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgVoice,
                                  @NonNull View viewDivider, @NonNull LinearLayout viewParent) {
        this.rootView = rootView;
        this.imgVoice = imgVoice;
        this.viewDivider = viewDivider;
        this.viewParent = viewParent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVoicePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVoicePopupBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout parameters, and the manual addView attaches the root. A
        // null parent with attachToParent set to true throws NullPointerException.
        View root = inflater.inflate(R.layout.item_voice_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVoicePopupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.imgVoice;
            ImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
            if (imgVoice == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Taken from the root instead of a lookup, so this step cannot fail with the
            // missing-view error. It throws ClassCastException if the root is not a LinearLayout.
            LinearLayout viewParent = (LinearLayout) rootView;

            return new ItemVoicePopupBinding((LinearLayout) rootView, imgVoice, viewDivider,
                    viewParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
