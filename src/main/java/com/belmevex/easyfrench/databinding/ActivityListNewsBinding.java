/*
 * Gives typed access to the views of R.layout.activity_list_news. inflate builds the layout and
 * passes its root to bind. bind finds the app bar, list, refresh layout, toolbar and title by id,
 * and only then calls the private constructor. The root must be a RelativeLayout; it fills both
 * rootView and container.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityListNewsBinding implements ViewBinding {

    public final AppBarLayout appBar;

    /**
     * Refers to the same object as rootView, taken from the root itself rather than found among
     * its children.
     */
    public final RelativeLayout container;

    public final RecyclerView rv;

    public final SwipeRefreshLayout swipeRefresh;

    public final Toolbar toolBar;

    public final TextView tvTitle;

    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, after all five child lookups have succeeded.
     */
    private ActivityListNewsBinding(RelativeLayout rootView, AppBarLayout appBar,
            RelativeLayout container, RecyclerView rv, SwipeRefreshLayout swipeRefresh,
            Toolbar toolBar, TextView tvTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.container = container;
        this.rv = rv;
        this.swipeRefresh = swipeRefresh;
        this.toolBar = toolBar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params. The attach happens explicitly below, and
        // it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_list_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListNewsBinding bind(@NonNull View rootView) {
        // The first view that cannot be found breaks out with its id left in "id".
        int id;
        // Any lookup that fails jumps past this block, leaving id set to the view that could not
        // be found.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // No lookup is needed here because the root is the container. A root that is not a
            // RelativeLayout throws ClassCastException at this point, before rv is searched.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the private root and once as the
            // public container field.
            return new ActivityListNewsBinding((RelativeLayout) rootView, appBar, container, rv,
                    swipeRefresh, toolBar, tvTitle);
        }
        // Reached only when a lookup fails. The id left from the last assignment, such as
        // R.id.swipe_refresh, is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
