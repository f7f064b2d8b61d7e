/*
 * Wraps an inflated item_word_conjugation layout as a ViewBinding that exposes its root
 * LinearLayoutCompat and ten required descendant LinearLayoutCompat views as final fields. Both
 * inflate overloads inflate the layout and pass the resulting root to bind. bind looks up each id
 * in a fixed order and builds an instance only when all ten are found. Callers either inflate
 * fresh views or call bind on a view they already hold, and getRoot returns the same root that
 * bind received. A lookup that finds nothing ends with a NullPointerException naming that id, so
 * no instance holds a null field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemWordConjugationBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root through getRoot, which returns it with its concrete
   * LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Set only by the private constructor, which bind calls after confirming the view exists; the
   * same holds for every public field below.
   */
  @NonNull
  public final LinearLayoutCompat containerConditionnel;

  @NonNull
  public final LinearLayoutCompat containerImperatif;

  @NonNull
  public final LinearLayoutCompat containerIndicatif;

  @NonNull
  public final LinearLayoutCompat containerParticipe;

  @NonNull
  public final LinearLayoutCompat containerSubjonctif;

  @NonNull
  public final LinearLayoutCompat layoutConditionnel;

  @NonNull
  public final LinearLayoutCompat layoutImperatif;

  @NonNull
  public final LinearLayoutCompat layoutIndicatif;

  @NonNull
  public final LinearLayoutCompat layoutParticipe;

  @NonNull
  public final LinearLayoutCompat layoutSubjonctif;

  /**
   * Private so bind is the only way to create an instance, which keeps the non-null guarantee on
   * every field.
   */
  private ItemWordConjugationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerConditionnel,
      @NonNull LinearLayoutCompat containerImperatif,
      @NonNull LinearLayoutCompat containerIndicatif,
      @NonNull LinearLayoutCompat containerParticipe,
      @NonNull LinearLayoutCompat containerSubjonctif,
      @NonNull LinearLayoutCompat layoutConditionnel,
      @NonNull LinearLayoutCompat layoutImperatif, @NonNull LinearLayoutCompat layoutIndicatif,
      @NonNull LinearLayoutCompat layoutParticipe, @NonNull LinearLayoutCompat layoutSubjonctif) {
    this.rootView = rootView;
    this.containerConditionnel = containerConditionnel;
    this.containerImperatif = containerImperatif;
    this.containerIndicatif = containerIndicatif;
    this.containerParticipe = containerParticipe;
    this.containerSubjonctif = containerSubjonctif;
    this.layoutConditionnel = layoutConditionnel;
    this.layoutImperatif = layoutImperatif;
    this.layoutIndicatif = layoutIndicatif;
    this.layoutParticipe = layoutParticipe;
    this.layoutSubjonctif = layoutSubjonctif;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static ItemWordConjugationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordConjugationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root rather than parent, which is the
    // view bind needs; parent is still used for layout params. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_word_conjugation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordConjugationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // naming the first view not found. Lookups run in field order, so with both
    // container_imperatif and layout_indicatif absent, the error names container_imperatif.
    missingId: {
      id = R.id.container_conditionnel;
      // findChildViewById searches below rootView. A view with this id but a different class fails
      // the typed assignment with ClassCastException instead of reaching the null check.
      LinearLayoutCompat containerConditionnel = ViewBindings.findChildViewById(rootView, id);
      if (containerConditionnel == null) {
        break missingId;
      }

      id = R.id.container_imperatif;
      LinearLayoutCompat containerImperatif = ViewBindings.findChildViewById(rootView, id);
      if (containerImperatif == null) {
        break missingId;
      }

      id = R.id.container_indicatif;
      LinearLayoutCompat containerIndicatif = ViewBindings.findChildViewById(rootView, id);
      if (containerIndicatif == null) {
        break missingId;
      }

      id = R.id.container_participe;
      LinearLayoutCompat containerParticipe = ViewBindings.findChildViewById(rootView, id);
      if (containerParticipe == null) {
        break missingId;
      }

      id = R.id.container_subjonctif;
      LinearLayoutCompat containerSubjonctif = ViewBindings.findChildViewById(rootView, id);
      if (containerSubjonctif == null) {
        break missingId;
      }

      id = R.id.layout_conditionnel;
      LinearLayoutCompat layoutConditionnel = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionnel == null) {
        break missingId;
      }

      id = R.id.layout_imperatif;
      LinearLayoutCompat layoutImperatif = ViewBindings.findChildViewById(rootView, id);
      if (layoutImperatif == null) {
        break missingId;
      }

      id = R.id.layout_indicatif;
      LinearLayoutCompat layoutIndicatif = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicatif == null) {
        break missingId;
      }

      id = R.id.layout_participe;
      LinearLayoutCompat layoutParticipe = ViewBindings.findChildViewById(rootView, id);
      if (layoutParticipe == null) {
        break missingId;
      }

      id = R.id.layout_subjonctif;
      LinearLayoutCompat layoutSubjonctif = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubjonctif == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayoutCompat; any other root throws
      // ClassCastException even after all ten children were found.
      return new ItemWordConjugationBinding((LinearLayoutCompat) rootView, containerConditionnel,
          containerImperatif, containerIndicatif, containerParticipe, containerSubjonctif,
          layoutConditionnel, layoutImperatif, layoutIndicatif, layoutParticipe, layoutSubjonctif);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in id/layout_subjonctif, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
