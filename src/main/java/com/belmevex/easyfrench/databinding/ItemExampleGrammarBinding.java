/*
 * Binds the item_example_grammar layout, a RelativeLayout root with an AppCompatImageView and a
 * TextView, to typed fields. bind finds both children by id, iv_speak first, and builds an
 * instance only if both exist. The inflate overloads inflate the layout and hand the root to bind.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_example_grammar.
 */
public final class ItemExampleGrammarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSpeak;

  @NonNull
  public final TextView tvGrammarExample;

  private ItemExampleGrammarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSpeak, @NonNull TextView tvGrammarExample) {
    this.rootView = rootView;
    this.ivSpeak = ivSpeak;
    this.tvGrammarExample = tvGrammarExample;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExampleGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root, which bind
    // needs. parent still supplies layout params. The root is added to parent below only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_example_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExampleGrammarBinding bind(@NonNull View rootView) {
    int id;
    // A missing iv_speak breaks out before tv_grammar_example is searched, so only the first
    // absent id is reported.
    missingId: {
      id = R.id.iv_speak;
      AppCompatImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.tv_grammar_example;
      TextView tvGrammarExample = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammarExample == null) {
        break missingId;
      }

      return new ItemExampleGrammarBinding((RelativeLayout) rootView, ivSpeak, tvGrammarExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
