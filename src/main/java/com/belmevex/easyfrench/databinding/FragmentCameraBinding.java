/*
 * Holds typed references to the views of the camera screen layout, so fragment code can reach the
 * preview, the capture button and the header and footer controls without its own view lookups.
 * Both inflate methods end in bind, and a caller that already has the inflated tree can call bind
 * directly with its root. bind looks up eleven ids before it builds anything, so an instance
 * exists only when all of them were found. The first absent id produces a NullPointerException
 * that names it.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnGallery;

  @NonNull
  public final ImageButton btnZoom;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ConstraintLayout relaBottom;

  @NonNull
  public final RelativeLayout relaHeader;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FloatingActionButton takePictureFab;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvGrallery;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnDownload, @NonNull ImageButton btnFlash,
      @NonNull ImageButton btnGallery, @NonNull ImageButton btnZoom,
      @NonNull CameraView cameraView, @NonNull ConstraintLayout relaBottom,
      @NonNull RelativeLayout relaHeader, @NonNull FrameLayout root,
      @NonNull FloatingActionButton takePictureFab, @NonNull TextView tvDownload,
      @NonNull TextView tvGrallery) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.btnFlash = btnFlash;
    this.btnGallery = btnGallery;
    this.btnZoom = btnZoom;
    this.cameraView = cameraView;
    this.relaBottom = relaBottom;
    this.relaHeader = relaHeader;
    this.root = root;
    this.takePictureFab = takePictureFab;
    this.tvDownload = tvDownload;
    this.tvGrallery = tvGrallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      ImageButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btn_zoom;
      ImageButton btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.rela_bottom;
      ConstraintLayout relaBottom = ViewBindings.findChildViewById(rootView, id);
      if (relaBottom == null) {
        break missingId;
      }

      id = R.id.rela_header;
      RelativeLayout relaHeader = ViewBindings.findChildViewById(rootView, id);
      if (relaHeader == null) {
        break missingId;
      }

      // The root itself serves as the root field, so it needs no lookup or null check. A root that
      // is not a FrameLayout fails here with ClassCastException instead of the missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.take_picture_fab;
      FloatingActionButton takePictureFab = ViewBindings.findChildViewById(rootView, id);
      if (takePictureFab == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_grallery;
      TextView tvGrallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGrallery == null) {
        break missingId;
      }

      return new FragmentCameraBinding((FrameLayout) rootView, btnBack, btnDownload, btnFlash,
          btnGallery, btnZoom, cameraView, relaBottom, relaHeader, root, takePictureFab,
          tvDownload, tvGrallery);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
