/*
 * Connects PodcastBSDF to its inflated layout. It looks up each view by id, checks its type, and
 * stores it in the fragment's fields. Six buttons get a debounced click listener that sends every
 * click to onPlayVideo, which tells the buttons apart by view id. The constructor also reads
 * colour resources from the layout's context. unbind later clears the fields and listeners, so the
 * binding must be built once and unbound at most once.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class PodcastBSDF_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that marks the binding as cleared.
   */
  private PodcastBSDF target;

  private View viewDownloadAudioBtn;

  private View viewReplayAudioBtn;

  private View viewPlayPauseBtn;

  /**
   * The skip buttons have no field in the fragment, so these references are the only way unbind
   * can reach them to remove their listeners.
   */
  private View viewSkipBackBtn;

  private View viewSpeedAudioBtn;

  private View viewSkipNextBtn;

  public PodcastBSDF_ViewBinding(final PodcastBSDF target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once with a message naming the field if the id is missing or the
    // view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.play_pause_btn, "field 'playPauseButton' and method 'onPlayVideo'");
    target.playPauseButton = Utils.castView(view, R.id.play_pause_btn, "field 'playPauseButton'", ImageButton.class);
    viewPlayPauseBtn = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs onPlayVideo only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_audio_btn, "field 'replayAudioButton' and method 'onPlayVideo'");
    target.replayAudioButton = Utils.castView(view, R.id.replay_audio_btn, "field 'replayAudioButton'", ImageButton.class);
    viewReplayAudioBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_audio_btn, "field 'speedAudioButton' and method 'onPlayVideo'");
    target.speedAudioButton = Utils.castView(view, R.id.speed_audio_btn, "field 'speedAudioButton'", ImageButton.class);
    viewSpeedAudioBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_audio_btn, "field 'downloadAudioButton' and method 'onPlayVideo'");
    target.downloadAudioButton = Utils.castView(view, R.id.download_audio_btn, "field 'downloadAudioButton'", ImageButton.class);
    viewDownloadAudioBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo(p0);
      }
    });
    target.currentTimeTextView = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTextView'", TextView.class);
    target.totalTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTextView'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.containerAdViewMedium = Utils.findRequiredViewAsType(source, R.id.adViewMedium, "field 'containerAdViewMedium'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.skip_back_btn, "method 'onPlayVideo'");
    viewSkipBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_next_btn, "method 'onPlayVideo'");
    viewSkipNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo(p0);
      }
    });
    Context context = source.getContext();
    // Colours are read once from the layout's context, so the fragment's colour fields keep these
    // values after the theme changes.
    target.colorBlack = ContextCompat.getColor(context, android.R.color.black);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorAccentNight = ContextCompat.getColor(context, R.color.colorAccentNight);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    PodcastBSDF target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the view fields are cleared, the fragment's null checks on seekBar and
    // downloadAudioButton turn later timer ticks and events into no-ops.
    target.tv_title = null;
    target.tv_desc = null;
    target.bottomLayout = null;
    target.playPauseButton = null;
    target.replayAudioButton = null;
    target.speedAudioButton = null;
    target.downloadAudioButton = null;
    target.currentTimeTextView = null;
    target.totalTimeTextView = null;
    target.seekBar = null;
    target.progressBar = null;
    target.containerAdViewMedium = null;

    // Removing each listener ensures that clicks after unbinding never reach the fragment.
    viewPlayPauseBtn.setOnClickListener(null);
    viewPlayPauseBtn = null;
    viewReplayAudioBtn.setOnClickListener(null);
    viewReplayAudioBtn = null;
    viewSpeedAudioBtn.setOnClickListener(null);
    viewSpeedAudioBtn = null;
    viewDownloadAudioBtn.setOnClickListener(null);
    viewDownloadAudioBtn = null;
    viewSkipBackBtn.setOnClickListener(null);
    viewSkipBackBtn = null;
    viewSkipNextBtn.setOnClickListener(null);
    viewSkipNextBtn = null;
  }
}
