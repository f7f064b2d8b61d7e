/*
 * Wraps the ConstraintLayout root of a layout and seven required descendants: an inner
 * ConstraintLayout, a SwipeRefreshLayout, a MyRecyclerView and placeholder views, as public final
 * fields. inflate creates the tree and passes it to bind. bind looks up every descendant by ID in
 * a fixed order and builds the binding only if all seven exist; the first missing one stops the
 * search and is named in a NullPointerException. An instance's references never change after
 * construction.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.custom_view.MyRecyclerView;

/**
 * Binding for R.layout.fragment_hsk.
 */
public final class FragmentHskBinding implements ViewBinding {
  /**
   * The outer root returned by getRoot; it is a different view from constraintContent, which bind
   * finds by ID among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final ImageView imgPlaceHolder;

  /**
   * Container for the placeholder image and texts, which are bound separately as imgPlaceHolder,
   * tvPlaceHolder and tvPlaceHolderAction.
   */
  @NonNull
  public final LinearLayout lnPlaceHolder;

  @NonNull
  public final MyRecyclerView rvExam;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView tvPlaceHolder;

  @NonNull
  public final TextView tvPlaceHolderAction;

  /**
   * Arguments are positional and tvPlaceHolder and tvPlaceHolderAction share a type, so swapping
   * them in bind's call would compile but bind each field to the other view.
   */
  private FragmentHskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContent, @NonNull ImageView imgPlaceHolder,
      @NonNull LinearLayout lnPlaceHolder, @NonNull MyRecyclerView rvExam,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull TextView tvPlaceHolder,
      @NonNull TextView tvPlaceHolderAction) {
    this.rootView = rootView;
    this.constraintContent = constraintContent;
    this.imgPlaceHolder = imgPlaceHolder;
    this.lnPlaceHolder = lnPlaceHolder;
    this.rvExam = rvExam;
    this.swipeToRefresh = swipeToRefresh;
    this.tvPlaceHolder = tvPlaceHolder;
    this.tvPlaceHolderAction = tvPlaceHolderAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hsk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The seven lookups run in this order. If constraintContent and imgPlaceHolder are found but
      // lnPlaceHolder is not, id holds lnPlaceHolder's ID at the break, and the remaining four
      // views are never searched.
      id = R.id.constraintContent;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.imgPlaceHolder;
      ImageView imgPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceHolder == null) {
        break missingId;
      }

      id = R.id.lnPlaceHolder;
      LinearLayout lnPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (lnPlaceHolder == null) {
        break missingId;
      }

      id = R.id.rvExam;
      // The result is cast to MyRecyclerView, so a plain RecyclerView under this ID fails with
      // ClassCastException, not with the missing-ID message.
      MyRecyclerView rvExam = ViewBindings.findChildViewById(rootView, id);
      if (rvExam == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tvPlaceHolder;
      TextView tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvPlaceHolderAction;
      TextView tvPlaceHolderAction = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolderAction == null) {
        break missingId;
      }

      // The outer ConstraintLayout cast runs only after all seven lookups succeed.
      return new FragmentHskBinding((ConstraintLayout) rootView, constraintContent, imgPlaceHolder,
          lnPlaceHolder, rvExam, swipeToRefresh, tvPlaceHolder, tvPlaceHolderAction);
    }
    // Reached only via a break; getResourceName gives the missing ID its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
