/*
 * Binds the item_voice_select_settings layout to typed fields. inflate creates the views from that
 * resource and calls bind. bind finds cImg, cLock, cName and cRadio by id under a RelativeLayout
 * root. Each instance holds fixed references to one inflated tree, so a different tree needs its
 * own bind call.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVoiceSelectSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView cImg;

  @NonNull
  public final ImageView cLock;

  @NonNull
  public final TextView cName;

  @NonNull
  public final RadioButton cRadio;

  private ItemVoiceSelectSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView cImg, @NonNull ImageView cLock, @NonNull TextView cName,
      @NonNull RadioButton cRadio) {
    this.rootView = rootView;
    this.cImg = cImg;
    this.cLock = cLock;
    this.cName = cName;
    this.cRadio = cRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceSelectSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceSelectSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches here; the addView below adds the root only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_voice_select_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceSelectSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order c_img, c_lock, c_name, c_radio. For example, if both c_lock and
    // c_name are absent, the break happens at c_lock, so the message names c_lock only.
    missingId: {
      id = R.id.c_img;
      CircleImageView cImg = ViewBindings.findChildViewById(rootView, id);
      if (cImg == null) {
        break missingId;
      }

      id = R.id.c_lock;
      ImageView cLock = ViewBindings.findChildViewById(rootView, id);
      if (cLock == null) {
        break missingId;
      }

      id = R.id.c_name;
      TextView cName = ViewBindings.findChildViewById(rootView, id);
      if (cName == null) {
        break missingId;
      }

      id = R.id.c_radio;
      RadioButton cRadio = ViewBindings.findChildViewById(rootView, id);
      if (cRadio == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even after
      // all four children were found.
      return new ItemVoiceSelectSettingsBinding((RelativeLayout) rootView, cImg, cLock, cName,
          cRadio);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
