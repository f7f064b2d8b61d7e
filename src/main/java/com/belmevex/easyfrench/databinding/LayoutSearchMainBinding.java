/*
 * Binds layout_search_main, a RelativeLayout root holding a single AndroidX SearchView. Both
 * inflate overloads build the tree and call bind. bind returns a binding when search_view is found
 * below the root, and otherwise throws a NullPointerException naming that id.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class LayoutSearchMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchView searchView;

  private LayoutSearchMainBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; a requested attach is done below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_view;
      // The SearchView is the AndroidX one, so a framework SearchView under this id fails the cast
      // on assignment with ClassCastException.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new LayoutSearchMainBinding((RelativeLayout) rootView, searchView);
    }
    // Only one lookup exists, so any break here means search_view was absent, and the message ends
    // in ":id/search_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
