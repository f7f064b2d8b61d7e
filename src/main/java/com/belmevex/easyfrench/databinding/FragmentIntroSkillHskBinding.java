/*
 * Binds the ConstraintLayout root of a layout to three required descendants, a LinearLayout and
 * two TextViews, exposed as final fields. inflate builds the tree and passes it to bind. bind
 * checks each ID in turn and returns a binding only when all three are present. It throws
 * NullPointerException naming the first missing ID otherwise.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.fragment_intro_skill_hsk.
 */
public final class FragmentIntroSkillHskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lnContent;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvStart;

  /**
   * Only bind calls this, after each argument has been checked for null; tvIntroduction and
   * tvStart share a type, so their positions must match the call there.
   */
  private FragmentIntroSkillHskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lnContent, @NonNull TextView tvIntroduction,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.lnContent = lnContent;
    this.tvIntroduction = tvIntroduction;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSkillHskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSkillHskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; when attachToParent is true, addView runs on parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_intro_skill_hsk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSkillHskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searches go lnContent, tvIntroduction, tvStart. If lnContent is missing, the break leaves
      // its ID in id and neither text view is searched.
      id = R.id.lnContent;
      LinearLayout lnContent = ViewBindings.findChildViewById(rootView, id);
      if (lnContent == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed.
      return new FragmentIntroSkillHskBinding((ConstraintLayout) rootView, lnContent,
          tvIntroduction, tvStart);
    }
    // Turns the numeric ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
