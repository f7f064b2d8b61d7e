/*
 * Binds item_podcast_list: a RelativeLayout root with three AppCompatTextViews and a
 * RoundedImageView. bind looks up the four children by ID in a fixed order and uses the root
 * itself for the public rootView field. It builds the binding only when none is missing. getRoot
 * returns the private root field, which holds the same object as rootView.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemPodcastListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView categoTv;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final RoundedImageView imageView;

  /**
   * Not looked up: bind fills it with the cast root, so it is the very view getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView titleTv;

  private ItemPodcastListBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView categoTv,
      @NonNull AppCompatTextView descTv, @NonNull RoundedImageView imageView,
      @NonNull RelativeLayout rootView, @NonNull AppCompatTextView titleTv) {
    this.root = root;
    this.categoTv = categoTv;
    this.descTv = descTv;
    this.imageView = imageView;
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPodcastListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps the parent's layout params and
    // leaves adding to the addView call below.
    View root = inflater.inflate(R.layout.item_podcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastListBinding bind(@NonNull View rootView) {
    // id holds the ID of the view looked up last, for the error message.
    int id;
    // Each failed lookup breaks with id set to that view's ID. For example, a missing desc_tv is
    // reported as desc_tv even if title_tv is also missing.
    missingId: {
      id = R.id.catego_tv;
      AppCompatTextView categoTv = ViewBindings.findChildViewById(rootView, id);
      if (categoTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.image_view;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break out. A root that is not a RelativeLayout throws
      // ClassCastException here, before title_tv is checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemPodcastListBinding((RelativeLayout) rootView, categoTv, descTv, imageView,
          rootView_, titleTv);
    }
    // id holds the ID of the first failed lookup, which getResourceName turns into a resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
