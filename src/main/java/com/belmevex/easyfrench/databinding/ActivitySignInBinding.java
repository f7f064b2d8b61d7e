/*
 * Wraps the sign-in screen's view tree in one object with thirty-four public view fields,
 * thirty-three of them children found by id. inflate builds the tree and defers to bind. bind
 * walks the ids in field order, stops at the first child not present and throws with its resource
 * name; otherwise it calls the private constructor. The root RelativeLayout fills both rootView
 * and layoutAccount, since the root is never looked up among the children.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.activity_sign_in.
 */
public final class ActivitySignInBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; the same object is also published as layoutAccount.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five buttons are typed AppCompatButton; findChildViewById casts unchecked, so a view of
   * another class under these ids fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatButton btnSigninFacebook;

  @NonNull
  public final AppCompatButton btnSigninGoogle;

  /**
   * Two CardView containers; the views inside them are looked up from the root like any other
   * view, not through these cards.
   */
  @NonNull
  public final CardView cardSignIn;

  @NonNull
  public final CardView cardSignUp;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtSignupConfirmPassword;

  @NonNull
  public final EditText edtSignupEmail;

  @NonNull
  public final EditText edtSignupPassword;

  @NonNull
  public final ImageButton ibShowHidePassword;

  @NonNull
  public final ImageButton ibShowHideSignupConfirmPassword;

  @NonNull
  public final ImageButton ibShowHideSignupPassword;

  /**
   * ivBack and ivHanzii are plain ImageView lookups; each field name is its id with underscores
   * turned into camel case.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHanzii;

  /**
   * Not a child: bind assigns the root itself here, so layoutAccount is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutCloud;

  /**
   * Looked up by id as a RelativeLayout child, unlike layoutAccount, which is the root.
   */
  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvIAgreeWithBlahBlah;

  @NonNull
  public final TextView tvNeedToAgree;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvSignupConfirmPasswordError;

  @NonNull
  public final TextView tvSignupEmailError;

  @NonNull
  public final TextView tvSignupPasswordError;

  /**
   * Typed as plain View, so these ids may sit on any widget class without a cast failure.
   */
  @NonNull
  public final View viewEmail;

  @NonNull
  public final View viewPassword;

  @NonNull
  public final View viewSignupConfirmPassword;

  @NonNull
  public final View viewSignupEmail;

  @NonNull
  public final View viewSignupPassword;

  private ActivitySignInBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCreateAccount, @NonNull AppCompatButton btnSignIn,
      @NonNull AppCompatButton btnSignUp, @NonNull AppCompatButton btnSigninFacebook,
      @NonNull AppCompatButton btnSigninGoogle, @NonNull CardView cardSignIn,
      @NonNull CardView cardSignUp, @NonNull AppCompatCheckBox checkbox, @NonNull EditText edtEmail,
      @NonNull EditText edtPassword, @NonNull EditText edtSignupConfirmPassword,
      @NonNull EditText edtSignupEmail, @NonNull EditText edtSignupPassword,
      @NonNull ImageButton ibShowHidePassword, @NonNull ImageButton ibShowHideSignupConfirmPassword,
      @NonNull ImageButton ibShowHideSignupPassword, @NonNull ImageView ivBack,
      @NonNull ImageView ivHanzii, @NonNull RelativeLayout layoutAccount,
      @NonNull LinearLayout layoutCloud, @NonNull RelativeLayout layoutProgress,
      @NonNull TextView tvBottomHint, @NonNull TextView tvEmailError,
      @NonNull TextView tvIAgreeWithBlahBlah, @NonNull TextView tvNeedToAgree,
      @NonNull TextView tvPasswordError, @NonNull TextView tvSignupConfirmPasswordError,
      @NonNull TextView tvSignupEmailError, @NonNull TextView tvSignupPasswordError,
      @NonNull View viewEmail, @NonNull View viewPassword, @NonNull View viewSignupConfirmPassword,
      @NonNull View viewSignupEmail, @NonNull View viewSignupPassword) {
    // Assignments only; no view is checked or changed, since bind has already found every one.
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.btnSigninFacebook = btnSigninFacebook;
    this.btnSigninGoogle = btnSigninGoogle;
    this.cardSignIn = cardSignIn;
    this.cardSignUp = cardSignUp;
    this.checkbox = checkbox;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtSignupConfirmPassword = edtSignupConfirmPassword;
    this.edtSignupEmail = edtSignupEmail;
    this.edtSignupPassword = edtSignupPassword;
    this.ibShowHidePassword = ibShowHidePassword;
    this.ibShowHideSignupConfirmPassword = ibShowHideSignupConfirmPassword;
    this.ibShowHideSignupPassword = ibShowHideSignupPassword;
    this.ivBack = ivBack;
    this.ivHanzii = ivHanzii;
    this.layoutAccount = layoutAccount;
    this.layoutCloud = layoutCloud;
    this.layoutProgress = layoutProgress;
    this.tvBottomHint = tvBottomHint;
    this.tvEmailError = tvEmailError;
    this.tvIAgreeWithBlahBlah = tvIAgreeWithBlahBlah;
    this.tvNeedToAgree = tvNeedToAgree;
    this.tvPasswordError = tvPasswordError;
    this.tvSignupConfirmPasswordError = tvSignupConfirmPasswordError;
    this.tvSignupEmailError = tvSignupEmailError;
    this.tvSignupPasswordError = tvSignupPasswordError;
    this.viewEmail = viewEmail;
    this.viewPassword = viewPassword;
    this.viewSignupConfirmPassword = viewSignupConfirmPassword;
    this.viewSignupEmail = viewSignupEmail;
    this.viewSignupPassword = viewSignupPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params because attachToRoot is false; attaching
    // happens through the addView call that follows, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so a layout missing a required id fails at inflation time with the
    // same exception.
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Updated before each lookup; whatever it holds when the block is left early is the id
    // reported as missing.
    int id;
    // Lookups run in field order and stop at the first absent view, so if several ids are missing
    // only the earliest in this order is named.
    missingId: {
      // findChildViewById searches inside the root's children and never matches the root itself.
      id = R.id.btn_create_account;
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btn_signin_facebook;
      AppCompatButton btnSigninFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnSigninFacebook == null) {
        break missingId;
      }

      // Each block has the same shape: set id, look up, break on null. Adding a view means adding
      // a field, a block here and a constructor argument in the same position.
      id = R.id.btn_signin_google;
      AppCompatButton btnSigninGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSigninGoogle == null) {
        break missingId;
      }

      id = R.id.card_sign_in;
      CardView cardSignIn = ViewBindings.findChildViewById(rootView, id);
      if (cardSignIn == null) {
        break missingId;
      }

      id = R.id.card_sign_up;
      CardView cardSignUp = ViewBindings.findChildViewById(rootView, id);
      if (cardSignUp == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // For example, if both edt_email and tv_email_error are missing, the exception names
      // edt_email, because it is checked first.
      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_signup_confirm_password;
      EditText edtSignupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtSignupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edt_signup_email;
      EditText edtSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtSignupEmail == null) {
        break missingId;
      }

      id = R.id.edt_signup_password;
      EditText edtSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtSignupPassword == null) {
        break missingId;
      }

      id = R.id.ib_show_hide_password;
      ImageButton ibShowHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (ibShowHidePassword == null) {
        break missingId;
      }

      id = R.id.ib_show_hide_signup_confirm_password;
      ImageButton ibShowHideSignupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (ibShowHideSignupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.ib_show_hide_signup_password;
      ImageButton ibShowHideSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (ibShowHideSignupPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hanzii;
      ImageView ivHanzii = ViewBindings.findChildViewById(rootView, id);
      if (ivHanzii == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, so it is cast and reused rather than looked
      // up. No lookup happens here, so nothing can fail and id is left unchanged.
      RelativeLayout layoutAccount = (RelativeLayout) rootView;

      // Lookups resume with the children that come after layoutAccount in field order.
      id = R.id.layout_cloud;
      LinearLayout layoutCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloud == null) {
        break missingId;
      }

      // Must be a RelativeLayout, while layoutCloud must be a LinearLayout; swapping the two types
      // in the layout fails with ClassCastException.
      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // Eight TextView lookups follow; each needs only a TextView, so a subclass such as a Button
      // would also be accepted.
      id = R.id.tv_bottom_hint;
      TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHint == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_i_agree_with_blah_blah;
      TextView tvIAgreeWithBlahBlah = ViewBindings.findChildViewById(rootView, id);
      if (tvIAgreeWithBlahBlah == null) {
        break missingId;
      }

      id = R.id.tv_need_to_agree;
      TextView tvNeedToAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedToAgree == null) {
        break missingId;
      }

      id = R.id.tv_password_error;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_signup_confirm_password_error;
      TextView tvSignupConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvSignupConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_signup_email_error;
      TextView tvSignupEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvSignupEmailError == null) {
        break missingId;
      }

      id = R.id.tv_signup_password_error;
      TextView tvSignupPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvSignupPasswordError == null) {
        break missingId;
      }

      // The last five lookups accept any View, so they fail only when the id is absent, never on
      // type.
      id = R.id.view_email;
      View viewEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.view_password;
      View viewPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewPassword == null) {
        break missingId;
      }

      id = R.id.view_signup_confirm_password;
      View viewSignupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewSignupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.view_signup_email;
      View viewSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewSignupEmail == null) {
        break missingId;
      }

      // Last lookup; once it passes, no id can be missing.
      id = R.id.view_signup_password;
      View viewSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewSignupPassword == null) {
        break missingId;
      }

      // All thirty-three children were found; the root is cast to RelativeLayout for rootView and
      // passed again as layoutAccount.
      return new ActivitySignInBinding((RelativeLayout) rootView, btnCreateAccount, btnSignIn,
          btnSignUp, btnSigninFacebook, btnSigninGoogle, cardSignIn, cardSignUp, checkbox, edtEmail,
          edtPassword, edtSignupConfirmPassword, edtSignupEmail, edtSignupPassword,
          ibShowHidePassword, ibShowHideSignupConfirmPassword, ibShowHideSignupPassword, ivBack,
          ivHanzii, layoutAccount, layoutCloud, layoutProgress, tvBottomHint, tvEmailError,
          tvIAgreeWithBlahBlah, tvNeedToAgree, tvPasswordError, tvSignupConfirmPasswordError,
          tvSignupEmailError, tvSignupPasswordError, viewEmail, viewPassword,
          viewSignupConfirmPassword, viewSignupEmail, viewSignupPassword);
    }
    // Only reached after a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries no cause; the fixed prefix plus the resource name is the only detail
    // given.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
