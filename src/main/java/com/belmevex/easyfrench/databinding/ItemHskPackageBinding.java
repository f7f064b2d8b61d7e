/*
 * Keeps typed references to the views of the item_hsk_package layout: a FrameLayout root, a
 * CardView, a lock image, a LinearLayout, a ProgressBar and three TextViews. Both inflate methods
 * end in bind, and callers holding an already-inflated root can call bind directly. bind looks up
 * each child by id in a fixed order and calls the private constructor only when all seven are
 * found, so every public field of a built instance is non-null.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_hsk_package.
 */
public final class ItemHskPackageBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a FrameLayout instead of a plain
   * View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardMainContent;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final LinearLayout lnLevelColor;

  @NonNull
  public final ProgressBar pgExam;

  @NonNull
  public final TextView tvDownloadState;

  @NonNull
  public final TextView tvHSKName;

  @NonNull
  public final TextView tvProgress;

  private ItemHskPackageBinding(@NonNull FrameLayout rootView, @NonNull CardView cardMainContent,
      @NonNull ImageView imgLock, @NonNull LinearLayout lnLevelColor, @NonNull ProgressBar pgExam,
      @NonNull TextView tvDownloadState, @NonNull TextView tvHSKName,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.cardMainContent = cardMainContent;
    this.imgLock = imgLock;
    this.lnLevelColor = lnLevelColor;
    this.pgExam = pgExam;
    this.tvDownloadState = tvDownloadState;
    this.tvHSKName = tvHSKName;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHskPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters from a container, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHskPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attachToRoot
    // stays false so the call returns the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_hsk_package, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHskPackageBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block; id always holds the id just tried, so
    // after a break it names the missing view.
    missingId: {
      id = R.id.cardMainContent;
      CardView cardMainContent = ViewBindings.findChildViewById(rootView, id);
      if (cardMainContent == null) {
        break missingId;
      }

      id = R.id.imgLock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.lnLevelColor;
      LinearLayout lnLevelColor = ViewBindings.findChildViewById(rootView, id);
      if (lnLevelColor == null) {
        break missingId;
      }

      id = R.id.pgExam;
      ProgressBar pgExam = ViewBindings.findChildViewById(rootView, id);
      if (pgExam == null) {
        break missingId;
      }

      id = R.id.tvDownloadState;
      TextView tvDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadState == null) {
        break missingId;
      }

      id = R.id.tvHSKName;
      TextView tvHSKName = ViewBindings.findChildViewById(rootView, id);
      if (tvHSKName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root that is not a FrameLayout fails
      // with a ClassCastException, not the missing-view error.
      return new ItemHskPackageBinding((FrameLayout) rootView, cardMainContent, imgLock,
          lnLevelColor, pgExam, tvDownloadState, tvHSKName, tvProgress);
    }
    // Example: if imgLock were absent, the block would break at the second lookup and the message
    // would carry imgLock's full resource name, leaving the later ids unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
