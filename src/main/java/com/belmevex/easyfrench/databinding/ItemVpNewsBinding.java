/*
 * Holds typed references to the nineteen required child views of the item_vp_news layout, under a
 * FrameLayout root. inflate creates the tree from that resource and delegates to bind. bind
 * resolves the ids in a fixed order and throws on the first one it cannot find, so no instance
 * exists with a missing field. Two of the ids lead to sections that are wrapped in their own
 * binding objects. Callers reach the views inside those sections through layoutPromotion and
 * placeHolder, not through fields of this class.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVpNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgStatusView;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final RelativeLayout btnSource;

  @NonNull
  public final RelativeLayout btnTopic;

  @NonNull
  public final ImageView btnUrl;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCrowns;

  @NonNull
  public final ImageView ivDownSource;

  @NonNull
  public final ImageView ivDownTopic;

  /**
   * Created in bind by passing the view found under layout_promotion to
   * LayoutPromotionBinding.bind; views inside that section are read through this object.
   */
  @NonNull
  public final LayoutPromotionBinding layoutPromotion;

  /**
   * Built the same way from the view under place_holder, using PlaceHolderBinding.bind.
   */
  @NonNull
  public final PlaceHolderBinding placeHolder;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View statusView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView tvNameSource;

  @NonNull
  public final AppCompatTextView tvNameTopic;

  @NonNull
  public final AppCompatTextView tvTitleSource;

  @NonNull
  public final AppCompatTextView tvTitleTopic;

  /**
   * Private, so instances come only from bind, which checks every lookup first. The constructor
   * itself does no checks and stores all twenty references exactly as given.
   */
  private ItemVpNewsBinding(@NonNull FrameLayout rootView, @NonNull View bgStatusView,
      @NonNull ImageView btnCopy, @NonNull RelativeLayout btnSource,
      @NonNull RelativeLayout btnTopic, @NonNull ImageView btnUrl,
      @NonNull RelativeLayout filterLayout, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivCrowns, @NonNull ImageView ivDownSource,
      @NonNull ImageView ivDownTopic, @NonNull LayoutPromotionBinding layoutPromotion,
      @NonNull PlaceHolderBinding placeHolder, @NonNull RecyclerView rv,
      @NonNull View statusView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull AppCompatTextView tvNameSource, @NonNull AppCompatTextView tvNameTopic,
      @NonNull AppCompatTextView tvTitleSource, @NonNull AppCompatTextView tvTitleTopic) {
    this.rootView = rootView;
    this.bgStatusView = bgStatusView;
    this.btnCopy = btnCopy;
    this.btnSource = btnSource;
    this.btnTopic = btnTopic;
    this.btnUrl = btnUrl;
    this.filterLayout = filterLayout;
    this.ivAvatar = ivAvatar;
    this.ivCrowns = ivCrowns;
    this.ivDownSource = ivDownSource;
    this.ivDownTopic = ivDownTopic;
    this.layoutPromotion = layoutPromotion;
    this.placeHolder = placeHolder;
    this.rv = rv;
    this.statusView = statusView;
    this.swipeRefresh = swipeRefresh;
    this.tvNameSource = tvNameSource;
    this.tvNameTopic = tvNameTopic;
    this.tvTitleSource = tvTitleSource;
    this.tvTitleTopic = tvTitleTopic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container-derived layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false for the inflater; the addView below is the only attaching
    // step, and it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_vp_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpNewsBinding bind(@NonNull View rootView) {
    int id;
    // The block exits normally only through the return. Example: if btn_url is absent, id still
    // holds btn_url when the break runs, and the exception names it. Views found before it,
    // bg_status_view through btn_topic, are simply dropped.
    missingId: {
      id = R.id.bg_status_view;
      View bgStatusView = ViewBindings.findChildViewById(rootView, id);
      if (bgStatusView == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_source;
      RelativeLayout btnSource = ViewBindings.findChildViewById(rootView, id);
      if (btnSource == null) {
        break missingId;
      }

      id = R.id.btn_topic;
      RelativeLayout btnTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnTopic == null) {
        break missingId;
      }

      id = R.id.btn_url;
      ImageView btnUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnUrl == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_crowns;
      ImageView ivCrowns = ViewBindings.findChildViewById(rootView, id);
      if (ivCrowns == null) {
        break missingId;
      }

      id = R.id.iv_down_source;
      ImageView ivDownSource = ViewBindings.findChildViewById(rootView, id);
      if (ivDownSource == null) {
        break missingId;
      }

      id = R.id.iv_down_topic;
      ImageView ivDownTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivDownTopic == null) {
        break missingId;
      }

      id = R.id.layout_promotion;
      // Fetched as a plain View; this null check covers only the section's container, and its
      // inner views are left to the nested binding call that follows.
      View layoutPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotion == null) {
        break missingId;
      }
      // id is not changed by this call, so an exception thrown here propagates straight out of
      // bind and does not reach the missing-id message below.
      LayoutPromotionBinding binding_layoutPromotion = LayoutPromotionBinding.bind(layoutPromotion);

      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }
      // Same pattern as layoutPromotion: the container is checked here and then wrapped in its own
      // binding.
      PlaceHolderBinding binding_placeHolder = PlaceHolderBinding.bind(placeHolder);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_name_source;
      AppCompatTextView tvNameSource = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSource == null) {
        break missingId;
      }

      id = R.id.tv_name_topic;
      AppCompatTextView tvNameTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTopic == null) {
        break missingId;
      }

      id = R.id.tv_title_source;
      AppCompatTextView tvTitleSource = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSource == null) {
        break missingId;
      }

      id = R.id.tv_title_topic;
      AppCompatTextView tvTitleTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTopic == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the inflated root is of another type;
      // the nested bindings already created are then discarded.
      return new ItemVpNewsBinding((FrameLayout) rootView, bgStatusView, btnCopy, btnSource,
          btnTopic, btnUrl, filterLayout, ivAvatar, ivCrowns, ivDownSource, ivDownTopic,
          binding_layoutPromotion, binding_placeHolder, rv, statusView, swipeRefresh, tvNameSource,
          tvNameTopic, tvTitleSource, tvTitleTopic);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name, so the
    // message shows which layout child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
