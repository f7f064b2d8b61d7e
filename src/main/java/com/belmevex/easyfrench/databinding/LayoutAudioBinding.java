/*
 * Keeps typed references to the layout_audio layout: a RelativeLayout root with a LinearLayout,
 * two TextViews, six ImageButtons, a ProgressBar and an AppCompatSeekBar. The inflate methods
 * inflate the layout and call bind, which finds the eleven children by id in a fixed order. The
 * instance is built only when every lookup succeeds; otherwise bind throws at the first missing
 * id, so all public fields are non-null for the caller.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.layout_audio.
 */
public final class LayoutAudioBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final ImageButton downloadAudioBtn;

  @NonNull
  public final ImageButton playPauseBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton replayAudioBtn;

  /**
   * Typed as AppCompatSeekBar, so the view under seek_bar must be of that class, not only a
   * SeekBar.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ImageButton skipBackBtn;

  @NonNull
  public final ImageButton skipNextBtn;

  @NonNull
  public final ImageButton speedAudioBtn;

  @NonNull
  public final TextView totalTimeTv;

  private LayoutAudioBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLl,
      @NonNull TextView currentTimeTv, @NonNull ImageButton downloadAudioBtn,
      @NonNull ImageButton playPauseBtn, @NonNull ProgressBar progressBar,
      @NonNull ImageButton replayAudioBtn, @NonNull AppCompatSeekBar seekBar,
      @NonNull ImageButton skipBackBtn, @NonNull ImageButton skipNextBtn,
      @NonNull ImageButton speedAudioBtn, @NonNull TextView totalTimeTv) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.currentTimeTv = currentTimeTv;
    this.downloadAudioBtn = downloadAudioBtn;
    this.playPauseBtn = playPauseBtn;
    this.progressBar = progressBar;
    this.replayAudioBtn = replayAudioBtn;
    this.seekBar = seekBar;
    this.skipBackBtn = skipBackBtn;
    this.skipNextBtn = skipNextBtn;
    this.speedAudioBtn = speedAudioBtn;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the RelativeLayout itself; with true the inflater
    // would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.layout_audio, parent, false);
    // A true flag with a null parent fails at addView, so a parent must be given when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the eleven lookups, so a break leaves it naming the child
    // that was not found.
    missingId: {
      id = R.id.bottom_ll;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.current_time_tv;
      TextView currentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.download_audio_btn;
      ImageButton downloadAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadAudioBtn == null) {
        break missingId;
      }

      id = R.id.play_pause_btn;
      ImageButton playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replay_audio_btn;
      ImageButton replayAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (replayAudioBtn == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.skip_back_btn;
      ImageButton skipBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBackBtn == null) {
        break missingId;
      }

      id = R.id.skip_next_btn;
      ImageButton skipNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipNextBtn == null) {
        break missingId;
      }

      id = R.id.speed_audio_btn;
      ImageButton speedAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (speedAudioBtn == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // Reached only once all eleven children are found; the RelativeLayout cast then throws
      // ClassCastException for a root of another type.
      return new LayoutAudioBinding((RelativeLayout) rootView, bottomLl, currentTimeTv,
          downloadAudioBtn, playPauseBtn, progressBar, replayAudioBtn, seekBar, skipBackBtn,
          skipNextBtn, speedAudioBtn, totalTimeTv);
    }
    // Example: if skip_back_btn were missing, the first seven lookups pass, the eighth breaks, and
    // the message names skip_back_btn while the last three ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
