/*
 * Binds a layout whose CoordinatorLayout root holds a crop view, a custom marking image view, word
 * and meaning text views, header and bottom bars and several buttons. bind checks sixteen ids one
 * after another and constructs the binding only if each is present, so every public field of an
 * instance is non-null. The two inflate methods only create the view tree and delegate to bind. A
 * caller that already has a tree can call bind directly with its root.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.camera.view.MarkWordImageView;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class FragmentDetectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Typed as a TextView although it sits among buttons. bind assigns whatever view carries this
   * id, so a layout type not assignable to TextView would fail with ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final TextView btnCropComplete;

  @NonNull
  public final AppCompatImageButton btnDetailMean;

  @NonNull
  public final AppCompatButton btnSelectAll;

  @NonNull
  public final AppCompatImageView btnSpeakWord;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final FrameLayout layoutCropView;

  @NonNull
  public final RelativeLayout linearBottom;

  @NonNull
  public final LinearLayout lnEdit;

  /**
   * An app-defined view class, so the layout must declare this class or a subclass under mark_view
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final MarkWordImageView markView;

  @NonNull
  public final RelativeLayout relaHeader;

  @NonNull
  public final TextView textMean;

  @NonNull
  public final TextView textWord;

  @NonNull
  public final TextView tvCropComplete;

  /**
   * Held as a plain View, so any widget type under view_scan binds without a cast failure.
   */
  @NonNull
  public final View viewScan;

  /**
   * Private; it takes the root plus sixteen children in field order, and only bind calls it, after
   * its null checks.
   */
  private FragmentDetectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnCropComplete,
      @NonNull AppCompatImageButton btnDetailMean, @NonNull AppCompatButton btnSelectAll,
      @NonNull AppCompatImageView btnSpeakWord, @NonNull CropImageView cropView,
      @NonNull ImageView imgEdit, @NonNull FrameLayout layoutCropView,
      @NonNull RelativeLayout linearBottom, @NonNull LinearLayout lnEdit,
      @NonNull MarkWordImageView markView, @NonNull RelativeLayout relaHeader,
      @NonNull TextView textMean, @NonNull TextView textWord, @NonNull TextView tvCropComplete,
      @NonNull View viewScan) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCropComplete = btnCropComplete;
    this.btnDetailMean = btnDetailMean;
    this.btnSelectAll = btnSelectAll;
    this.btnSpeakWord = btnSpeakWord;
    this.cropView = cropView;
    this.imgEdit = imgEdit;
    this.layoutCropView = layoutCropView;
    this.linearBottom = linearBottom;
    this.lnEdit = lnEdit;
    this.markView = markView;
    this.relaHeader = relaHeader;
    this.textMean = textMean;
    this.textWord = textWord;
    this.tvCropComplete = tvCropComplete;
    this.viewScan = viewScan;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_crop_complete;
      TextView btnCropComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnCropComplete == null) {
        break missingId;
      }

      id = R.id.btn_detail_mean;
      AppCompatImageButton btnDetailMean = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailMean == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      AppCompatButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_speak_word;
      AppCompatImageView btnSpeakWord = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakWord == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.layout_crop_view;
      FrameLayout layoutCropView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCropView == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      RelativeLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.lnEdit;
      LinearLayout lnEdit = ViewBindings.findChildViewById(rootView, id);
      if (lnEdit == null) {
        break missingId;
      }

      id = R.id.mark_view;
      MarkWordImageView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.rela_header;
      RelativeLayout relaHeader = ViewBindings.findChildViewById(rootView, id);
      if (relaHeader == null) {
        break missingId;
      }

      id = R.id.text_mean;
      TextView textMean = ViewBindings.findChildViewById(rootView, id);
      if (textMean == null) {
        break missingId;
      }

      id = R.id.text_word;
      TextView textWord = ViewBindings.findChildViewById(rootView, id);
      if (textWord == null) {
        break missingId;
      }

      id = R.id.tv_crop_complete;
      TextView tvCropComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvCropComplete == null) {
        break missingId;
      }

      id = R.id.view_scan;
      View viewScan = ViewBindings.findChildViewById(rootView, id);
      if (viewScan == null) {
        break missingId;
      }

      // Every local here has passed its null check. The root cast is the only unchecked step and
      // throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentDetectBinding((CoordinatorLayout) rootView, btnBack, btnCropComplete,
          btnDetailMean, btnSelectAll, btnSpeakWord, cropView, imgEdit, layoutCropView,
          linearBottom, lnEdit, markView, relaHeader, textMean, textWord, tvCropComplete,
          viewScan);
    }
    // id still holds the value assigned just before the failing lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
