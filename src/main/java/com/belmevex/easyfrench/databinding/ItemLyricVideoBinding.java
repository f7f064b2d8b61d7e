/*
 * Holds typed references to the views of the item_lyric_video layout: a RelativeLayout root with
 * two ImageButtons, two TextViews and a plain View. Both inflate overloads end in bind, which
 * looks up each child by ID and passes them all to the private constructor. A binding therefore
 * exists only when every required child was found. The one-argument inflate uses no parent and
 * does not attach, so the caller must add the root to a hierarchy itself.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemLyricVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton icPlay;

  @NonNull
  public final ImageButton icSearch;

  @NonNull
  public final TextView lyricSubTv;

  @NonNull
  public final TextView lyricTrans;

  @NonNull
  public final View view;

  private ItemLyricVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton icPlay,
      @NonNull ImageButton icSearch, @NonNull TextView lyricSubTv, @NonNull TextView lyricTrans,
      @NonNull View view) {
    this.rootView = rootView;
    this.icPlay = icPlay;
    this.icSearch = icSearch;
    this.lyricSubTv = lyricSubTv;
    this.lyricTrans = lyricTrans;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLyricVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLyricVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use the parent's layout
    // params without adding the view. Adding happens on the next line, so attachToParent true with
    // a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_lyric_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLyricVideoBinding bind(@NonNull View rootView) {
    // id holds the ID of the view looked up last, for the error message.
    int id;
    // The labelled block is left at the first missing child, and children are checked in the order
    // below. If ic_play exists but ic_search does not, the message names ic_search and the later
    // IDs are never checked.
    missingId: {
      id = R.id.ic_play;
      // findChildViewById returns the generic type, so a view with this ID but another class fails
      // with ClassCastException here, not with the missing-view error.
      ImageButton icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageButton icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.lyric_sub_tv;
      TextView lyricSubTv = ViewBindings.findChildViewById(rootView, id);
      if (lyricSubTv == null) {
        break missingId;
      }

      id = R.id.lyric_trans;
      TextView lyricTrans = ViewBindings.findChildViewById(rootView, id);
      if (lyricTrans == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child exists.
      return new ItemLyricVideoBinding((RelativeLayout) rootView, icPlay, icSearch, lyricSubTv,
          lyricTrans, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
