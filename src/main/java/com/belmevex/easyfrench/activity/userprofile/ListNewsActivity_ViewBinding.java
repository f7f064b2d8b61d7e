/*
 * Wires `ListNewsActivity`'s annotated fields: each view is looked up by id in a source view,
 * which defaults to the window's decor view. A missing view or one of the wrong type fails and
 * names the field. Colors and strings are resolved once from that view's context and stored in
 * plain fields. `unbind` drops the view references and can succeed only once.
 */
package com.belmevex.easyfrench.activity.userprofile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class ListNewsActivity_ViewBinding implements Unbinder {
    private ListNewsActivity target;

    /**
     * The decor view is used as the search root, so the activity's layout must already be set
     * before this runs.
     */
    public ListNewsActivity_ViewBinding(ListNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if the id is absent from the source tree or the view is not the expected
     * class; the quoted field name goes into that error message.
     */
    public ListNewsActivity_ViewBinding(ListNewsActivity target, View source) {
        this.target = target;

        target.conteainerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'conteainerView'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
        target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'placeHolderImageView'", ImageView.class);
        target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);

        // Colors come from `ContextCompat` and strings from the context's resources, both read at
        // bind time, so later configuration changes do not refresh these values.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        target.colorPrimaryNight = ContextCompat.getColor(context, R.color.colorPrimaryNight);
        target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
        target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
        target.loading = res.getString(R.string.loading);
        target.loadingNewsError = res.getString(R.string.loading_favorite_news_error);
        target.emptyFavoriteNews = res.getString(R.string.empty_favorite_news);
    }

    /**
     * Only the view fields are nulled; colors and strings keep their values. A second call throws,
     * because `target` has already been cleared.
     */
    @Override
    public void unbind() {
        ListNewsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.conteainerView = null;
        target.toolbar = null;
        target.containerAdView = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.placeHolder = null;
        target.placeHolderImageView = null;
        target.placeHolderTextView = null;
    }
}
