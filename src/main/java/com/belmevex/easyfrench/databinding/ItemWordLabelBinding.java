/*
 * Wraps an item_word_label layout as a ViewBinding with a ConstraintLayout root and fifteen
 * required descendants. These are a FlowLayout from org.apmem.tools.layouts, a
 * HorizontalScrollView, two image views, a RelativeLayout, nine AppCompatTextView fields and one
 * plain View. inflate creates the tree and passes its root to bind, which resolves all fifteen ids
 * in declaration order before constructing the binding. The first id that cannot be found stops
 * the lookups and is reported by name in a NullPointerException, so a returned binding never holds
 * a null field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

import org.apmem.tools.layouts.FlowLayout;

public final class ItemWordLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from the org.apmem.tools.layouts library, so the view at flowPronounce must be declared
   * as that FlowLayout class or a subclass for the typed lookup to succeed.
   */
  @NonNull
  public final FlowLayout flowPronounce;

  /**
   * bind finds views by id anywhere under the root and does not check nesting, so the tag text
   * views resolve the same way whatever their parent is.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollTag;

  @NonNull
  public final AppCompatImageView imgSpeakVoice;

  @NonNull
  public final AppCompatImageView ivAddToNotebookDt;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final AppCompatTextView tvFr;

  @NonNull
  public final AppCompatTextView tvLevelTag;

  @NonNull
  public final AppCompatTextView tvTagAll;

  @NonNull
  public final AppCompatTextView tvTagEngVi;

  @NonNull
  public final AppCompatTextView tvTagGrammar;

  @NonNull
  public final AppCompatTextView tvTagMajor;

  @NonNull
  public final AppCompatTextView tvTagSentences;

  @NonNull
  public final AppCompatTextView tvTagSynonymous;

  @NonNull
  public final AppCompatTextView tvWordDt;

  /**
   * Plain View type; only the presence of view1 is required, whatever its class.
   */
  @NonNull
  public final View view1;

  /**
   * Parameter order must match the argument order at the end of bind. Nine parameters share the
   * AppCompatTextView type, so swapping two of them would still compile but bind the wrong views
   * to fields.
   */
  private ItemWordLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout flowPronounce, @NonNull HorizontalScrollView horizontalScrollTag,
      @NonNull AppCompatImageView imgSpeakVoice, @NonNull AppCompatImageView ivAddToNotebookDt,
      @NonNull RelativeLayout relativeParent, @NonNull AppCompatTextView tvFr,
      @NonNull AppCompatTextView tvLevelTag, @NonNull AppCompatTextView tvTagAll,
      @NonNull AppCompatTextView tvTagEngVi, @NonNull AppCompatTextView tvTagGrammar,
      @NonNull AppCompatTextView tvTagMajor, @NonNull AppCompatTextView tvTagSentences,
      @NonNull AppCompatTextView tvTagSynonymous, @NonNull AppCompatTextView tvWordDt,
      @NonNull View view1) {
    this.rootView = rootView;
    this.flowPronounce = flowPronounce;
    this.horizontalScrollTag = horizontalScrollTag;
    this.imgSpeakVoice = imgSpeakVoice;
    this.ivAddToNotebookDt = ivAddToNotebookDt;
    this.relativeParent = relativeParent;
    this.tvFr = tvFr;
    this.tvLevelTag = tvLevelTag;
    this.tvTagAll = tvTagAll;
    this.tvTagEngVi = tvTagEngVi;
    this.tvTagGrammar = tvTagGrammar;
    this.tvTagMajor = tvTagMajor;
    this.tvTagSentences = tvTagSentences;
    this.tvTagSynonymous = tvTagSynonymous;
    this.tvWordDt = tvWordDt;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the label root, then attaches it through addView
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_word_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordLabelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the fifteen lookups, so at any break it names the view just
    // searched for.
    missingId: {
      // Lookup order decides which id is reported: with flowPronounce and view1 both absent, the
      // message names flowPronounce.
      id = R.id.flowPronounce;
      FlowLayout flowPronounce = ViewBindings.findChildViewById(rootView, id);
      if (flowPronounce == null) {
        break missingId;
      }

      id = R.id.horizontalScrollTag;
      HorizontalScrollView horizontalScrollTag = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollTag == null) {
        break missingId;
      }

      id = R.id.imgSpeakVoice;
      AppCompatImageView imgSpeakVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeakVoice == null) {
        break missingId;
      }

      id = R.id.iv_add_to_notebook_dt;
      AppCompatImageView ivAddToNotebookDt = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToNotebookDt == null) {
        break missingId;
      }

      id = R.id.relativeParent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.tvFr;
      AppCompatTextView tvFr = ViewBindings.findChildViewById(rootView, id);
      if (tvFr == null) {
        break missingId;
      }

      id = R.id.tvLevelTag;
      AppCompatTextView tvLevelTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTag == null) {
        break missingId;
      }

      id = R.id.tvTagAll;
      AppCompatTextView tvTagAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTagAll == null) {
        break missingId;
      }

      id = R.id.tvTagEngVi;
      AppCompatTextView tvTagEngVi = ViewBindings.findChildViewById(rootView, id);
      if (tvTagEngVi == null) {
        break missingId;
      }

      id = R.id.tvTagGrammar;
      AppCompatTextView tvTagGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvTagGrammar == null) {
        break missingId;
      }

      id = R.id.tvTagMajor;
      AppCompatTextView tvTagMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvTagMajor == null) {
        break missingId;
      }

      id = R.id.tvTagSentences;
      AppCompatTextView tvTagSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSentences == null) {
        break missingId;
      }

      id = R.id.tvTagSynonymous;
      AppCompatTextView tvTagSynonymous = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSynonymous == null) {
        break missingId;
      }

      id = R.id.tv_word_dt;
      AppCompatTextView tvWordDt = ViewBindings.findChildViewById(rootView, id);
      if (tvWordDt == null) {
        break missingId;
      }

      id = R.id.view1;
      // The last lookup; passing it means all fifteen views exist, so the constructor call below
      // receives only non-null arguments.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after all children were found.
      return new ItemWordLabelBinding((ConstraintLayout) rootView, flowPronounce,
          horizontalScrollTag, imgSpeakVoice, ivAddToNotebookDt, relativeParent, tvFr, tvLevelTag,
          tvTagAll, tvTagEngVi, tvTagGrammar, tvTagMajor, tvTagSentences, tvTagSynonymous, tvWordDt,
          view1);
    }
    // Reached only by a break; getResourceName gives the package:type/entry form of the failing id
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
