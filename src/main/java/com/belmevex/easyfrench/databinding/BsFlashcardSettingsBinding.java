/*
 * Binds the bs_flashcard_settings layout: a RelativeLayout root holding an app bar with toolbar,
 * title and right-hand button, two standalone labels, and six entries formed by crossing word,
 * phonetic and meaning with front and back. Each entry contributes four views, a RelativeLayout,
 * an img TextView, a SwitchCompat and a tv TextView, so the thirty child fields fall into regular
 * groups. bind looks up all thirty in a fixed sequence and throws at the first one absent, so a
 * returned binding has every field set. inflate only creates the tree before calling bind.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

public final class BsFlashcardSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Outer app bar container. toolBar, toolBarTitle and rightToolbarBtn are separate fields, each
   * found by searching from the root rather than inside this view.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * One of six RelativeLayouts, one per combination of back or front with meaning, phonetic and
   * word. Each combination also has an img, a switch and a tv field with the same name suffix.
   */
  @NonNull
  public final RelativeLayout backMeaning;

  @NonNull
  public final RelativeLayout backPhonetic;

  @NonNull
  public final RelativeLayout backWord;

  @NonNull
  public final RelativeLayout frontMeaning;

  @NonNull
  public final RelativeLayout frontPhonetic;

  @NonNull
  public final RelativeLayout frontWord;

  /**
   * Declared as TextView despite the img prefix; bind assigns these six ids to TextView variables,
   * so the layout must use TextView or a subclass for them.
   */
  @NonNull
  public final TextView imgMeaningBack;

  @NonNull
  public final TextView imgMeaningFront;

  @NonNull
  public final TextView imgPhoneticBack;

  @NonNull
  public final TextView imgPhoneticFront;

  @NonNull
  public final TextView imgWordBack;

  @NonNull
  public final TextView imgWordFront;

  /**
   * Typed as AppCompatButton, so the view under right_toolbar_btn must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton rightToolbarBtn;

  /**
   * One SwitchCompat per side and content kind, matching the RelativeLayout and TextView fields
   * with the same name suffix.
   */
  @NonNull
  public final SwitchCompat switchMeaningBack;

  @NonNull
  public final SwitchCompat switchMeaningFront;

  @NonNull
  public final SwitchCompat switchPhoneticBack;

  @NonNull
  public final SwitchCompat switchPhoneticFront;

  @NonNull
  public final SwitchCompat switchWordBack;

  @NonNull
  public final SwitchCompat switchWordFront;

  /**
   * This is the androidx.appcompat Toolbar from the import, not android.widget.Toolbar. A layout
   * using the platform class would fail the cast in bind, because the two classes are unrelated.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * tvBack and tvFront are standalone labels, separate from the six tv fields whose names end in
   * Back or Front.
   */
  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFront;

  @NonNull
  public final TextView tvMeaningBack;

  @NonNull
  public final TextView tvMeaningFront;

  @NonNull
  public final TextView tvPhoneticBack;

  @NonNull
  public final TextView tvPhoneticFront;

  @NonNull
  public final TextView tvWordBack;

  @NonNull
  public final TextView tvWordFront;

  /**
   * Receives the thirty children in the order the fields are declared, which is also the order
   * bind finds them. Swapping two arguments of the same type, such as two TextViews, still
   * compiles but wires the wrong views to the fields.
   */
  private BsFlashcardSettingsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout backMeaning, @NonNull RelativeLayout backPhonetic,
      @NonNull RelativeLayout backWord, @NonNull RelativeLayout frontMeaning,
      @NonNull RelativeLayout frontPhonetic, @NonNull RelativeLayout frontWord,
      @NonNull TextView imgMeaningBack, @NonNull TextView imgMeaningFront,
      @NonNull TextView imgPhoneticBack, @NonNull TextView imgPhoneticFront,
      @NonNull TextView imgWordBack, @NonNull TextView imgWordFront,
      @NonNull AppCompatButton rightToolbarBtn, @NonNull SwitchCompat switchMeaningBack,
      @NonNull SwitchCompat switchMeaningFront, @NonNull SwitchCompat switchPhoneticBack,
      @NonNull SwitchCompat switchPhoneticFront, @NonNull SwitchCompat switchWordBack,
      @NonNull SwitchCompat switchWordFront, @NonNull Toolbar toolBar,
      @NonNull TextView toolBarTitle, @NonNull TextView tvBack, @NonNull TextView tvFront,
      @NonNull TextView tvMeaningBack, @NonNull TextView tvMeaningFront,
      @NonNull TextView tvPhoneticBack, @NonNull TextView tvPhoneticFront,
      @NonNull TextView tvWordBack, @NonNull TextView tvWordFront) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backMeaning = backMeaning;
    this.backPhonetic = backPhonetic;
    this.backWord = backWord;
    this.frontMeaning = frontMeaning;
    this.frontPhonetic = frontPhonetic;
    this.frontWord = frontWord;
    this.imgMeaningBack = imgMeaningBack;
    this.imgMeaningFront = imgMeaningFront;
    this.imgPhoneticBack = imgPhoneticBack;
    this.imgPhoneticFront = imgPhoneticFront;
    this.imgWordBack = imgWordBack;
    this.imgWordFront = imgWordFront;
    this.rightToolbarBtn = rightToolbarBtn;
    this.switchMeaningBack = switchMeaningBack;
    this.switchMeaningFront = switchMeaningFront;
    this.switchPhoneticBack = switchPhoneticBack;
    this.switchPhoneticFront = switchPhoneticFront;
    this.switchWordBack = switchWordBack;
    this.switchWordFront = switchWordFront;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
    this.tvBack = tvBack;
    this.tvFront = tvFront;
    this.tvMeaningBack = tvMeaningBack;
    this.tvMeaningFront = tvMeaningFront;
    this.tvPhoneticBack = tvPhoneticBack;
    this.tvPhoneticFront = tvPhoneticFront;
    this.tvWordBack = tvWordBack;
    this.tvWordFront = tvWordFront;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsFlashcardSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes are not turned into container
    // parameters and the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsFlashcardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own RelativeLayout. Attachment
    // happens by hand below, and a true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.bs_flashcard_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsFlashcardSettingsBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labeled block, so the message below can name
    // the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first one to return null ends the block. Later
      // ids are then never checked, so a layout missing several views reports only the earliest in
      // this sequence, e.g. app_bar before tool_bar.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_meaning;
      RelativeLayout backMeaning = ViewBindings.findChildViewById(rootView, id);
      if (backMeaning == null) {
        break missingId;
      }

      id = R.id.back_phonetic;
      RelativeLayout backPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (backPhonetic == null) {
        break missingId;
      }

      id = R.id.back_word;
      RelativeLayout backWord = ViewBindings.findChildViewById(rootView, id);
      if (backWord == null) {
        break missingId;
      }

      id = R.id.front_meaning;
      RelativeLayout frontMeaning = ViewBindings.findChildViewById(rootView, id);
      if (frontMeaning == null) {
        break missingId;
      }

      id = R.id.front_phonetic;
      RelativeLayout frontPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (frontPhonetic == null) {
        break missingId;
      }

      id = R.id.front_word;
      RelativeLayout frontWord = ViewBindings.findChildViewById(rootView, id);
      if (frontWord == null) {
        break missingId;
      }

      // These six lookups assign to TextView variables. findChildViewById is generic, so a view of
      // another class under one of these ids throws ClassCastException here instead of the
      // missing-view error.
      id = R.id.img_meaning_back;
      TextView imgMeaningBack = ViewBindings.findChildViewById(rootView, id);
      if (imgMeaningBack == null) {
        break missingId;
      }

      id = R.id.img_meaning_front;
      TextView imgMeaningFront = ViewBindings.findChildViewById(rootView, id);
      if (imgMeaningFront == null) {
        break missingId;
      }

      id = R.id.img_phonetic_back;
      TextView imgPhoneticBack = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoneticBack == null) {
        break missingId;
      }

      id = R.id.img_phonetic_front;
      TextView imgPhoneticFront = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoneticFront == null) {
        break missingId;
      }

      id = R.id.img_word_back;
      TextView imgWordBack = ViewBindings.findChildViewById(rootView, id);
      if (imgWordBack == null) {
        break missingId;
      }

      id = R.id.img_word_front;
      TextView imgWordFront = ViewBindings.findChildViewById(rootView, id);
      if (imgWordFront == null) {
        break missingId;
      }

      id = R.id.right_toolbar_btn;
      AppCompatButton rightToolbarBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightToolbarBtn == null) {
        break missingId;
      }

      // The six switch lookups follow the same fixed pattern; each one must resolve to a
      // SwitchCompat or a subclass, or the assignment fails with ClassCastException.
      id = R.id.switch_meaning_back;
      SwitchCompat switchMeaningBack = ViewBindings.findChildViewById(rootView, id);
      if (switchMeaningBack == null) {
        break missingId;
      }

      id = R.id.switch_meaning_front;
      SwitchCompat switchMeaningFront = ViewBindings.findChildViewById(rootView, id);
      if (switchMeaningFront == null) {
        break missingId;
      }

      id = R.id.switch_phonetic_back;
      SwitchCompat switchPhoneticBack = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneticBack == null) {
        break missingId;
      }

      id = R.id.switch_phonetic_front;
      SwitchCompat switchPhoneticFront = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneticFront == null) {
        break missingId;
      }

      id = R.id.switch_word_back;
      SwitchCompat switchWordBack = ViewBindings.findChildViewById(rootView, id);
      if (switchWordBack == null) {
        break missingId;
      }

      id = R.id.switch_word_front;
      SwitchCompat switchWordFront = ViewBindings.findChildViewById(rootView, id);
      if (switchWordFront == null) {
        break missingId;
      }

      // Searched from rootView like every other lookup, so for bind it does not matter whether the
      // view sits inside appBar or elsewhere in the tree.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // The ids tvBack and tvFront are camelCase, unlike the snake_case ids around them. Renaming
      // either id in the layout requires changing these R.id references too.
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvFront;
      TextView tvFront = ViewBindings.findChildViewById(rootView, id);
      if (tvFront == null) {
        break missingId;
      }

      id = R.id.tv_meaning_back;
      TextView tvMeaningBack = ViewBindings.findChildViewById(rootView, id);
      if (tvMeaningBack == null) {
        break missingId;
      }

      id = R.id.tv_meaning_front;
      TextView tvMeaningFront = ViewBindings.findChildViewById(rootView, id);
      if (tvMeaningFront == null) {
        break missingId;
      }

      id = R.id.tv_phonetic_back;
      TextView tvPhoneticBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneticBack == null) {
        break missingId;
      }

      id = R.id.tv_phonetic_front;
      TextView tvPhoneticFront = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneticFront == null) {
        break missingId;
      }

      id = R.id.tv_word_back;
      TextView tvWordBack = ViewBindings.findChildViewById(rootView, id);
      if (tvWordBack == null) {
        break missingId;
      }

      id = R.id.tv_word_front;
      TextView tvWordFront = ViewBindings.findChildViewById(rootView, id);
      if (tvWordFront == null) {
        break missingId;
      }

      // All thirty lookups have succeeded at this point. The root cast is the last check and
      // throws ClassCastException if the layout root is not a RelativeLayout.
      return new BsFlashcardSettingsBinding((RelativeLayout) rootView, appBar, backMeaning,
          backPhonetic, backWord, frontMeaning, frontPhonetic, frontWord, imgMeaningBack,
          imgMeaningFront, imgPhoneticBack, imgPhoneticFront, imgWordBack, imgWordFront,
          rightToolbarBtn, switchMeaningBack, switchMeaningFront, switchPhoneticBack,
          switchPhoneticFront, switchWordBack, switchWordFront, toolBar, toolBarTitle, tvBack,
          tvFront, tvMeaningBack, tvMeaningFront, tvPhoneticBack, tvPhoneticFront, tvWordBack,
          tvWordFront);
    }
    // Resolves the failed id to its resource name, so a missing switch_word_front appears by name
    // in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
