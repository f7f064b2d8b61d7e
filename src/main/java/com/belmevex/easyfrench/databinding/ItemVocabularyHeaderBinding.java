/*
 * Gives typed access to the more icon, title text and header view of the item_vocabulary_header
 * layout, whose root is a RelativeLayout. Inflate builds that layout and passes the root to bind,
 * which resolves the three children or throws naming the first one missing.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemVocabularyHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imvHeaderMore;

    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final View viewHeader;

    private ItemVocabularyHeaderBinding(@NonNull RelativeLayout rootView,
                                        @NonNull ImageView imvHeaderMore,
                                        @NonNull TextView tvHeaderTitle, @NonNull View viewHeader) {
        this.rootView = rootView;
        this.imvHeaderMore = imvHeaderMore;
        this.tvHeaderTitle = tvHeaderTitle;
        this.viewHeader = viewHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVocabularyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVocabularyHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only shapes the layout parameters during inflation, and the explicit addView
        // attaches the root. That means attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_vocabulary_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVocabularyHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The three lookups run in field order, and a null result breaks out with id still set to
        // that child. If imv_header_more is absent, the title and header lookups are skipped and
        // imv_header_more is named in the exception.
        missingId: {
            id = R.id.imv_header_more;
            ImageView imvHeaderMore = ViewBindings.findChildViewById(rootView, id);
            if (imvHeaderMore == null) {
                break missingId;
            }

            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.view_header;
            View viewHeader = ViewBindings.findChildViewById(rootView, id);
            if (viewHeader == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a missing child is
            // reported first. A root that is not a RelativeLayout then throws ClassCastException.
            return new ItemVocabularyHeaderBinding((RelativeLayout) rootView, imvHeaderMore,
                    tvHeaderTitle, viewHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
