/*
 * Binds item_offline_dictionary: a RelativeLayout row with a border View, an ImageView, an
 * AppCompatRadioButton and a TextView. Instances come only from bind, reached directly or through
 * either inflate overload, and bind requires all four children. The inflate form without a parent
 * creates a detached root with no parent layout params, which the caller must add to a container.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemOfflineDictionaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final AppCompatRadioButton radioBtn;

  @NonNull
  public final TextView textView;

  private ItemOfflineDictionaryBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull ImageView ivDownload, @NonNull AppCompatRadioButton radioBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.border = border;
    this.ivDownload = ivDownload;
    this.radioBtn = radioBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach forced to false the inflater never adds the view. The explicit addView below
    // adds it exactly once, and only when asked.
    View root = inflater.inflate(R.layout.item_offline_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineDictionaryBinding bind(@NonNull View rootView) {
    // id holds the ID of the view looked up last, for the error message.
    int id;
    // Lookups proceed in the order border, iv_download, radio_btn, text_view. For a root missing
    // both iv_download and text_view, the error names iv_download.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      // The generic return is cast to AppCompatRadioButton on assignment, so a view of another
      // class under radio_btn throws ClassCastException.
      AppCompatRadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemOfflineDictionaryBinding((RelativeLayout) rootView, border, ivDownload,
          radioBtn, textView);
    }
    // This is the only exit besides the return above. getResourceName turns the numeric ID into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
