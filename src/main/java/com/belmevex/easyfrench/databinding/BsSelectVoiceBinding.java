/*
 * Gives typed access to the views of the bs_select_voice layout. The inflate overloads build the
 * tree and pass its root to bind, which fetches eleven required children by id. It then hands
 * them, with the root cast to LinearLayout, to the private constructor. No field is taken from the
 * root itself. Binding stops with an exception at the first child not found, so callers receive a
 * complete object or nothing.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class BsSelectVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintAudioSpeed;

  /**
   * Both image views are required like any other field: a layout without imageView3 or imageView5
   * makes bind throw.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  /**
   * The two voice lists are separate required RecyclerViews; bind checks that each exists, not
   * what it holds.
   */
  @NonNull
  public final RecyclerView rvVoicesFr;

  @NonNull
  public final RecyclerView rvVoicesUk;

  /**
   * Declared as AppCompatSeekBar, so the view created for the seekBar id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView tvAudioSpeed;

  @NonNull
  public final TextView tvBsLabel;

  @NonNull
  public final TextView tvLabelFr;

  @NonNull
  public final TextView tvLabelUk;

  @NonNull
  public final TextView tvSettingHint;

  /**
   * Only bind calls this, after every argument has passed its null check; the constructor just
   * stores them.
   */
  private BsSelectVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintAudioSpeed, @NonNull ImageView imageView3,
      @NonNull ImageView imageView5, @NonNull RecyclerView rvVoicesFr,
      @NonNull RecyclerView rvVoicesUk, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView tvAudioSpeed, @NonNull TextView tvBsLabel, @NonNull TextView tvLabelFr,
      @NonNull TextView tvLabelUk, @NonNull TextView tvSettingHint) {
    this.rootView = rootView;
    this.constraintAudioSpeed = constraintAudioSpeed;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.rvVoicesFr = rvVoicesFr;
    this.rvVoicesUk = rvVoicesUk;
    this.seekBar = seekBar;
    this.tvAudioSpeed = tvAudioSpeed;
    this.tvBsLabel = tvBsLabel;
    this.tvLabelFr = tvLabelFr;
    this.tvLabelUk = tvLabelUk;
    this.tvSettingHint = tvSettingHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsSelectVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsSelectVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent is passed only so layout parameters can be
    // built for the root.
    View root = inflater.inflate(R.layout.bs_select_voice, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsSelectVoiceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookups run in a fixed order and id is overwritten before each one, so if tvAudioSpeed
      // and tvSettingHint are both absent, only tvAudioSpeed is named.
      id = R.id.constraintAudioSpeed;
      ConstraintLayout constraintAudioSpeed = ViewBindings.findChildViewById(rootView, id);
      if (constraintAudioSpeed == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.rv_voices_fr;
      RecyclerView rvVoicesFr = ViewBindings.findChildViewById(rootView, id);
      if (rvVoicesFr == null) {
        break missingId;
      }

      id = R.id.rv_voices_uk;
      RecyclerView rvVoicesUk = ViewBindings.findChildViewById(rootView, id);
      if (rvVoicesUk == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvAudioSpeed;
      TextView tvAudioSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSpeed == null) {
        break missingId;
      }

      id = R.id.tv_bs_label;
      TextView tvBsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBsLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelFr;
      TextView tvLabelFr = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFr == null) {
        break missingId;
      }

      id = R.id.tvLabelUk;
      TextView tvLabelUk = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUk == null) {
        break missingId;
      }

      id = R.id.tv_setting_hint;
      TextView tvSettingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingHint == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a wrong root type surfaces
      // here as ClassCastException and never hides a missing-view error.
      return new BsSelectVoiceBinding((LinearLayout) rootView, constraintAudioSpeed, imageView3,
          imageView5, rvVoicesFr, rvVoicesUk, seekBar, tvAudioSpeed, tvBsLabel, tvLabelFr,
          tvLabelUk, tvSettingHint);
    }
    // getResourceName renders the id as package:type/entry, so a missing rv_voices_uk yields a
    // message ending in id/rv_voices_uk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
