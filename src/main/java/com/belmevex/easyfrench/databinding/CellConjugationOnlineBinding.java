/*
 * Binds a layout whose root LinearLayout is exposed twice, as getRoot and as cellContainer,
 * alongside a required TextView and ImageButton. inflate creates the tree and passes it to bind.
 * bind searches by ID only for the two children, since the container is the root itself. It either
 * returns the binding or throws naming the first missing ID.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.cell_conjugation_online.
 */
public final class CellConjugationOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout cellContainer;

  @NonNull
  public final TextView cellData;

  @NonNull
  public final ImageButton ibSpeaker;

  private CellConjugationOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellContainer, @NonNull TextView cellData,
      @NonNull ImageButton ibSpeaker) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.cellData = cellData;
    this.ibSpeaker = ibSpeaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellConjugationOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellConjugationOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is not attached unless attachToParent is
    // true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.cell_conjugation_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellConjugationOnlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the missing-ID check can run.
      LinearLayout cellContainer = (LinearLayout) rootView;

      // id is written before each search, so a failed lookup leaves the missing ID for the message
      // below; with cellData absent, ibSpeaker is never looked up.
      id = R.id.cellData;
      TextView cellData = ViewBindings.findChildViewById(rootView, id);
      if (cellData == null) {
        break missingId;
      }

      id = R.id.ibSpeaker;
      ImageButton ibSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ibSpeaker == null) {
        break missingId;
      }

      return new CellConjugationOnlineBinding((LinearLayout) rootView, cellContainer, cellData,
          ibSpeaker);
    }
    // Reached only through a break, when id holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
