/*
 * Binds the item_content_grammar layout, a LinearLayout root holding one TextView, to typed
 * fields. Both inflate overloads inflate the layout and end in bind. bind looks the TextView up by
 * id and throws a NullPointerException naming that id when it is absent.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_content_grammar.
 */
public final class ItemContentGrammarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGrammarContent;

  private ItemContentGrammarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGrammarContent) {
    this.rootView = rootView;
    this.tvGrammarContent = tvGrammarContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation so that bind always receives the layout's own
    // root, whatever attachToParent says. With attachToRoot true, LayoutInflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.item_content_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentGrammarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_grammar_content;
      TextView tvGrammarContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammarContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemContentGrammarBinding((LinearLayout) rootView, tvGrammarContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
