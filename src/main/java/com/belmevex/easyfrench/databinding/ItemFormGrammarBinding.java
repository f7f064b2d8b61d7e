/*
 * Binds the item_form_grammar layout, a LinearLayout root holding one TextView, to typed fields.
 * The inflate overloads inflate the layout and pass the root to bind, which finds the TextView by
 * id and wraps both in a new instance.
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
 * Binding for R.layout.item_form_grammar.
 */
public final class ItemFormGrammarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvForm;

  private ItemFormGrammarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvForm) {
    this.rootView = rootView;
    this.tvForm = tvForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. The root is added to parent
    // later only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_form_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormGrammarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_form;
      TextView tvForm = ViewBindings.findChildViewById(rootView, id);
      if (tvForm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemFormGrammarBinding((LinearLayout) rootView, tvForm);
    }
    // Runs only when tv_form is missing, with id still set to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
