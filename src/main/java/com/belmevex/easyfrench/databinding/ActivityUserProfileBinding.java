/*
 * Gives the user profile screen typed, ready-made references to the views in its layout, so
 * callers never search the view tree themselves. Either inflate builds the layout from
 * R.layout.activity_user_profile and hands the new root to bind, or bind is called directly on a
 * view tree that already exists. bind finds each required child by id in a fixed order and passes
 * them all to the private constructor. The first id it cannot find stops the whole binding with a
 * NullPointerException that names the resource. Every field is final and set once, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.github.mikephil.charting.charts.LineChart;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so code that expects a binding can get the layout root through getRoot
 * without knowing the concrete fields.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it holds the very same object that
   * coordinatorLayout exposes, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  /**
   * Typed as a plain View, so any view class in the layout under this id is accepted and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final AppCompatTextView btnDeleteUser;

  /**
   * A line chart view from the imported charting library; bind looks it up like the other
   * children, so its data must be set by callers after binding.
   */
  @NonNull
  public final LineChart chart1;

  /**
   * This is not a separate child. bind casts the root view itself into this field, so it and
   * getRoot always return the same layout.
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final TextView descAnalysticsNews;

  @NonNull
  public final TextView descAnalysticsTime;

  @NonNull
  public final TextView descAnalysticsTrans;

  @NonNull
  public final TextView descAnalysticsWord;

  @NonNull
  public final TextView descFavoriteNews;

  @NonNull
  public final TextView descFavoriteWord;

  @NonNull
  public final TextView descLevel1;

  @NonNull
  public final TextView descLevel2;

  @NonNull
  public final TextView descLevel3;

  @NonNull
  public final TextView descLevel4;

  @NonNull
  public final LinearLayout g1Analystic;

  @NonNull
  public final LinearLayout g1Favorite;

  @NonNull
  public final LinearLayout g1Jlpt;

  @NonNull
  public final LinearLayout g2Analystics;

  @NonNull
  public final LinearLayout g2Jlpt;

  /**
   * A circular image view from the imported library; bind only requires that a view of this class
   * exists under iv_avatar.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCrowns;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final CardView layoutAnalysticsNews;

  @NonNull
  public final CardView layoutAnalysticsTime;

  @NonNull
  public final CardView layoutAnalysticsTrans;

  @NonNull
  public final CardView layoutAnalysticsWord;

  @NonNull
  public final CardView layoutFavoriteNews;

  @NonNull
  public final CardView layoutFavoriteWord;

  @NonNull
  public final CardView layoutLevel1;

  @NonNull
  public final CardView layoutLevel2;

  @NonNull
  public final CardView layoutLevel3;

  @NonNull
  public final CardView layoutLevel4;

  @NonNull
  public final AppCompatTextView titleAnalystics;

  @NonNull
  public final TextView titleAnalysticsNews;

  @NonNull
  public final TextView titleAnalysticsTime;

  @NonNull
  public final TextView titleAnalysticsTrans;

  @NonNull
  public final TextView titleAnalysticsWord;

  @NonNull
  public final AppCompatTextView titleFavorite;

  @NonNull
  public final TextView titleFavoriteNews;

  @NonNull
  public final TextView titleFavoriteWord;

  @NonNull
  public final TextView titleLevel1;

  @NonNull
  public final TextView titleLevel2;

  @NonNull
  public final TextView titleLevel3;

  @NonNull
  public final TextView titleLevel4;

  @NonNull
  public final AppCompatTextView titleVocabulary;

  @NonNull
  public final AppCompatTextView tvDeviceManager;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvSignInOut;

  @NonNull
  public final AppCompatTextView tvStreak;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Private, so the only way to get an instance is bind, which checks every view for null first.
   * The constructor itself stores its arguments without checking them.
   */
  private ActivityUserProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull View border1,
      @NonNull AppCompatTextView btnDeleteUser, @NonNull LineChart chart1,
      @NonNull RelativeLayout coordinatorLayout, @NonNull TextView descAnalysticsNews,
      @NonNull TextView descAnalysticsTime, @NonNull TextView descAnalysticsTrans,
      @NonNull TextView descAnalysticsWord, @NonNull TextView descFavoriteNews,
      @NonNull TextView descFavoriteWord, @NonNull TextView descLevel1,
      @NonNull TextView descLevel2, @NonNull TextView descLevel3, @NonNull TextView descLevel4,
      @NonNull LinearLayout g1Analystic, @NonNull LinearLayout g1Favorite,
      @NonNull LinearLayout g1Jlpt, @NonNull LinearLayout g2Analystics,
      @NonNull LinearLayout g2Jlpt, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivCrowns, @NonNull AppCompatImageView ivEdit,
      @NonNull CardView layoutAnalysticsNews, @NonNull CardView layoutAnalysticsTime,
      @NonNull CardView layoutAnalysticsTrans, @NonNull CardView layoutAnalysticsWord,
      @NonNull CardView layoutFavoriteNews, @NonNull CardView layoutFavoriteWord,
      @NonNull CardView layoutLevel1, @NonNull CardView layoutLevel2,
      @NonNull CardView layoutLevel3, @NonNull CardView layoutLevel4,
      @NonNull AppCompatTextView titleAnalystics, @NonNull TextView titleAnalysticsNews,
      @NonNull TextView titleAnalysticsTime, @NonNull TextView titleAnalysticsTrans,
      @NonNull TextView titleAnalysticsWord, @NonNull AppCompatTextView titleFavorite,
      @NonNull TextView titleFavoriteNews, @NonNull TextView titleFavoriteWord,
      @NonNull TextView titleLevel1, @NonNull TextView titleLevel2, @NonNull TextView titleLevel3,
      @NonNull TextView titleLevel4, @NonNull AppCompatTextView titleVocabulary,
      @NonNull AppCompatTextView tvDeviceManager, @NonNull AppCompatTextView tvLanguage,
      @NonNull AppCompatTextView tvLevel, @NonNull AppCompatTextView tvSignInOut,
      @NonNull AppCompatTextView tvStreak, @NonNull AppCompatTextView tvUserName) {
    // Plain field assignments in declaration order. Because every field is final, none of these
    // references can be changed after construction.
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.border1 = border1;
    this.btnDeleteUser = btnDeleteUser;
    this.chart1 = chart1;
    this.coordinatorLayout = coordinatorLayout;
    this.descAnalysticsNews = descAnalysticsNews;
    this.descAnalysticsTime = descAnalysticsTime;
    this.descAnalysticsTrans = descAnalysticsTrans;
    this.descAnalysticsWord = descAnalysticsWord;
    this.descFavoriteNews = descFavoriteNews;
    this.descFavoriteWord = descFavoriteWord;
    this.descLevel1 = descLevel1;
    this.descLevel2 = descLevel2;
    this.descLevel3 = descLevel3;
    this.descLevel4 = descLevel4;
    this.g1Analystic = g1Analystic;
    this.g1Favorite = g1Favorite;
    this.g1Jlpt = g1Jlpt;
    this.g2Analystics = g2Analystics;
    this.g2Jlpt = g2Jlpt;
    this.ivAvatar = ivAvatar;
    this.ivCrowns = ivCrowns;
    this.ivEdit = ivEdit;
    this.layoutAnalysticsNews = layoutAnalysticsNews;
    this.layoutAnalysticsTime = layoutAnalysticsTime;
    this.layoutAnalysticsTrans = layoutAnalysticsTrans;
    this.layoutAnalysticsWord = layoutAnalysticsWord;
    this.layoutFavoriteNews = layoutFavoriteNews;
    this.layoutFavoriteWord = layoutFavoriteWord;
    this.layoutLevel1 = layoutLevel1;
    this.layoutLevel2 = layoutLevel2;
    this.layoutLevel3 = layoutLevel3;
    this.layoutLevel4 = layoutLevel4;
    this.titleAnalystics = titleAnalystics;
    this.titleAnalysticsNews = titleAnalysticsNews;
    this.titleAnalysticsTime = titleAnalysticsTime;
    this.titleAnalysticsTrans = titleAnalysticsTrans;
    this.titleAnalysticsWord = titleAnalysticsWord;
    this.titleFavorite = titleFavorite;
    this.titleFavoriteNews = titleFavoriteNews;
    this.titleFavoriteWord = titleFavoriteWord;
    this.titleLevel1 = titleLevel1;
    this.titleLevel2 = titleLevel2;
    this.titleLevel3 = titleLevel3;
    this.titleLevel4 = titleLevel4;
    this.titleVocabulary = titleVocabulary;
    this.tvDeviceManager = tvDeviceManager;
    this.tvLanguage = tvLanguage;
    this.tvLevel = tvLevel;
    this.tvSignInOut = tvSignInOut;
    this.tvStreak = tvStreak;
    this.tvUserName = tvUserName;
  }

  /**
   * Covariant return type: callers get the RelativeLayout directly instead of a plain View. This
   * is the object to hand to the screen as its content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. Without a parent, the inflater has no
   * container to build layout params from, so the root's own layout attributes take effect only
   * once some container adds it.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. With false, parent is only consulted during inflation and the returned root stays
   * detached.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment even when the caller wants the view attached. With true,
    // LayoutInflater would return the parent rather than the new root, and bind needs the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // Attaching by hand after inflation keeps the same end state as inflating with attachment,
    // while still giving bind the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind passes straight through, so a layout missing a required id fails
    // here at inflation time.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and must be a RelativeLayout. It is cast to that
   * class both for coordinatorLayout and when the binding is built, and any other class throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts with its resource name.
    int id;
    // Labeled block: each break jumps past the return to the error code below it. At that point id
    // still holds the id whose lookup just failed, which is how the message names the right view.
    missingId: {
      // id is updated before each lookup rather than after, so a break at any step reports the id
      // that was searched for, not the previous one.
      id = R.id.bg_image;
      // The generic lookup returns whatever view has this id among rootView's descendants.
      // Assigning it to a typed local adds a cast, so a view of a different class under the same
      // id throws ClassCastException instead of reaching the null check.
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.btn_delete_user;
      AppCompatTextView btnDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteUser == null) {
        break missingId;
      }

      id = R.id.chart1;
      LineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      // No lookup is done for this field: the root itself is used. This cast runs only after the
      // first four lookups succeed. For example, a missing bg_image is reported as a missing view
      // even if the root is also the wrong class.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      // Lookups run strictly in this order and stop at the first null. If both iv_edit and
      // tv_user_name were missing, only iv_edit would appear in the exception; tv_user_name would
      // surface only after iv_edit is restored.
      id = R.id.desc_analystics_news;
      TextView descAnalysticsNews = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsNews == null) {
        break missingId;
      }

      id = R.id.desc_analystics_time;
      TextView descAnalysticsTime = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsTime == null) {
        break missingId;
      }

      id = R.id.desc_analystics_trans;
      TextView descAnalysticsTrans = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsTrans == null) {
        break missingId;
      }

      id = R.id.desc_analystics_word;
      TextView descAnalysticsWord = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsWord == null) {
        break missingId;
      }

      id = R.id.desc_favorite_news;
      TextView descFavoriteNews = ViewBindings.findChildViewById(rootView, id);
      if (descFavoriteNews == null) {
        break missingId;
      }

      id = R.id.desc_favorite_word;
      TextView descFavoriteWord = ViewBindings.findChildViewById(rootView, id);
      if (descFavoriteWord == null) {
        break missingId;
      }

      id = R.id.desc_level_1;
      TextView descLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel1 == null) {
        break missingId;
      }

      id = R.id.desc_level_2;
      TextView descLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel2 == null) {
        break missingId;
      }

      id = R.id.desc_level_3;
      TextView descLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel3 == null) {
        break missingId;
      }

      id = R.id.desc_level_4;
      TextView descLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel4 == null) {
        break missingId;
      }

      id = R.id.g1_analystic;
      LinearLayout g1Analystic = ViewBindings.findChildViewById(rootView, id);
      if (g1Analystic == null) {
        break missingId;
      }

      id = R.id.g1_favorite;
      LinearLayout g1Favorite = ViewBindings.findChildViewById(rootView, id);
      if (g1Favorite == null) {
        break missingId;
      }

      id = R.id.g1_jlpt;
      LinearLayout g1Jlpt = ViewBindings.findChildViewById(rootView, id);
      if (g1Jlpt == null) {
        break missingId;
      }

      id = R.id.g2_analystics;
      LinearLayout g2Analystics = ViewBindings.findChildViewById(rootView, id);
      if (g2Analystics == null) {
        break missingId;
      }

      id = R.id.g2_jlpt;
      LinearLayout g2Jlpt = ViewBindings.findChildViewById(rootView, id);
      if (g2Jlpt == null) {
        break missingId;
      }

      // The field is typed as the circular image class, so a plain ImageView left under iv_avatar
      // in the layout would fail the cast here rather than bind.
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_crowns;
      AppCompatImageView ivCrowns = ViewBindings.findChildViewById(rootView, id);
      if (ivCrowns == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.layout_analystics_news;
      CardView layoutAnalysticsNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsNews == null) {
        break missingId;
      }

      id = R.id.layout_analystics_time;
      CardView layoutAnalysticsTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsTime == null) {
        break missingId;
      }

      id = R.id.layout_analystics_trans;
      CardView layoutAnalysticsTrans = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsTrans == null) {
        break missingId;
      }

      id = R.id.layout_analystics_word;
      CardView layoutAnalysticsWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsWord == null) {
        break missingId;
      }

      id = R.id.layout_favorite_news;
      CardView layoutFavoriteNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteNews == null) {
        break missingId;
      }

      id = R.id.layout_favorite_word;
      CardView layoutFavoriteWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteWord == null) {
        break missingId;
      }

      id = R.id.layout_level_1;
      CardView layoutLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel1 == null) {
        break missingId;
      }

      id = R.id.layout_level_2;
      CardView layoutLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel2 == null) {
        break missingId;
      }

      id = R.id.layout_level_3;
      CardView layoutLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel3 == null) {
        break missingId;
      }

      id = R.id.layout_level_4;
      CardView layoutLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel4 == null) {
        break missingId;
      }

      // Section headings and the paired title and description views below are all required.
      // Removing or renaming any of these ids in the layout makes bind throw, even if the screen
      // never touches that view.
      id = R.id.title_analystics;
      AppCompatTextView titleAnalystics = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalystics == null) {
        break missingId;
      }

      id = R.id.title_analystics_news;
      TextView titleAnalysticsNews = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsNews == null) {
        break missingId;
      }

      id = R.id.title_analystics_time;
      TextView titleAnalysticsTime = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsTime == null) {
        break missingId;
      }

      id = R.id.title_analystics_trans;
      TextView titleAnalysticsTrans = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsTrans == null) {
        break missingId;
      }

      id = R.id.title_analystics_word;
      TextView titleAnalysticsWord = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsWord == null) {
        break missingId;
      }

      id = R.id.title_favorite;
      AppCompatTextView titleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (titleFavorite == null) {
        break missingId;
      }

      id = R.id.title_favorite_news;
      TextView titleFavoriteNews = ViewBindings.findChildViewById(rootView, id);
      if (titleFavoriteNews == null) {
        break missingId;
      }

      id = R.id.title_favorite_word;
      TextView titleFavoriteWord = ViewBindings.findChildViewById(rootView, id);
      if (titleFavoriteWord == null) {
        break missingId;
      }

      id = R.id.title_level_1;
      TextView titleLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel1 == null) {
        break missingId;
      }

      id = R.id.title_level_2;
      TextView titleLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel2 == null) {
        break missingId;
      }

      id = R.id.title_level_3;
      TextView titleLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel3 == null) {
        break missingId;
      }

      id = R.id.title_level_4;
      TextView titleLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel4 == null) {
        break missingId;
      }

      id = R.id.title_vocabulary;
      AppCompatTextView titleVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (titleVocabulary == null) {
        break missingId;
      }

      id = R.id.tv_device_manager;
      AppCompatTextView tvDeviceManager = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceManager == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // Each remaining lookup follows the same pattern: set id, search, break on null. Adding a
      // new required view means adding a step here and a matching constructor parameter and field.
      id = R.id.tv_sign_in_out;
      AppCompatTextView tvSignInOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInOut == null) {
        break missingId;
      }

      id = R.id.tv_streak;
      AppCompatTextView tvStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvStreak == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is cast again here because
      // the constructor's first parameter needs the RelativeLayout type. Arguments must follow the
      // constructor's parameter order exactly, since many share the same type and a swap would
      // still compile.
      return new ActivityUserProfileBinding((RelativeLayout) rootView, bgImage, border1,
          btnDeleteUser, chart1, coordinatorLayout, descAnalysticsNews, descAnalysticsTime,
          descAnalysticsTrans, descAnalysticsWord, descFavoriteNews, descFavoriteWord, descLevel1,
          descLevel2, descLevel3, descLevel4, g1Analystic, g1Favorite, g1Jlpt, g2Analystics,
          g2Jlpt, ivAvatar, ivCrowns, ivEdit, layoutAnalysticsNews, layoutAnalysticsTime,
          layoutAnalysticsTrans, layoutAnalysticsWord, layoutFavoriteNews, layoutFavoriteWord,
          layoutLevel1, layoutLevel2, layoutLevel3, layoutLevel4, titleAnalystics,
          titleAnalysticsNews, titleAnalysticsTime, titleAnalysticsTrans, titleAnalysticsWord,
          titleFavorite, titleFavoriteNews, titleFavoriteWord, titleLevel1, titleLevel2,
          titleLevel3, titleLevel4, titleVocabulary, tvDeviceManager, tvLanguage, tvLevel,
          tvSignInOut, tvStreak, tvUserName);
    }
    // Turns the numeric id that failed into its full resource name, such as one ending in
    // id/tv_streak, so the message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception with no catch in this class. It reaches whoever called
    // bind, or inflate, which calls bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
