/*
 * Wraps the item_voice_select_new layout in typed fields. inflate builds the view tree from that
 * layout resource and hands its root to bind. bind looks up the frame and the two image views by
 * id and stores them, with the ConstraintLayout root, in final fields. Callers may also call bind
 * directly on a tree they inflated themselves, as long as its root is a ConstraintLayout holding
 * all three ids. Otherwise bind throws instead of returning a partly filled object.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVoiceSelectNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameVoice;

  @NonNull
  public final AppCompatImageView imgLock;

  @NonNull
  public final CircleImageView imgVoice;

  private ItemVoiceSelectNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameVoice, @NonNull AppCompatImageView imgLock,
      @NonNull CircleImageView imgVoice) {
    this.rootView = rootView;
    this.frameVoice = frameVoice;
    this.imgLock = imgLock;
    this.imgVoice = imgVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceSelectNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceSelectNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_voice_select_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceSelectNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a view is missing the break leaves id holding
    // the first absent one, which becomes its resource name in the exception message.
    missingId: {
      id = R.id.frameVoice;
      FrameLayout frameVoice = ViewBindings.findChildViewById(rootView, id);
      if (frameVoice == null) {
        break missingId;
      }

      id = R.id.imgLock;
      AppCompatImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.imgVoice;
      CircleImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all three children were found.
      return new ItemVoiceSelectNewBinding((ConstraintLayout) rootView, frameVoice, imgLock,
          imgVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
