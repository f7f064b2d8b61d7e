/*
 * Gives typed access to the place_no_lyric tree: a RelativeLayout root with one image and one text
 * view. inflate builds the tree and passes it to bind. bind finds both children by id and then
 * either returns the binding or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class PlaceNoLyricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvPlace;

  @NonNull
  public final TextView tvPlace;

  private PlaceNoLyricBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvPlace,
      @NonNull TextView tvPlace) {
    this.rootView = rootView;
    this.imvPlace = imvPlace;
    this.tvPlace = tvPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceNoLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceNoLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.place_no_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceNoLyricBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imv_place;
      ImageView imvPlace = ViewBindings.findChildViewById(rootView, id);
      if (imvPlace == null) {
        break missingId;
      }

      id = R.id.tv_place;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-RelativeLayout root is reported
      // as ClassCastException at this point.
      return new PlaceNoLyricBinding((RelativeLayout) rootView, imvPlace, tvPlace);
    }
    // Example: if imv_place is found but tv_place is not, id holds R.id.tv_place and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
