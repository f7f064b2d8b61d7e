/*
 * Binds the item_news layout: a RelativeLayout root holding an ImageView, a CircleImageView, four
 * TextViews, an inner RelativeLayout and an included layout bound through LayoutViewBinding. bind
 * looks up the children in a fixed order and nests a LayoutViewBinding for the include. It
 * constructs the binding only when all are found, and any gap ends in a NullPointerException
 * naming the first missing ID. The root is held twice: in the private root field that getRoot
 * returns and in the public rootView field.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircleImageView ivVideo;

  /**
   * Binding of the included layout rather than a plain View, so that layout's own children are
   * reached through this field.
   */
  @NonNull
  public final LayoutViewBinding layoutView;

  @NonNull
  public final TextView pubdateTv;

  @NonNull
  public final RelativeLayout relaContent;

  /**
   * Holds the same object as root, since bind fills both from casts of the one rootView.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView seenTv;

  @NonNull
  public final TextView textCountTranslate;

  @NonNull
  public final TextView titleFv;

  private ItemNewsBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView,
      @NonNull CircleImageView ivVideo, @NonNull LayoutViewBinding layoutView,
      @NonNull TextView pubdateTv, @NonNull RelativeLayout relaContent,
      @NonNull RelativeLayout rootView, @NonNull TextView seenTv,
      @NonNull TextView textCountTranslate, @NonNull TextView titleFv) {
    this.root = root;
    this.imageView = imageView;
    this.ivVideo = ivVideo;
    this.layoutView = layoutView;
    this.pubdateTv = pubdateTv;
    this.relaContent = relaContent;
    this.rootView = rootView;
    this.seenTv = seenTv;
    this.textCountTranslate = textCountTranslate;
    this.titleFv = titleFv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // id holds the ID of the view looked up last, for the error message.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_video;
      CircleImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layout_view;
      // Looked up as a plain View because the included layout is wrapped in its own binding on the
      // next step.
      View layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so anything this call throws happens
      // before pubdate_tv and the later IDs are checked.
      LayoutViewBinding binding_layoutView = LayoutViewBinding.bind(layoutView);

      id = R.id.pubdate_tv;
      TextView pubdateTv = ViewBindings.findChildViewById(rootView, id);
      if (pubdateTv == null) {
        break missingId;
      }

      id = R.id.rela_content;
      RelativeLayout relaContent = ViewBindings.findChildViewById(rootView, id);
      if (relaContent == null) {
        break missingId;
      }

      // A cast, not a lookup, so this step cannot break out, and id still holds rela_content. A
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.seen_tv;
      TextView seenTv = ViewBindings.findChildViewById(rootView, id);
      if (seenTv == null) {
        break missingId;
      }

      id = R.id.text_count_translate;
      TextView textCountTranslate = ViewBindings.findChildViewById(rootView, id);
      if (textCountTranslate == null) {
        break missingId;
      }

      id = R.id.title_fv;
      TextView titleFv = ViewBindings.findChildViewById(rootView, id);
      if (titleFv == null) {
        break missingId;
      }

      return new ItemNewsBinding((RelativeLayout) rootView, imageView, ivVideo, binding_layoutView,
          pubdateTv, relaContent, rootView_, seenTv, textCountTranslate, titleFv);
    }
    // Reached only through a break, with id naming the first child that was not found.
    // getResourceName turns that numeric ID into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
