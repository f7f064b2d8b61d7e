/*
 * Gives typed access to the bsdf_discount_contact layout. inflate creates the tree, and bind looks
 * up eight required children by id, the three contact icons among them. The private constructor
 * then stores them with the ConstraintLayout root. The first child not found ends binding with an
 * exception naming its id.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class BsdfDiscountContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * imageView6 is as required as the other fields; bind throws if the layout lacks it.
   */
  @NonNull
  public final ImageView imageView6;

  /**
   * The three contact images are exposed as plain ImageViews; this class sets no listeners or
   * images on them and only stores the references.
   */
  @NonNull
  public final ImageView imgGmail;

  @NonNull
  public final ImageView imgMessenger;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCountLabelDetail;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private; bind calls it only once all eight children are non-null.
   */
  private BsdfDiscountContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView6, @NonNull ImageView imgGmail, @NonNull ImageView imgMessenger,
      @NonNull ImageView imgPhone, @NonNull TextView tvCopy, @NonNull TextView tvCountLabelDetail,
      @NonNull TextView tvHelp, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.imgGmail = imgGmail;
    this.imgMessenger = imgMessenger;
    this.imgPhone = imgPhone;
    this.tvCopy = tvCopy;
    this.tvCountLabelDetail = tvCountLabelDetail;
    this.tvHelp = tvHelp;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdfDiscountContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdfDiscountContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if any, only informs the root's layout parameters.
    View root = inflater.inflate(R.layout.bsdf_discount_contact, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdfDiscountContactBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each lookup records its id first, so a break leaves id at the first missing view. For
      // example, a layout lacking both tvCopy and tvHelp reports tvCopy.
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imgGmail;
      ImageView imgGmail = ViewBindings.findChildViewById(rootView, id);
      if (imgGmail == null) {
        break missingId;
      }

      id = R.id.imgMessenger;
      ImageView imgMessenger = ViewBindings.findChildViewById(rootView, id);
      if (imgMessenger == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvCountLabelDetail;
      TextView tvCountLabelDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLabelDetail == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found, so a root of another type
      // shows up here as ClassCastException.
      return new BsdfDiscountContactBinding((ConstraintLayout) rootView, imageView6, imgGmail,
          imgMessenger, imgPhone, tvCopy, tvCountLabelDetail, tvHelp, tvLabel);
    }
    // getResourceName gives the package:type/entry form, so a missing imgPhone yields a message
    // ending in id/imgPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
