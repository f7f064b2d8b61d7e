/*
 * Wires a TranslateAdapter.ViewHolder to its translation item layout. The constructor looks up
 * eight required views: the root layout, avatar, border, user name, like and dislike buttons, and
 * both counters. It also reads two gray text colors from the view's context. unbind clears those
 * view references. The holder's constructor styles these views right after binding, so they must
 * all be set here first.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class TranslateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TranslateAdapter.ViewHolder target;

  @UiThread
  public TranslateAdapter$ViewHolder_ViewBinding(TranslateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.userIV = Utils.findRequiredViewAsType(source, R.id.user_IV, "field 'userIV'", ImageView.class);
    // Looked up as a plain View, so no type check is made for the border.
    target.border = Utils.findRequiredView(source, R.id.border_item_translate, "field 'border'");
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTV'", TextView.class);
    target.dislikeBtn = Utils.findRequiredViewAsType(source, R.id.btn_dislike, "field 'dislikeBtn'", ImageButton.class);
    target.likeBtn = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'likeBtn'", ImageButton.class);
    target.numberLikeTv = Utils.findRequiredViewAsType(source, R.id.txt_count_like, "field 'numberLikeTv'", TextView.class);
    target.numberDislikeTv = Utils.findRequiredViewAsType(source, R.id.txt_count_dislike, "field 'numberDislikeTv'", TextView.class);
    Context context = source.getContext();
    // Colors are read once per holder. unbind leaves these ints in place because they reference no
    // view.
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateAdapter.ViewHolder target = this.target;
    // Throws on a second call, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.userIV = null;
    target.border = null;
    target.userNameTV = null;
    target.dislikeBtn = null;
    target.likeBtn = null;
    target.numberLikeTv = null;
    target.numberDislikeTv = null;
  }
}
