/*
 * Binds the item_mini_answer layout, whose CardView root wraps a MiniAnswerView. Each inflate
 * overload calls bind, which checks for the one required child and builds the binding only if it
 * is present.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.custom_view.hsk_view.MiniAnswerView;

public final class ItemMiniAnswerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final MiniAnswerView miniAnswer;

  private ItemMiniAnswerBinding(@NonNull CardView rootView, @NonNull CardView cardContent,
      @NonNull MiniAnswerView miniAnswer) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.miniAnswer = miniAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mini_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniAnswerBinding bind(@NonNull View rootView) {
    // id holds the ID of the view looked up last, for the error message.
    int id;
    missingId: {
      // The root itself fills cardContent, so it is cast rather than looked up, and cardContent
      // and rootView end up as the same CardView. A root that is not a CardView throws
      // ClassCastException here, before any lookup.
      CardView cardContent = (CardView) rootView;

      // This is the only lookup, so miniAnswer is the only ID the error below can ever report.
      id = R.id.miniAnswer;
      MiniAnswerView miniAnswer = ViewBindings.findChildViewById(rootView, id);
      if (miniAnswer == null) {
        break missingId;
      }

      return new ItemMiniAnswerBinding((CardView) rootView, cardContent, miniAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
