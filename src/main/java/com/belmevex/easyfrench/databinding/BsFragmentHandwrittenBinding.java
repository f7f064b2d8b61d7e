/*
 * Gives typed access to the views of the bs_fragment_handwritten layout. Either inflate overload
 * builds the view tree and hands its root to bind, which looks up ten required children by id and
 * passes them with the root to the private constructor. The root RelativeLayout is stored twice,
 * as the value of getRoot and as the bsHandwrite field. Binding ends in an exception at the first
 * missing child, so a returned object never has a null field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.view.handwrite.WriteCanvasView;

public final class BsFragmentHandwrittenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind takes it from the root by a cast, so it cannot trigger the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout bsHandwrite;

  @NonNull
  public final TextView btnActionSearch;

  @NonNull
  public final ImageButton btnBackspace;

  @NonNull
  public final TextView btnClearPath;

  @NonNull
  public final TextView btnUndoPath;

  /**
   * The lookup in bind returns whatever view carries handwrite_canvas_view, and the assignment to
   * this type casts it, so a view of another class there throws ClassCastException.
   */
  @NonNull
  public final WriteCanvasView handwriteCanvasView;

  @NonNull
  public final LinearLayout linearControl;

  @NonNull
  public final RelativeLayout relaContent;

  @NonNull
  public final RelativeLayout relaHandwriteHeader;

  @NonNull
  public final RecyclerView rvWords;

  @NonNull
  public final TextView tvNoInternet;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private BsFragmentHandwrittenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bsHandwrite, @NonNull TextView btnActionSearch,
      @NonNull ImageButton btnBackspace, @NonNull TextView btnClearPath,
      @NonNull TextView btnUndoPath, @NonNull WriteCanvasView handwriteCanvasView,
      @NonNull LinearLayout linearControl, @NonNull RelativeLayout relaContent,
      @NonNull RelativeLayout relaHandwriteHeader, @NonNull RecyclerView rvWords,
      @NonNull TextView tvNoInternet) {
    this.rootView = rootView;
    this.bsHandwrite = bsHandwrite;
    this.btnActionSearch = btnActionSearch;
    this.btnBackspace = btnBackspace;
    this.btnClearPath = btnClearPath;
    this.btnUndoPath = btnUndoPath;
    this.handwriteCanvasView = handwriteCanvasView;
    this.linearControl = linearControl;
    this.relaContent = relaContent;
    this.relaHandwriteHeader = relaHandwriteHeader;
    this.rvWords = rvWords;
    this.tvNoInternet = tvNoInternet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsFragmentHandwrittenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no container to take layout parameters from
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsFragmentHandwrittenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to addView below. Passing the parent here still lets the inflater
    // build layout parameters for the root from it.
    View root = inflater.inflate(R.layout.bs_fragment_handwritten, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsFragmentHandwrittenBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails this cast with ClassCastException before any
      // child is searched.
      RelativeLayout bsHandwrite = (RelativeLayout) rootView;

      // id is set before each lookup, so after a break it holds the first missing view's id; views
      // later in the sequence are neither checked nor reported.
      id = R.id.btn_action_search;
      TextView btnActionSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSearch == null) {
        break missingId;
      }

      id = R.id.btn_backspace;
      ImageButton btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btn_clear_path;
      TextView btnClearPath = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPath == null) {
        break missingId;
      }

      id = R.id.btn_undo_path;
      TextView btnUndoPath = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoPath == null) {
        break missingId;
      }

      id = R.id.handwrite_canvas_view;
      WriteCanvasView handwriteCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (handwriteCanvasView == null) {
        break missingId;
      }

      id = R.id.linear_control;
      LinearLayout linearControl = ViewBindings.findChildViewById(rootView, id);
      if (linearControl == null) {
        break missingId;
      }

      id = R.id.rela_content;
      RelativeLayout relaContent = ViewBindings.findChildViewById(rootView, id);
      if (relaContent == null) {
        break missingId;
      }

      id = R.id.rela_handwrite_header;
      RelativeLayout relaHandwriteHeader = ViewBindings.findChildViewById(rootView, id);
      if (relaHandwriteHeader == null) {
        break missingId;
      }

      id = R.id.rv_words;
      RecyclerView rvWords = ViewBindings.findChildViewById(rootView, id);
      if (rvWords == null) {
        break missingId;
      }

      id = R.id.tv_no_internet;
      TextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the same root object fills both the rootView
      // and bsHandwrite parameters.
      return new BsFragmentHandwrittenBinding((RelativeLayout) rootView, bsHandwrite,
          btnActionSearch, btnBackspace, btnClearPath, btnUndoPath, handwriteCanvasView,
          linearControl, relaContent, relaHandwriteHeader, rvWords, tvNoInternet);
    }
    // Runs only after a break. getResourceName turns the int id into package:type/entry form, so a
    // missing btn_backspace gives a message ending in id/btn_backspace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
