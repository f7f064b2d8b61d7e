/*
 * Keeps typed references to the item_list layout: a CardView root with delete and edit buttons,
 * two description TextViews, an ImageView, an edit container, a plain status View and a title.
 * bind finds eight children by id in a fixed order and throws at the first one missing; the root
 * itself is not looked up but cast. The public rootView field and the value from getRoot are the
 * same CardView object, taken from the view passed to bind.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_list.
 */
public final class ItemListBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * refers to the same card.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView descTv1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayoutCompat layoutEdit;

  /**
   * Public handle on the root card, the same object getRoot returns, so callers can reach it as a
   * field.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView titleTv;

  private ItemListBinding(@NonNull CardView rootView_, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull TextView descTv, @NonNull TextView descTv1,
      @NonNull ImageView imageView, @NonNull LinearLayoutCompat layoutEdit,
      @NonNull CardView rootView, @NonNull View statusView, @NonNull TextView titleTv) {
    this.rootView_ = rootView_;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.descTv = descTv;
    this.descTv1 = descTv1;
    this.imageView = imageView;
    this.layoutEdit = layoutEdit;
    this.rootView = rootView;
    this.statusView = statusView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the private field, not the public rootView, though both point to the same CardView.
    return rootView_;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card, not the parent, comes back and is handed to bind.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    // Calls addView on the parent directly, so the parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor call to the throw at the end; id still holds the id of
    // the failed lookup.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.desc_tv_1;
      TextView descTv1 = ViewBindings.findChildViewById(rootView, id);
      if (descTv1 == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayoutCompat layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      // The root is cast here, between lookups, without a null check; a root that is not a
      // CardView throws ClassCastException before status_view and title_tv are searched.
      CardView rootView_ = (CardView) rootView;

      id = R.id.status_view;
      // statusView is typed as plain View, so any view class in the layout with this id matches.
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Both casts are of the same rootView, so the two root fields end up identical.
      return new ItemListBinding((CardView) rootView, btnDelete, btnEdit, descTv, descTv1,
          imageView, layoutEdit, rootView_, statusView, titleTv);
    }
    // Example: with every child present except desc_tv_1, the message names desc_tv_1, the fourth
    // id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
