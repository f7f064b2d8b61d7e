/*
 * Maps the item_word layout onto typed fields: three image buttons, a notes icon, six text views,
 * two layout containers, two plain views and the root. inflate builds the tree and calls bind.
 * bind checks each required id in turn and throws on the first missing one. The root
 * RelativeLayout is stored twice, in the private rootView_ returned by getRoot and in the public
 * field rootView. Both are set from the same view passed to bind, so they always refer to one
 * object.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemWordBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it distinct from the public rootView field, since
   * Java forbids two fields with the same name.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnSpeak;

  @NonNull
  public final ImageView ivNotes;

  @NonNull
  public final TextView jlptTv;

  @NonNull
  public final TextView kindTv;

  @NonNull
  public final LinearLayout layoutNote;

  @NonNull
  public final RelativeLayout layoutWordPhonetic;

  @NonNull
  public final TextView meanTv;

  @NonNull
  public final TextView phoneticTv;

  /**
   * Receives rootView2 from bind, which is the same instance as rootView_, so code using either
   * field works on the one root view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvAddNote;

  @NonNull
  public final View wView;

  @NonNull
  public final TextView wordTv;

  /**
   * Takes the root twice, as rootView and rootView2; bind passes the same cast object in both
   * positions.
   */
  private ItemWordBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnFavorite, @NonNull ImageButton btnSpeak, @NonNull ImageView ivNotes,
      @NonNull TextView jlptTv, @NonNull TextView kindTv, @NonNull LinearLayout layoutNote,
      @NonNull RelativeLayout layoutWordPhonetic, @NonNull TextView meanTv,
      @NonNull TextView phoneticTv, @NonNull RelativeLayout rootView2, @NonNull View statusView,
      @NonNull TextView tvAddNote, @NonNull View wView, @NonNull TextView wordTv) {
    this.rootView_ = rootView;
    this.btnDelete = btnDelete;
    this.btnFavorite = btnFavorite;
    this.btnSpeak = btnSpeak;
    this.ivNotes = ivNotes;
    this.jlptTv = jlptTv;
    this.kindTv = kindTv;
    this.layoutNote = layoutNote;
    this.layoutWordPhonetic = layoutWordPhonetic;
    this.meanTv = meanTv;
    this.phoneticTv = phoneticTv;
    this.rootView = rootView2;
    this.statusView = statusView;
    this.tvAddNote = tvAddNote;
    this.wView = wView;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each assigns id before searching. For example, with mean_tv
    // absent, the break fires there and the message names mean_tv, even if later ids such as
    // word_tv are also missing.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_speak;
      ImageButton btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.iv_notes;
      ImageView ivNotes = ViewBindings.findChildViewById(rootView, id);
      if (ivNotes == null) {
        break missingId;
      }

      id = R.id.jlpt_tv;
      TextView jlptTv = ViewBindings.findChildViewById(rootView, id);
      if (jlptTv == null) {
        break missingId;
      }

      id = R.id.kind_tv;
      TextView kindTv = ViewBindings.findChildViewById(rootView, id);
      if (kindTv == null) {
        break missingId;
      }

      id = R.id.layout_note;
      LinearLayout layoutNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutNote == null) {
        break missingId;
      }

      id = R.id.layout_word_phonetic;
      RelativeLayout layoutWordPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (layoutWordPhonetic == null) {
        break missingId;
      }

      id = R.id.mean_tv;
      TextView meanTv = ViewBindings.findChildViewById(rootView, id);
      if (meanTv == null) {
        break missingId;
      }

      id = R.id.phonetic_tv;
      TextView phoneticTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneticTv == null) {
        break missingId;
      }

      // No search happens here: the root itself is reused. The cast sits between lookups, so a
      // root that is not a RelativeLayout throws ClassCastException before status_view is checked.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_add_note;
      TextView tvAddNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNote == null) {
        break missingId;
      }

      id = R.id.w_view;
      View wView = ViewBindings.findChildViewById(rootView, id);
      if (wView == null) {
        break missingId;
      }

      id = R.id.word_tv;
      TextView wordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordTv == null) {
        break missingId;
      }

      // The first argument is cast again from the same view as rootView2, so rootView_ and
      // rootView end up identical.
      return new ItemWordBinding((RelativeLayout) rootView, btnDelete, btnFavorite, btnSpeak,
          ivNotes, jlptTv, kindTv, layoutNote, layoutWordPhonetic, meanTv, phoneticTv, rootView2,
          statusView, tvAddNote, wView, wordTv);
    }
    // Reached only through a break, with id holding the first missing view; getResourceName gives
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
