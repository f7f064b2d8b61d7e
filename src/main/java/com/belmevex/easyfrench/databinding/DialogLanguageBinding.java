/*
 * Holds the RelativeLayout root of a dialog layout and four required children: a button, a
 * RecyclerView, an AppCompat SearchView and a title text view. inflate produces the tree and
 * passes it to bind. bind resolves the children by snake-case IDs in order and returns a binding
 * only when every one is present, otherwise throwing with the first missing ID's name.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.dialog_language.
 */
public final class DialogLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton closeBtn;

  @NonNull
  public final RecyclerView rv;

  /**
   * This is the AppCompat SearchView, not the framework android.widget.SearchView; the two are
   * separate classes.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogLanguageBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton closeBtn,
      @NonNull RecyclerView rv, @NonNull SearchView searchView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.rv = rv;
    this.searchView = searchView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; attachToParent true then adds the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names are camel-case forms of these layout IDs, so renaming close_btn, search_view
      // or tv_title in the layout means updating these R.id references.
      id = R.id.close_btn;
      AppCompatButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The lookup result is cast to the declared type, so a view of another class under
      // search_view fails here with ClassCastException rather than the missing-ID error.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only once all four children are found.
      return new DialogLanguageBinding((RelativeLayout) rootView, closeBtn, rv, searchView,
          tvTitle);
    }
    // id still holds the last ID searched, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
