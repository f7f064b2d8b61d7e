/*
 * Binds AudioSpeedDF to its inflated layout. The constructor fills the four view fields by id,
 * resolves the colors against the layout's context and loads the speed format string. unbind
 * clears the view fields again, and the target is held only between construction and unbind.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class AudioSpeedDF_ViewBinding implements Unbinder {
  private AudioSpeedDF target;

  @UiThread
  public AudioSpeedDF_ViewBinding(AudioSpeedDF target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // layout must contain all four views.
    target.turtleImageView = Utils.findRequiredViewAsType(source, R.id.turtle_iv, "field 'turtleImageView'", ImageView.class);
    target.rabbitImageView = Utils.findRequiredViewAsType(source, R.id.rabbit_iv, "field 'rabbitImageView'", ImageView.class);
    target.speedTextView = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTextView'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are read through the layout view's context, so they follow that context's theme and
    // configuration.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.audioSpeed = res.getString(R.string.audio_speed);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSpeedDF target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the color ints and the format string stay on the fragment.
    target.turtleImageView = null;
    target.rabbitImageView = null;
    target.speedTextView = null;
    target.seekBar = null;
  }
}
