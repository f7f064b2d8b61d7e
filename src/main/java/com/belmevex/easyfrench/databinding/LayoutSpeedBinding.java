/*
 * Binds layout_speed, a RelativeLayout holding two image views, an AppCompatSeekBar and a text
 * view. Each inflate call builds the tree from that resource and finishes in bind. bind looks up
 * the four children in order: rabbit_iv, seek_bar, speed_tv, turtle_iv. It returns the binding
 * only when all four exist; the first absent one is named in a NullPointerException.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class LayoutSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rabbitIv;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final ImageView turtleIv;

  private LayoutSpeedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rabbitIv,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView speedTv, @NonNull ImageView turtleIv) {
    this.rootView = rootView;
    this.rabbitIv = rabbitIv;
    this.seekBar = seekBar;
    this.speedTv = speedTv;
    this.turtleIv = turtleIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the view unattached and gives the root's layout attributes no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The manual addView below runs only for a true
    // attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeedBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, a break keeps the id that failed. If seek_bar and
    // turtle_iv are both missing, seek_bar is reported and turtle_iv is never checked.
    missingId: {
      id = R.id.rabbit_iv;
      ImageView rabbitIv = ViewBindings.findChildViewById(rootView, id);
      if (rabbitIv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.speed_tv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.turtle_iv;
      ImageView turtleIv = ViewBindings.findChildViewById(rootView, id);
      if (turtleIv == null) {
        break missingId;
      }

      // The root is cast here, after all lookups; a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view message.
      return new LayoutSpeedBinding((RelativeLayout) rootView, rabbitIv, seekBar, speedTv,
          turtleIv);
    }
    // getResourceName gives the "package:id/name" form, so a missing speed_tv produces a message
    // ending in ":id/speed_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
