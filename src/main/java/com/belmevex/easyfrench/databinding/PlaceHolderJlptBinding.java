/*
 * Gives typed access to the place_holder_jlpt tree: a RelativeLayout root with a button, an image,
 * a text view and a progress bar. inflate creates the tree and delegates to bind. bind casts the
 * root and then checks four child ids in order. It builds the binding only if every lookup
 * succeeds; otherwise it reports the first missing id in a NullPointerException.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class PlaceHolderJlptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns this by casting the root, so it and rootView are one object.
   */
  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final Button placeHolderBtn;

  @NonNull
  public final ImageView placeHolderIv;

  @NonNull
  public final TextView placeHolderTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Callers cannot construct this directly, so each public field reaching them has passed a
   * non-null check in bind.
   */
  private PlaceHolderJlptBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout placeHolder, @NonNull Button placeHolderBtn,
      @NonNull ImageView placeHolderIv, @NonNull TextView placeHolderTv,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.placeHolderBtn = placeHolderBtn;
    this.placeHolderIv = placeHolderIv;
    this.placeHolderTv = placeHolderTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderJlptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderJlptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters during inflation, while attachment is left to the explicit
    // addView. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.place_holder_jlpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderJlptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child
      // lookup.
      RelativeLayout placeHolder = (RelativeLayout) rootView;

      id = R.id.place_holder_btn;
      Button placeHolderBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderBtn == null) {
        break missingId;
      }

      id = R.id.place_holder_iv;
      ImageView placeHolderIv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderIv == null) {
        break missingId;
      }

      id = R.id.place_holder_tv;
      TextView placeHolderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // If a view with this id exists but is not a ProgressBar, the cast of the lookup result
      // throws ClassCastException rather than taking the missing-view path.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new PlaceHolderJlptBinding((RelativeLayout) rootView, placeHolder, placeHolderBtn,
          placeHolderIv, placeHolderTv, progressBar);
    }
    // Example: if the first three children are present but progress_bar is not, id holds
    // R.id.progress_bar and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
