/*
 * Binds UserProfileActivity's profile screen: the constructor finds each view by id, stores most
 * of them in the activity's fields, and puts a debouncing click listener on fifteen views. Four of
 * them call the activity's onClick and eleven call click, each with the tapped view. Seven
 * clickable layouts get no activity field and are reachable only through this binder's own fields.
 * unbind can run once after the constructor has finished; it nulls the activity's fields, then
 * detaches every listener and drops the held views.
 */
package com.belmevex.easyfrench.activity.userprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Copies the profile screen's views into the activity's fields and routes the clicks of the
 * profile rows to onClick and those of the statistic and level cards to click. unbind clears the
 * fields and detaches the listeners again.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind. The listeners do not read this field; they capture the constructor's final
   * parameter, so they keep calling the activity until unbind removes them.
   */
  private UserProfileActivity target;

  /**
   * The clickable views are also held here, so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View ivAvatarView;
  private View tvUserNameView;
  private View ivEditView;
  private View tvSignInOutView;
  private View tvDeviceManagerView;
  private View btnDeleteUserView;
  /**
   * The level 3 and 4 cards are also activity fields, unlike the level 1 and 2 cards held below.
   */
  private View layoutLevel3View;
  private View layoutLevel4View;
  /**
   * The statistic and favourite layouts have no activity field; these are the only references this
   * binder keeps to them.
   */
  private View layoutAnalysticsNewsView;
  private View layoutAnalysticsTransView;
  private View layoutAnalysticsWordView;
  private View layoutFavoriteNewsView;
  private View layoutFavoriteWordView;
  private View layoutLevel1View;
  private View layoutLevel2View;

  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the window's decor view as the source, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it.
   */
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the quoted text only names
    // the field or method in that error. The debouncing listener drops a click that comes before
    // the previous one has been handled.
    View view;
    // Views with no listener are found and type-checked in one step.
    target.ivCrowns = Utils.findRequiredViewAsType(source, R.id.iv_crowns, "field 'ivCrowns'", ImageView.class);
    target.tvStreak = Utils.findRequiredViewAsType(source, R.id.tv_streak, "field 'tvStreak'", TextView.class);
    // A view that is both a field and a click target is found once, type-checked by castView, and
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // onClick gets the tapped view, so one handler serves the avatar, the user name, sign-in/out
    // and the device manager.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The user name is both a field and an onClick target, bound the same way as the avatar.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The edit icon goes to click rather than onClick, as do the delete button and every card and
    // layout below.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'click'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Sign-in/out uses the same onClick, which receives this row's own view.
    view = Utils.findRequiredView(source, R.id.tv_sign_in_out, "field 'tvSignInOut' and method 'onClick'");
    target.tvSignInOut = Utils.castView(view, R.id.tv_sign_in_out, "field 'tvSignInOut'", TextView.class);
    tvSignInOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_manager, "field 'tvDeviceManager' and method 'onClick'");
    target.tvDeviceManager = Utils.castView(view, R.id.tv_device_manager, "field 'tvDeviceManager'", TextView.class);
    tvDeviceManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    // castView throws unless the view with this id is an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.btn_delete_user, "field 'btnDeleteUser' and method 'click'");
    target.btnDeleteUser = Utils.castView(view, R.id.btn_delete_user, "field 'btnDeleteUser'", AppCompatTextView.class);
    btnDeleteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Level titles and descriptions are display-only; of the level cards only 3 and 4 are stored
    // in the activity.
    target.tvVocabulary = Utils.findRequiredViewAsType(source, R.id.title_vocabulary, "field 'tvVocabulary'", TextView.class);
    target.tvTitleLevel1 = Utils.findRequiredViewAsType(source, R.id.title_level_1, "field 'tvTitleLevel1'", TextView.class);
    target.tvDescLevel1 = Utils.findRequiredViewAsType(source, R.id.desc_level_1, "field 'tvDescLevel1'", TextView.class);
    target.tvTitleLevel2 = Utils.findRequiredViewAsType(source, R.id.title_level_2, "field 'tvTitleLevel2'", TextView.class);
    target.tvDescLevel2 = Utils.findRequiredViewAsType(source, R.id.desc_level_2, "field 'tvDescLevel2'", TextView.class);
    target.tvTitleLevel3 = Utils.findRequiredViewAsType(source, R.id.title_level_3, "field 'tvTitleLevel3'", TextView.class);
    target.tvDescLevel3 = Utils.findRequiredViewAsType(source, R.id.desc_level_3, "field 'tvDescLevel3'", TextView.class);
    // Must be a CardView; a tap reaches click with the card itself.
    view = Utils.findRequiredView(source, R.id.layout_level_3, "field 'layoutLevel3' and method 'click'");
    target.layoutLevel3 = Utils.castView(view, R.id.layout_level_3, "field 'layoutLevel3'", CardView.class);
    layoutLevel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTitleLevel4 = Utils.findRequiredViewAsType(source, R.id.title_level_4, "field 'tvTitleLevel4'", TextView.class);
    target.tvDescLevel4 = Utils.findRequiredViewAsType(source, R.id.desc_level_4, "field 'tvDescLevel4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_level_4, "field 'layoutLevel4' and method 'click'");
    target.layoutLevel4 = Utils.castView(view, R.id.layout_level_4, "field 'layoutLevel4'", CardView.class);
    layoutLevel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Statistic values and favourite counts; the layouts that make these entries tappable are
    // bound later without fields.
    target.analysticsTime = Utils.findRequiredViewAsType(source, R.id.desc_analystics_time, "field 'analysticsTime'", TextView.class);
    target.analysticsTrans = Utils.findRequiredViewAsType(source, R.id.desc_analystics_trans, "field 'analysticsTrans'", TextView.class);
    target.analysticsNews = Utils.findRequiredViewAsType(source, R.id.desc_analystics_news, "field 'analysticsNews'", TextView.class);
    target.analysticsWord = Utils.findRequiredViewAsType(source, R.id.desc_analystics_word, "field 'analysticsWord'", TextView.class);
    target.favoriteNews = Utils.findRequiredViewAsType(source, R.id.desc_favorite_news, "field 'favoriteNews'", TextView.class);
    target.favoriteWord = Utils.findRequiredViewAsType(source, R.id.desc_favorite_word, "field 'favoriteWord'", TextView.class);
    // Must be the charting library's LineChart; any other view type makes the cast fail.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", LineChart.class);
    // No type check: the activity receives whatever view has this id.
    target.coordinatorLayout = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    // The ad container must be a LinearLayout.
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    // Only a listener is bound; the activity has no field for this layout, so this binder's field
    // is its one reference here.
    view = Utils.findRequiredView(source, R.id.layout_analystics_news, "method 'click'");
    layoutAnalysticsNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Each statistic and favourite layout gets its own listener object, all calling click with the
    // tapped layout.
    view = Utils.findRequiredView(source, R.id.layout_analystics_trans, "method 'click'");
    layoutAnalysticsTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_analystics_word, "method 'click'");
    layoutAnalysticsWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite_news, "method 'click'");
    layoutFavoriteNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite_word, "method 'click'");
    layoutFavoriteWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The level 1 and 2 cards are bound like the statistic layouts, with no activity field.
    view = Utils.findRequiredView(source, R.id.layout_level_1, "method 'click'");
    layoutLevel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_level_2, "method 'click'");
    layoutLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is cleared, so the fields below can still be nulled.
    UserProfileActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set by the constructor is cleared, so the activity keeps no views from this
    // binding.
    target.ivCrowns = null;
    target.tvStreak = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvLevel = null;
    target.ivEdit = null;
    target.tvSignInOut = null;
    target.tvDeviceManager = null;
    target.tvLanguage = null;
    target.btnDeleteUser = null;
    target.tvVocabulary = null;
    target.tvTitleLevel1 = null;
    target.tvDescLevel1 = null;
    target.tvTitleLevel2 = null;
    target.tvDescLevel2 = null;
    target.tvTitleLevel3 = null;
    target.tvDescLevel3 = null;
    target.layoutLevel3 = null;
    target.tvTitleLevel4 = null;
    target.tvDescLevel4 = null;
    target.layoutLevel4 = null;
    target.analysticsTime = null;
    target.analysticsTrans = null;
    target.analysticsNews = null;
    target.analysticsWord = null;
    target.favoriteNews = null;
    target.favoriteWord = null;
    target.chart = null;
    target.coordinatorLayout = null;
    target.containerAdView = null;

    // None of these is null after a finished constructor, since findRequiredView throws rather
    // than returning null; detaching each listener cuts the link from the view back to the
    // activity held by the captured target.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvSignInOutView.setOnClickListener(null);
    tvSignInOutView = null;
    tvDeviceManagerView.setOnClickListener(null);
    tvDeviceManagerView = null;
    btnDeleteUserView.setOnClickListener(null);
    btnDeleteUserView = null;
    layoutLevel3View.setOnClickListener(null);
    layoutLevel3View = null;
    layoutLevel4View.setOnClickListener(null);
    layoutLevel4View = null;
    // The seven layouts without activity fields are released only here.
    layoutAnalysticsNewsView.setOnClickListener(null);
    layoutAnalysticsNewsView = null;
    layoutAnalysticsTransView.setOnClickListener(null);
    layoutAnalysticsTransView = null;
    layoutAnalysticsWordView.setOnClickListener(null);
    layoutAnalysticsWordView = null;
    layoutFavoriteNewsView.setOnClickListener(null);
    layoutFavoriteNewsView = null;
    layoutFavoriteWordView.setOnClickListener(null);
    layoutFavoriteWordView = null;
    layoutLevel1View.setOnClickListener(null);
    layoutLevel1View = null;
    // After the last listener is removed, the binder holds no views and no activity.
    layoutLevel2View.setOnClickListener(null);
    layoutLevel2View = null;
  }
}
