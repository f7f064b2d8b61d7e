/*
 * Gives typed access to the views of the bottom_sheet_accent layout, whose root must be a
 * LinearLayout. Both inflate overloads build the tree and call bind, the only route to the private
 * constructor. bind checks nine children by id in alphabetical field order and returns a binding
 * only when every one is present, so no field is ever null. The first missing child ends binding
 * with a NullPointerException that names its id.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

public final class BottomSheetAccentBinding implements ViewBinding {
  /**
   * Returned by getRoot(); unlike the other fields it is private and typed as the layout's root
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView attentionTv;

  @NonNull
  public final AppCompatButton rightToolbarBtn;

  /**
   * Shares R.id.rv with audio_manager_bs_df; the lookup is confined to this root, so the two do
   * not clash.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final TextView voiceSelectedDesc;

  @NonNull
  public final ImageView voiceSelectedImg;

  @NonNull
  public final TextView voiceSelectedTv;

  /**
   * Private so the non-null guarantee of bind cannot be bypassed.
   */
  private BottomSheetAccentBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView attentionTv, @NonNull AppCompatButton rightToolbarBtn,
      @NonNull RecyclerView rv, @NonNull Toolbar toolBar, @NonNull TextView toolBarTitle,
      @NonNull TextView voiceSelectedDesc, @NonNull ImageView voiceSelectedImg,
      @NonNull TextView voiceSelectedTv) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attentionTv = attentionTv;
    this.rightToolbarBtn = rightToolbarBtn;
    this.rv = rv;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
    this.voiceSelectedDesc = voiceSelectedDesc;
    this.voiceSelectedImg = voiceSelectedImg;
    this.voiceSelectedTv = voiceSelectedTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not resolved against one.
   */
  @NonNull
  public static BottomSheetAccentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAccentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater returns this layout's root rather than the
    // parent; passing parent still gives the root matching layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_accent, parent, false);
    // A true flag with a null parent fails here, since parent is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAccentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any null lookup breaks out of this block with id naming the failed view, skipping the
    // constructor.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attention_tv;
      TextView attentionTv = ViewBindings.findChildViewById(rootView, id);
      if (attentionTv == null) {
        break missingId;
      }

      id = R.id.right_toolbar_btn;
      // The lookup is generic, so a view under this id that is not an AppCompatButton fails with
      // ClassCastException instead of the missing-view message.
      AppCompatButton rightToolbarBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightToolbarBtn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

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

      id = R.id.voice_selected_desc;
      TextView voiceSelectedDesc = ViewBindings.findChildViewById(rootView, id);
      if (voiceSelectedDesc == null) {
        break missingId;
      }

      id = R.id.voice_selected_img;
      ImageView voiceSelectedImg = ViewBindings.findChildViewById(rootView, id);
      if (voiceSelectedImg == null) {
        break missingId;
      }

      id = R.id.voice_selected_tv;
      TextView voiceSelectedTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceSelectedTv == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; casting the root throws ClassCastException
      // if the layout's top view is not a LinearLayout.
      return new BottomSheetAccentBinding((LinearLayout) rootView, appBar, attentionTv,
          rightToolbarBtn, rv, toolBar, toolBarTitle, voiceSelectedDesc, voiceSelectedImg,
          voiceSelectedTv);
    }
    // Resolves the id to its resource name; a missing voice_selected_img, for example, gives a
    // message ending in ":id/voice_selected_img".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
