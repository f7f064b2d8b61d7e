/*
 * Binds item_notification, a RelativeLayout row with a border View, an AppCompatCheckBox and a
 * TextView. Each inflate overload inflates the layout and passes the root to bind, which finds the
 * three children by ID and throws if any is absent. Callers therefore never receive a binding with
 * a null field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final AppCompatCheckBox cbBtn;

  @NonNull
  public final TextView textView;

  private ItemNotificationBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull AppCompatCheckBox cbBtn, @NonNull TextView textView) {
    this.rootView = rootView;
    this.border = border;
    this.cbBtn = cbBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, parent must be
    // non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // id holds the ID of the view looked up last, for the error message.
    int id;
    // Lookups run border, cb_btn, text_view. A break skips the rest and leaves id at the failed
    // lookup, so the thrown message names exactly that view.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.cb_btn;
      AppCompatCheckBox cbBtn = ViewBindings.findChildViewById(rootView, id);
      if (cbBtn == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast without a check: a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new ItemNotificationBinding((RelativeLayout) rootView, border, cbBtn, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
