/*
 * Runs the app's four-page home screen (news, dictionary, more, premium) and fits the toolbar,
 * segmented toggle, search views, note button and bottom sheets to whichever page is showing.
 * onCreate binds views, reads any notification intent, builds the pager, then starts ads,
 * messaging topics, billing and login observers. The current pager index drives
 * changeToolbarViews, setCurrentStateSegmentControl and the note FAB's visibility. Much of the
 * traffic with other screens goes through EventBus: this activity posts search, camera and mode
 * events and reacts to settings, ads and state events in its overrides. Lasting state such as
 * learning mode, searching mode, user data and premium flags lives in the preference helper, while
 * isDifficult, isPodcast and isShowingFAB hold per-instance UI state.
 */
package com.belmevex.easyfrench.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.AnalyticsApp;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;
import com.belmevex.easyfrench.adapter.MainPagerAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.base.DebouncedOnClickListener;
import com.belmevex.easyfrench.database.EasyNewsDB;
import com.belmevex.easyfrench.database.HistoryDatabase;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.fragment.AudioManagerBSDF;
import com.belmevex.easyfrench.fragment.BaseBottomSheetDF;
import com.belmevex.easyfrench.fragment.HistoryBSDF;
import com.belmevex.easyfrench.fragment.LanguageDF;
import com.belmevex.easyfrench.fragment.NewsFragment;
import com.belmevex.easyfrench.fragment.PremiumBSDF;
import com.belmevex.easyfrench.fragment.SettingsBSDF;
import com.belmevex.easyfrench.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyfrench.google.admob.AdsBanner;
import com.belmevex.easyfrench.google.admob.AdsHelper;
import com.belmevex.easyfrench.google.admob.AdsInterval;
import com.belmevex.easyfrench.google.admob.AdsReward;
import com.belmevex.easyfrench.google.admob.BannerEvent;
import com.belmevex.easyfrench.listener.LanguageItemCallback;
import com.belmevex.easyfrench.listener.MainNewsPagerListener;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;
import com.belmevex.easyfrench.model.other.MainTabItem;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.util.Extensions;
import com.belmevex.easyfrench.util.app.AdsConfigHelper;
import com.belmevex.easyfrench.util.app.DateHelper;
import com.belmevex.easyfrench.util.app.EventState;
import com.belmevex.easyfrench.util.app.GlobalHelperKT;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSearchHelper;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.eventbus.MessageEvent;
import com.belmevex.easyfrench.util.grammar.UnzipDBHelper;
import com.belmevex.easyfrench.util.helper.AppUpdateManagerHelper;
import com.belmevex.easyfrench.util.helper.LocaleHelper;
import com.belmevex.easyfrench.util.helper.SyncNoteWorker;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.util.ui.TapTargetHelper;
import com.belmevex.easyfrench.view.bottombehavior.AppBarStateChangeListener;
import com.belmevex.easyfrench.viewmodel.BillingViewModel;
import com.belmevex.easyfrench.viewmodel.UserViewModel;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import devlight.io.library.ntb.NavigationTabBar;
import devlight.io.library.ntb.NavigationTabBar.Model;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own segmented-group listener, search focus listener and query listener. The
 * MainNewsPagerListener method lets pages push a segment state back into the toolbar.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BannerEvent, View.OnFocusChangeListener, SearchView.OnQueryTextListener, MainNewsPagerListener, LifecycleOwner {

    /**
     * Public so pages can reach the search views. searchView submits through onQueryTextSubmit
     * below, while searchViewHSK posts EVENT_QUERY_HSK messages from its own anonymous listener.
     */
    @BindView(R.id.search_view)
    public SearchView searchView;
    @BindView(R.id.search_view_hsk)
    public SearchView searchViewHSK;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.ntb_horizontal)
    NavigationTabBar navTabBar;
    @BindView(R.id.segment_control)
    SegmentedGroup segmentControl;
    /**
     * changeToolbarViews relabels the two segment buttons: easy/difficult on most pages and
     * video/podcast on page 2. On either page, btn_favorite being checked selects the second
     * option.
     */
    @BindView(R.id.btn_current)
    RadioButton btnCurrent;
    @BindView(R.id.btn_favorite)
    RadioButton btnDifficult;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.vp_horizontal_ntb)
    ViewPager viewPager;
    @BindView(R.id.adView)
    LinearLayout containerAdView;
    @BindView(R.id.layout_toolbar_news)
    RelativeLayout layoutToolbarNews;
    @BindView(R.id.btn_audio_manager)
    ImageView btnAudioManager;

    @BindView(R.id.lnSearchView)
    public LinearLayout lnSearchView;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorPrimaryNight)
    int colorPrimaryNight;
    @BindView(R.id.coordinator)
    RelativeLayout coordinatorLayout;
    @BindView(R.id.btn_history)
    ImageView btnHistory;

    @BindView(R.id.fab_note)
    View fabNote;
    @BindView(R.id.rela_note)
    RelativeLayout relaNote;
    @BindView(R.id.tv_searching_mode)
    public TextView tvSearchingMode;
    private GoogleApiClient mGoogleApiClient;
    private MainPagerAdapter adapter;
    @BindString(R.string.current)
    String current;
    @BindString(R.string.difficult)
    String difficult;
    @BindString(R.string.favorite)
    String favorite;
    @BindString(R.string.news)
    String news;
    @BindString(R.string.dictionary)
    String dictionary;
    @BindString(R.string.more)
    String more;
    @BindString(R.string.premium)
    String premium;
    @BindString(R.string.easy)
    String easy;
    @BindString(R.string.hsk_exam)
    String hsk;
    @BindArray(R.array.default_preview)
    String[] colors;
    /**
     * Looked up in onCreateOptionsMenu and null until then, which is why onFocusChange checks them
     * before toggling visibility.
     */
    private MenuItem menuSetting;
    private MenuItem menuCamera;
    private MenuItem menuVoice;
    @BindDrawable(R.drawable.ic_easy_news)
    Drawable ic_easy_news;
    @BindDrawable(R.drawable.ic_easy_news_selected)
    Drawable ic_easy_news_selected;
    @BindDrawable(R.drawable.ic_dict)
    Drawable ic_dict;
    @BindDrawable(R.drawable.ic_dict_selected)
    Drawable ic_dict_selected;
    @BindDrawable(R.drawable.ic_jlpt)
    Drawable ic_jlpt;
    @BindDrawable(R.drawable.ic_jlpt_selected)
    Drawable ic_jlpt_selected;
    @BindDrawable(R.drawable.ic_video)
    Drawable ic_more;
    @BindDrawable(R.drawable.ic_video_selected)
    Drawable ic_more_selected;
    @BindDrawable(R.drawable.ic_guarantee)
    Drawable ic_premium;
    @BindDrawable(R.drawable.ic_guarantee_fill)
    Drawable ic_premium_fill;
    /**
     * Segment choice kept per page: isDifficult for page 0 and isPodcast for page 2. Keeping them
     * apart lets each page get its own choice back when it is reselected.
     */
    private boolean isDifficult;
    private boolean isPodcast;
    private SettingsBSDF settingsBSDF;
    private BillingViewModel billingViewModel;
    private UserViewModel userViewModel;
    private PremiumBSDF premiumBSDF;
    @BindString(R.string.premium_already_title)
    String premiumAlreadyTitle;
    @BindString(R.string.premium_already_desc)
    String premiumAlreadyDesc;
    @BindString(R.string.premium_upgrade_successful_title)
    String premiumUpgradeSuccessfulTitle;
    @BindString(R.string.premium_restore_successful_title)
    String premiumRestoreSuccessfulTitle;
    @BindString(R.string.premium_restore_failed_title)
    String premiumRestoreFailedTitle;
    @BindString(R.string.premium_restore_successful_desc)
    String premiumRestoreSuccessfulDesc;
    @BindString(R.string.premium_restore_failed_desc)
    String premiumRestoreFailedDesc;
    @BindString(R.string.video)
    String video;
    @BindString(R.string.podcast)
    String podcast;
    @BindView(R.id.rela_learning_mode)
    RelativeLayout relaLearningMode;
    @BindView(R.id.tv_learning_mode)
    TextView tvLearningMode;
    /**
     * Tab bar height taken from its layout params the first time the app bar reports a non-IDLE
     * state; it stays 0 until then.
     */
    private int navHeight;
    /**
     * Labels indexed by the stored learning mode. onCreate adds two entries, so the valid modes
     * are 0 and 1.
     */
    private final ArrayList<String> learningModeList = new ArrayList<>();
    /**
     * Page the tab bar opens on. intentFromNotificaiton sets it to 1 for normal-news
     * notifications, and that works only because it runs before initUI builds the pager.
     */
    private int firstVPPosition = 0;
    /**
     * True only while the app bar is fully expanded. onPageSelected uses it to decide whether the
     * note FAB comes back on page 0.
     */
    private boolean isShowingFAB = true;

    /**
     * Searching mode index, written both by the click handler in setupSearchingMode and by
     * setSearchingModeText.
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills every annotated field. No view, string or drawable field may be touched before
        // this call, and everything after it relies on them.
        ButterKnife.bind(this);

        // Added on every onCreate, but the list is a per-instance field, so a recreated activity
        // starts again with exactly these two labels.
        learningModeList.add("🥑 DELF");
        learningModeList.add("🥑 DALF");

        // The helper is registered as a lifecycle observer before the update check, so it follows
        // this activity's lifecycle.
        AppUpdateManagerHelper appUpdateManagerHelper = new AppUpdateManagerHelper(this);
        getLifecycle().addObserver(appUpdateManagerHelper);
        appUpdateManagerHelper.checkForAppUpdates();

        // Update db
        try {
            // Only the construction matters here: the instance is discarded, and any exception is
            // swallowed so the rest of startup still runs.
            HistoryDatabase instance = new HistoryDatabase(this);
        } catch (Exception ignored) {
        }

        setupGoogleClient();
        // Must run before initUI, because it may set firstVPPosition, which
        // setupViewPagerNavTabBar reads when it attaches the tab bar.
        intentFromNotificaiton();
        initUI();
        // Run on the thread-pool executor so this task does not queue behind other AsyncTasks on
        // the default serial executor.
        new AdsConfigHelper(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // Premium users never get ad objects created here, so code that uses adsInterval, such as
        // onPageSelected, checks it for null.
        if (!getPreferenceHelper().getUserData().isUserPremium()) {
            initAds();
        }
        initFCM();

        // init db grammar
        if (!getPreferenceHelper().isExistDBGrammar()) {
            // Runs only while the preference says the grammar database is absent. The unzip runs
            // in the background, so the database may not be ready when onCreate returns.
            new UnzipDBHelper(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "grammar.db");
        }

        // save streak
        getPreferenceHelper().setStreak();

        // init IAP
        initIAP();

        // setup Searching mode
        setupSearchingMode();

        // One-time notebook migration. The flag is cleared right after the update so the migration
        // does not run again on a later launch.
        if (getPreferenceHelper().needUpdateOldNotebook()) {
            WordReviewDB.updateOldNotebook();
            getPreferenceHelper().setUpdateOldNotebook(false);
        }
    }

    /**
     * Shows the current mode, then lets each tap move the stored mode 0 → 1 → 2 → 0. The tap does
     * not set the label itself: it posts EVENT_SEARCHING_MODE, and onEventBus answers by calling
     * setSearchingModeText.
     */
    private void setupSearchingMode() {
        setSearchingModeText();

        tvSearchingMode.setOnClickListener(v -> {
            mode = getPreferenceHelper().getSearchingMode();

            mode++;
            if (mode > 2) {
                mode = 0;
            }

            getPreferenceHelper().setSearchingMode(mode);
            EventBus.getDefault().post(EventState.EVENT_SEARCHING_MODE);
        });
    }

    /**
     * Builds the label from the uppercased first letter of the target language. For a language
     * value "en" the list is ["FE", "EF"]. A stored mode of 1 shows "EF", and a stored mode of 2
     * lies past the list's end and falls back to index 0, "FE". For "fr" the label is fixed at "F"
     * plus that initial, and the stored mode is not read.
     */
    @SuppressLint("SetTextI18n")
    private void setSearchingModeText() {
        final String langCode = getPreferenceHelper().getCurrentLanguageCode();
        final String dbName = GlobalHelperKT.Companion.getDbName(langCode);
        final String lang = GlobalHelperKT.Companion.getLangByDbName(dbName);
        // In Java 8 and later, split("") yields one string per character, so index 0 is the first
        // letter.
        final String target_lang_u = lang.split("")[0].toUpperCase();
        final List<String> modeList = new ArrayList<>();

        if (lang.equalsIgnoreCase("fr")) {
            tvSearchingMode.setText("F" + target_lang_u);
        } else {
            modeList.add("F" + target_lang_u);
            modeList.add(target_lang_u + "F");

            mode = getPreferenceHelper().getSearchingMode();
            if (mode > modeList.size() - 1) {
                mode = 0;
            }
            tvSearchingMode.setText(modeList.get(mode));
        }
    }

    /**
     * Refreshes billing each time the activity returns to the foreground. billingViewModel is
     * created in onCreate's initIAP, so it is set by the time this runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        billingViewModel.updateBilling();
    }

    /**
     * Creates the billing and user view models and observes their LiveData with this activity as
     * owner, so no callbacks arrive after it is destroyed. When the SKU list arrives, the premium
     * sheet opens only for a non-premium user who has already seen the main tip and whose
     * premium-prompt flag is on. isShowBottomSheetPremium limits this to once per activity
     * instance.
     */
    private void initIAP() {
        // Google IAP
        billingViewModel = BillingViewModel.Companion.newInstance(this);
        billingViewModel.getSkuListLiveData().observe(MainActivity.this, skuList -> {
            if (!getPreferenceHelper().getUserData().isUserPremium() && getPreferenceHelper().showedTipMain()
                    && getPreferenceHelper().isPremiumProb() && isShowBottomSheetPremium) {
                showBottomSheet(new PremiumBSDF());
                isShowBottomSheetPremium = false;
            }
        });

        // User VM
        userViewModel = UserViewModel.Companion.newInstance(this);
        userViewModel.getLogOutResponseLiveData().observe(this, this::onLogoutResponse);
        userViewModel.getLoginLiveData().observe(this, this::handleResponseLogin);
        // Called after both observers are registered, so a login result reaches
        // handleResponseLogin.
        userViewModel.initLogin();
    }

    /**
     * When logged_out is true, builds a callback that shows the max-device alert. On confirm, it
     * clears the stored user, signs out of Google (only if the client is connected) and Facebook,
     * restores billing with false and posts USER_PROFILE. A premium user with a token syncs notes
     * first, and the callback runs only once that sync work succeeds; anyone else gets the
     * callback at once. When logged_out is false there is no callback, so only the premium sync
     * can run.
     */
    private void onLogoutResponse(Boolean logged_out) {
        VoidCallback callback = logged_out ? () -> {
            // The callback may run later, after a background sync, so it returns quietly if the
            // activity is already finishing.
            if (isFinishing()) {
                return;
            }
            // Any IllegalStateException from showing the alert is ignored, so the logout path does
            // not crash the activity.
            try {
                AlertHelper.showTipAlert(this, R.drawable.alert, getString(R.string.max_device),
                        getString(R.string.max_device_desc), () -> {
                            // Reset vars
                            getPreferenceHelper().setUserData(null);

                            if (mGoogleApiClient.isConnected()) Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                            // Facebook SignOut
                            LoginManager.getInstance().logOut();
                            billingViewModel.restore(false);

                            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
                        });
            } catch (IllegalStateException ignored) {
            }
        } : null;

        User user = getPreferenceHelper().getUserData();

        if (user != null && user.getToken() != null && user.isUserPremium()) {
            startSyncNote(logged_out, callback);
        } else if (callback != null) {
            callback.execute();
        }
    }

    /**
     * Stores the user returned by login, then reconciles the local premium flags. If the
     * preferences already mark the user premium and billing exists, billing is restored with false
     * and the premium flag and premium-day value are reset to false and 0. Otherwise, a user with
     * isPremium() == 1 or a premium day is marked premium, and REMOVE_ADS is posted so the banner
     * hides.
     */
    private void handleResponseLogin(User user) {
        getPreferenceHelper().setUserData(user);
        boolean needShowPremiumAds = false;
        if (getPreferenceHelper().isPremiumUser() && this.billingViewModel != null) {
            billingViewModel.restore(false);
            getPreferenceHelper().setPremium(false);
            getPreferenceHelper().setPremiumDay(0L);
        } else if (user.isPremium() == 1 || user.isPremiumDay()) {
            needShowPremiumAds = true;
            // Purchased
            getPreferenceHelper().setPremium(true);
        }
        if (needShowPremiumAds) {
            EventBus.getDefault().post(new AdsHelper(AdsHelper.State.REMOVE_ADS));
        }
    }

    // Init Google Api Client
    private void setupGoogleClient() {
        // Requests the email scope and connects right away. onLogoutResponse signs out through
        // this client only when it reports connected.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // The permission arrays can arrive empty when the request is interrupted. The result is
        // handled only when the adapter's page 1 is a DictionaryFragment; otherwise this returns
        // before super is called.
        if (adapter == null || permissions.length == 0 || grantResults.length == 0 || !(adapter.getItem(1) instanceof DictionaryFragment)) {
            return;
        }
        // With request code 1 and the first permission granted, reposts EVENT_CLICK_CAMERA, the
        // same event the camera menu item posts.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
            EventBus.getDefault().post(EventState.EVENT_CLICK_CAMERA);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Cleared by the SKU-list observer in initIAP the first time it shows the premium sheet.
     */
    private boolean isShowBottomSheetPremium = true;

    private void initUI() {
        getPreferenceHelper().resetFilterNews();
        setupTheme();
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolBar.setNavigationIcon(R.drawable.ic_search);
        // IDLE (partly scrolled) states are ignored. COLLAPSED hides the note FAB. Any other state
        // on page 0 or 1, with a tab bar height above 0, fades the FAB in over 100 ms after a 150
        // ms delay and makes it visible as the fade starts.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.IDLE) {
                    return;
                }

                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) navTabBar.getLayoutParams();
                // Only the first non-zero reading is kept, because later calls skip this
                // assignment once navHeight is set.
                if (navHeight == 0) {
                    navHeight = lp.height;
                }
                if (state == State.COLLAPSED) {
                    fabNote.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() <= 1 && lp.height > 0) {
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(100);
                    animation.setStartOffset(150);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            fabNote.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    fabNote.startAnimation(animation);
                }
                // Any state other than EXPANDED, including COLLAPSED, clears the flag, so
                // returning to page 0 keeps the FAB hidden until the bar expands again.
                isShowingFAB = state == State.EXPANDED;
            }
        });
        int currentMode = getPreferenceHelper().getLastNewsIndex();
        // The saved news index chooses the first segment before the listener is attached. This
        // check therefore never reaches onCheckedChanged, which needs the adapter created just
        // below.
        segmentControl.check(currentMode == 0 ? R.id.btn_current : R.id.btn_favorite);
        segmentControl.setOnCheckedChangeListener(this);
        setupViewPagerNavTabBar();
        setupSearchView();
        // Deferred until after layout. onPageSelected fires only on later page changes, so a pager
        // that starts on page 2 or 3 needs this call to set up its toolbar.
        viewPager.post(() -> {
            if (!MainActivity.this.isFinishing() && viewPager.getCurrentItem() >= 2) {
                changeToolbarViews(viewPager.getCurrentItem());
            }
        });
        // The 500 ms debounce drops repeated taps, so one burst of taps opens the notebook only
        // once.
        relaNote.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(MainActivity.this, NotebookActivity.class);
                startActivity(intent);
            }
        });

        relaLearningMode.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                // With two labels, 0 becomes 1 and 1 wraps back to 0. The new mode is saved, shown
                // and broadcast as LEARNING_MODE.
                int learningMode = getPreferenceHelper().getLearningMode() + 1;
                if (learningMode > learningModeList.size() - 1) {
                    learningMode = 0;
                }
                getPreferenceHelper().setLearningMode(learningMode);
                tvLearningMode.setText(learningModeList.get(learningMode));
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.LEARNING_MODE));
            }
        });

        int learningMode = getPreferenceHelper().getLearningMode();

        // A stored value outside the list's range leaves the label at its layout default instead
        // of throwing.
        if (learningMode >= 0 && learningMode < learningModeList.size()) {
            tvLearningMode.setText(learningModeList.get(learningMode));
        }

        // Check logged in when user is premium
        if (getPreferenceHelper().isPremiumUser() &&
                (getPreferenceHelper().getUserData().getToken() == null ||
                        getPreferenceHelper().getUserData().getToken().isEmpty())) {
            // Shown at startup when the preferences mark the user premium but the stored user has
            // no token; the alert's action opens SignInActivity.
            AlertHelper.showTipAlert(this, R.drawable.alert, getString(R.string.not_login),
                    getString(R.string.login_to_sync_premium), () -> startActivity(new Intent(this, SignInActivity.class)));
        }
    }

    /**
     * Item order is page order: 0 news, 1 dictionary, 2 more, 3 premium. An offscreen limit of 4
     * keeps all four pages alive, so switching tabs does not recreate their fragments.
     */
    private void setupViewPagerNavTabBar() {
        ArrayList<MainTabItem> itemList = new ArrayList<>();
        itemList.add(new MainTabItem(news, ic_easy_news, ic_easy_news_selected));
        itemList.add(new MainTabItem(dictionary, ic_dict, ic_dict_selected));
        itemList.add(new MainTabItem(more, ic_more, ic_more_selected));
        itemList.add(new MainTabItem(premium, ic_premium, ic_premium_fill));

        adapter = new MainPagerAdapter(getSupportFragmentManager(), itemList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
        ArrayList<Model> models = new ArrayList<>();
        String total_news = getPreferenceHelper().getTotalNews();
        final int accent = getResources().getColor(R.color.colorPrimaryIcon);
        for (MainTabItem item : itemList) {
            final Model nav_item = new Model.Builder(item.getIcon(), accent)
                    .selectedIcon(item.getIconSelected())
                    .title(item.getName())
                    .build();
            // A tab gets a badge only when its title equals the easy string (badge text is the
            // stored news total, if not empty) or equals the hsk string while the stored JLPT
            // badge value is 0 (badge text "5").
            if (item.getName().equals(this.easy) && !total_news.isEmpty()) {
                nav_item.setBadgeTitle(total_news);
                nav_item.showBadge();
            } else if (item.getName().equals(this.hsk) && getPreferenceHelper().getBadgeJLPT() == 0) {
                nav_item.setBadgeTitle("5");
                nav_item.showBadge();
            }
            models.add(nav_item);
        }

        navTabBar.setModels(models);
        // Opens on firstVPPosition, which is 0 unless a normal-news notification set it to 1.
        navTabBar.setViewPager(viewPager, firstVPPosition);
        navTabBar.setBehaviorEnabled(true);
        navTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(Model model, int index) {
                // Hides the FAB as soon as a tab other than the first is tapped, before the page
                // switch completes.
                if (index > 0) {
                    fabNote.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEndTabSelected(Model model, int index) {
                // Any badge on a tab is cleared once that tab has been selected.
                model.hideBadge();
            }
        });
        navTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passing null means each page gets its stored segment state back instead of
                // having a new one imposed.
                setCurrentStateSegmentControl(position, null);
                changeToolbarViews(position);
                if (adsInterval != null) {
                    // Every page change offers an interval ad. adsInterval is null for premium
                    // users, since initAds never ran.
                    adsInterval.showIntervalAds();
                }
                if (position == 0) {
                    // On page 0 the FAB reappears only if the app bar was last fully expanded.
                    // Every other page hides it.
                    fabNote.setVisibility(isShowingFAB ? View.VISIBLE : View.GONE);
                } else {
                    fabNote.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Worked per page. Page 0: search row hidden, news toolbar shown with search icon, history and
     * audio buttons shown, no title, easy/difficult labels. Page 1: search row shown, news toolbar
     * hidden, history icon, no title. Page 2: the later branch overrides the first block, so the
     * news toolbar is shown, the search row is hidden, the search icon is set, audio is hidden and
     * the labels become video/podcast. Page 3: the premium title is shown and both search views
     * are hidden.
     */
    private void changeToolbarViews(int position) {
        if (position >= 1) {
            if (lnSearchView != null) {
                lnSearchView.setVisibility(View.VISIBLE);
            }
            layoutToolbarNews.setVisibility(View.GONE);
            toolBar.setNavigationIcon(R.drawable.ic_history);
        } else {
            if (lnSearchView != null) {
                lnSearchView.setVisibility(View.GONE);
            }
            layoutToolbarNews.setVisibility(View.VISIBLE);
            toolBar.setNavigationIcon(R.drawable.ic_search);
            btnHistory.setVisibility(View.VISIBLE);
            btnAudioManager.setVisibility(View.VISIBLE);
        }
        switch (position) {
            case 2:
                break;
            case 3:
                toolBarTitle.setText(premium);
                toolBarTitle.setVisibility(View.VISIBLE);
                lnSearchView.setVisibility(View.GONE);
                searchViewHSK.setVisibility(View.GONE);
                break;
            default:
                toolBarTitle.setVisibility(View.GONE);
        }
        // Runs after the first block, so page 2's settings win over the position >= 1 defaults set
        // above.
        if (position == 2) {
            toolBarTitle.setVisibility(View.GONE);
            segmentControl.setVisibility(View.VISIBLE);
            btnCurrent.setText(video);
            btnDifficult.setText(podcast);
            layoutToolbarNews.setVisibility(View.VISIBLE);
            lnSearchView.setVisibility(View.GONE);
            toolBar.setNavigationIcon(R.drawable.ic_search);
            btnHistory.setVisibility(View.VISIBLE);
            btnAudioManager.setVisibility(View.GONE);
        } else {
            btnCurrent.setText(easy);
            btnDifficult.setText(difficult);
        }
    }

    private void setupSearchView() {
        searchView.setIconifiedByDefault(false);
        searchViewHSK.setIconifiedByDefault(false);
        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);
        // Submit ignores a null or empty query, but a change forwards any non-null text, including
        // an empty one, so clearing the HSK field also reaches subscribers.
        searchViewHSK.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query == null || query.isEmpty()) {
                    return false;
                }
                EventBus.getDefault().post(new MessageEvent(EventState.EVENT_QUERY_HSK, query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText == null) {
                    return false;
                }
                EventBus.getDefault().post(new MessageEvent(EventState.EVENT_QUERY_HSK, newText));
                return true;
            }
        });
        // search_src_text is the AppCompat SearchView's inner text field. Both fields are
        // recoloured for text and hint.
        TextView searchViewEditText = searchView.findViewById(R.id.search_src_text);
        TextView searchViewHSKText = searchViewHSK.findViewById(R.id.search_src_text);
        searchViewEditText.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        searchViewHSKText.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        searchViewEditText.setHintTextColor(ContextCompat.getColor(this, R.color.colorTextGray));
        searchViewHSKText.setHintTextColor(ContextCompat.getColor(this, R.color.colorTextGray));
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        // Runs from initUI after the views are bound; the tab bar and note button get their
        // colours here, not in the layout.
        navTabBar.setBgColor(colorPrimary);
        coordinatorLayout.setBackgroundResource(R.color.colorBackgroundLight);

        int colorAccent = getResources().getColor(R.color.colorAccent);
        relaNote.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates into the toolbar's own menu rather than the menu passed in. Camera and voice
        // start hidden and appear only while searchView has focus.
        getMenuInflater().inflate(R.menu.main_menu, toolBar.getMenu());
        menuSetting = toolBar.getMenu().findItem(R.id.item_settings);
        menuVoice = toolBar.getMenu().findItem(R.id.item_voice);
        menuCamera = toolBar.getMenu().findItem(R.id.item_camera);
        menuCamera.setVisible(false);
        menuVoice.setVisible(false);

        if (getPreferenceHelper() != null) {
            // An open count of 0 (first launch) shows the language prompt; otherwise the main tip
            // or rating check runs. The count goes up each time this method runs.
            if (getPreferenceHelper().getCountOpenApp() == 0) {
                showLanguageDialog();
            } else {
                showTipMain();
            }
            getPreferenceHelper().setCountOpenApp(getPreferenceHelper().getCountOpenApp() + 1);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int position;
        switch (item.getItemId()) {
            // The toolbar navigation icon. On pages 1 and 3 it opens history, on page 2 the video
            // search, and on page 0 the news search, matching the icons changeToolbarViews sets.
            case android.R.id.home:
                position = viewPager.getCurrentItem();
                if (position == 1 || position == 3) {
                    showHistorySheet();
                } else if (position == 2) {
                    intentSearchMore();
                } else {
                    intentSearch();
                }
                return true;
            case R.id.item_settings:
                // Returns false when the settings sheet is already added, so a second tap does not
                // stack another copy.
                if (settingsBSDF != null && settingsBSDF.isAdded()) {
                    return false;
                }
                settingsBSDF = SettingsBSDF.newInstance(0);
                showBottomSheet(this.settingsBSDF);
                return true;
            case R.id.item_camera:
                EventBus.getDefault().post(EventState.EVENT_CLICK_CAMERA);
                return true;
            case R.id.item_voice:
                EventBus.getDefault().post(EventState.EVENT_CLICK_SPEECH);
                return true;
            case R.id.item_write:
                EventBus.getDefault().post(EventState.EVENT_CLICK_WRITE);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_history, R.id.btn_audio_manager})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_history:
                showHistorySheet();
                break;
            case R.id.btn_audio_manager:
                if (!getPreferenceHelper().getUserData().isUserPremium()) {
                    AlertHelper.showPremiumOnlyDialog(this, null,
                            () -> {
                                premiumBSDF = new PremiumBSDF(true);
                                showBottomSheet(premiumBSDF);
                            });
                } else {
                    showAudioManager();
                }
                break;
        }
    }

    // Utils
    private void showAudioManager() {
        AudioManagerBSDF audioManagerBSDF = new AudioManagerBSDF();
        audioManagerBSDF.show(getSupportFragmentManager(), audioManagerBSDF.getTag());
    }

    /**
     * Does nothing until the pager adapter exists. Passes isDifficult so the search screen matches
     * the news segment currently selected.
     */
    private void intentSearch() {
        if (adapter == null) {
            return;
        }
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("isDifficult", isDifficult);
        startActivity(intent);
        trackerEvent("search", "main", "clicked");
    }

    private void intentSearchMore() {
        Intent intent = new Intent(this, SearchVideoActivity.class);
        startActivity(intent);
    }

    /**
     * The fragment manager throws IllegalStateException when a transaction is committed after
     * state has been saved. It is logged, and the sheet is simply not shown.
     */
    private void showBottomSheet(BaseBottomSheetDF baseBottomSheetDF) {
        try {
            baseBottomSheetDF.show(getSupportFragmentManager(), baseBottomSheetDF.getTag());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the base handling. Night mode and language changes recreate the activity.
     * UPGRADE_PREMIUM shows an "already premium" alert for premium users; for others it dismisses
     * the open settings sheet and shows the premium sheet. RESTORE_PURCHASE runs a restore with
     * true, and NOTIFICATION re-syncs messaging topics.
     */
    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        switch (event.getStateChange()) {
            case NIGHT_MODE:
            case CHANGED_LANGUAGE:
                this.resetActivity();
                break;
            case UPGRADE_PREMIUM:
                if (getPreferenceHelper().getUserData().isUserPremium()) {
                    AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumAlreadyTitle, premiumAlreadyDesc, null);
                } else {
                    if (settingsBSDF != null && !isFinishing() && !isDestroyed()) {
                        settingsBSDF.dismiss();
                    }
                    showBottomSheet(premiumBSDF = new PremiumBSDF(true));
                }
                break;
            case RESTORE_SUCCESS:
                AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumRestoreSuccessfulTitle, premiumRestoreSuccessfulDesc, null);
                break;
            case RESTORE_FAILED:
                AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumRestoreFailedTitle, premiumRestoreFailedDesc, null);
                break;
            case SIGNATURE_UNAVAILABLE:
                AlertHelper.showTipAlert(this, R.mipmap.ic_launcher, getString(R.string.payment_failed),
                        getString(R.string.payment_failed_desc), null);
                break;
            case RESTORE_PURCHASE:
                billingViewModel.restore(true);
                break;
            case NOTIFICATION:
                initFCM();
                break;
            case TOTAL_NEWS:
                // Model 0 is the news tab. Its badge is updated only when the stored total is
                // non-empty, so an empty total leaves any existing badge unchanged.
                Model tab = navTabBar.getModels().get(0);
                String total = getPreferenceHelper().getTotalNews();
                if (!total.isEmpty()) {
                    tab.setBadgeTitle(total);
                    tab.showBadge();
                }
                break;
            case PURCHASE_SUCCESS:
                // Pairs the upgrade title with the restore-success description string.
                AlertHelper.showTipAlert(this, R.drawable.img_premium, premiumUpgradeSuccessfulTitle, premiumRestoreSuccessfulDesc, null);
                break;
            case USER_PROFILE:
                // Refresh premium page
                if (adapter != null && adapter.getPremiumBSDF() != null) {
                    adapter.getPremiumBSDF().checkPremiumUser();
                }
                break;
        }
    }

    /**
     * Only pages 0 and 2 own a segment. btn_favorite means difficult news on page 0 and podcasts
     * on page 2; other pages ignore the change.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = viewPager.getCurrentItem();
        switch (position) {
            case 0:
                isDifficult = checkedId == R.id.btn_favorite;
                adapter.toggleTypeNews(isDifficult);
                break;
            case 2:
                isPodcast = checkedId == R.id.btn_favorite;
                adapter.toggleMorePodcast(isPodcast);
                break;
        }
    }

    /**
     * A non-null difficult overwrites the page's stored flag. Null reads the stored flag back:
     * isPodcast for page 2, isDifficult for page 0. Pages 1 and 3 hide the control.
     */
    @Override
    public void setCurrentStateSegmentControl(int currentPosition, Boolean difficult) {
        switch (currentPosition) {
            case 0:
            case 2:
                boolean crMode;
                if (difficult != null) {
                    crMode = difficult;
                    if (currentPosition == 2) {
                        isPodcast = difficult;
                    } else {
                        isDifficult = difficult;
                    }
                } else {
                    crMode = currentPosition == 2 ? isPodcast : isDifficult;
                }
                int checkedId = !crMode ? R.id.btn_current : R.id.btn_favorite;
                // RadioGroup.check fires onCheckedChanged when the selection actually changes,
                // which passes the state on to the adapter.
                segmentControl.check(checkedId);
                segmentControl.setVisibility(View.VISIBLE);
                break;
            default:
                segmentControl.setVisibility(View.GONE);
                break;
        }
    }

    private void initAds() {
        // Returns early if a banner already exists, so a second call does not create duplicate ad
        // objects.
        if (adsBanner != null) {
            return;
        }
        adsBanner = new AdsBanner(this, getLifecycle());
        adsInterval = new AdsInterval(this, getSupportFragmentManager());
        adsReward = new AdsReward(this);

        // The banner fills containerAdView, which REMOVE_ADS later hides.
        adsBanner.createBanner(containerAdView, false);

        // Set your test devices.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("DB530244DB274AFA3084236AF96E30C6"))
                .build();
        // Applied before the SDK is initialised below.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this);
        // Ads play without sound.
        MobileAds.setAppMuted(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * REMOVE_ADS hides the banner container and refreshes the premium page's state if the adapter
     * holds one.
     */
    @Override
    public void onAdsmobEvent(AdsHelper event) {
        super.onAdsmobEvent(event);
        switch (event.getState()) {
            case REMOVE_ADS:
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                if (adapter != null && adapter.getPremiumBSDF() != null) {
                    adapter.getPremiumBSDF().checkPremiumUser();
                }
                break;
        }
    }

    /**
     * Left empty, so calls such as the one in onAdsmobEvent have no layout effect in this
     * activity.
     */
    @Override
    public void updateContentViewWithBanner(int spaceInDPs) {
    }

    //region init FCM
    private void initFCM() {
        // Records premium status and app language as analytics user properties (language only when
        // non-empty). It then subscribes to or unsubscribes from the easy-news and normal-news
        // topics to match the two notification switches. Runs again on every NOTIFICATION settings
        // event; IllegalStateException from these calls is logged and ignored.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setUserProperty("android_purchased_user", String.valueOf(getPreferenceHelper().getUserData().isUserPremium()));
            String currentLang = getPreferenceHelper().getCurrentLanguageCode();
            if (!currentLang.isEmpty())
                FirebaseAnalytics.getInstance(this).setUserProperty("android_app_language", currentLang);

            if (getPreferenceHelper().isTurnOnEasyNotification()) {
                FirebaseMessaging.getInstance().subscribeToTopic("easy-news");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("easy-news");
            }
            if (getPreferenceHelper().isTurnOnDifficultNotification()) {
                FirebaseMessaging.getInstance().subscribeToTopic("normal-news");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("normal-news");
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    //endregion

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While searchView has focus, settings hides and the camera, voice and write items show.
        // The menu items exist only after onCreateOptionsMenu, hence the null guard.
        if (menuSetting != null && menuCamera != null && menuVoice != null) {
            menuSetting.setVisible(!hasFocus);
            menuCamera.setVisible(hasFocus);
            menuVoice.setVisible(hasFocus);
            toolBar.getMenu().findItem(R.id.item_write).setVisible(hasFocus);
        }
        // Focus removes the navigation icon. Losing focus brings back history on page 1 and search
        // on any other page.
        if (hasFocus) {
            toolBar.setNavigationIcon(null);
        } else {
            if (viewPager.getCurrentItem() == 1) {
                toolBar.setNavigationIcon(R.drawable.ic_history);
            } else {
                toolBar.setNavigationIcon(R.drawable.ic_search);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The trimmed query is posted, but history stores the query as typed. clearFocus triggers
        // onFocusChange(false), which restores the menu items.
        EventBus.getDefault().post(new EventSearchHelper(EventBusState.QUERY_CHANGE, query.trim()));
        searchView.clearFocus();
        addHistory(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returns true without posting, so typing alone never starts a search; only a submit does.
        return true;
    }

    /**
     * Each submit adds a new row, so repeated searches for one word give repeated history entries.
     */
    private void addHistory(String query) {
        HistoryWord hw = new HistoryWord();
        hw.setWord(query);
        hw.setDate(DateHelper.date2String(null, "yyyy-MM-dd HH:mm:ss"));
        EasyNewsDB.saveHistoryWord(hw);
    }

    /**
     * On page 2 the sheet opens on tab 1, otherwise on tab 0.
     */
    private void showHistorySheet() {
        final HistoryBSDF historyFg = new HistoryBSDF();
        historyFg.setInitTab(viewPager.getCurrentItem() == 2 ? 1 : 0);
        historyFg.setHistoryItemCallback(hw -> {
            if (viewPager.getCurrentItem() == 2) {
                if (searchView != null) {
                    // Submitting through setQuery routes into onQueryTextSubmit, so a picked
                    // history word is posted and saved to history again.
                    searchView.setQuery(hw.getWord().trim(), true);
                    if (!isFinishing() && !isDestroyed()) {
                        historyFg.dismiss();
                    }
                }
            } else {
                // Off page 2, a picked word opens DetailActivity directly with the untrimmed word.
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("QUERY", hw.getWord());
                startActivity(intent);
                trackerEvent("search", "instant", "word");
            }
        });
        // Picked news opens through NewsFragment with its parent id; the lambda returns null
        // because the callback expects a value.
        historyFg.setItemNewsCallback((news, true_ads) -> {
            NewsFragment.intentNewsActivity(this, news.getIdParent(), true, null, adsReward);
            return null;
        });
        historyFg.show(getSupportFragmentManager(), historyFg.getTag());
    }

    /**
     * Opens a news item when launched from a notification carrying both "newsID" and "from". A
     * "from" containing "normal-news" opens the difficult version and sets firstVPPosition to 1;
     * anything else opens the easy version on page 0.
     */
    private void intentFromNotificaiton() {
        Intent data = this.getIntent();
        if (data == null || data.getExtras() == null) {
            return;
        }
        String idNews = data.getStringExtra("newsID");
        String category = data.getStringExtra("from");
        if (idNews == null || category == null) {
            return;
        }
        boolean easy = true;
        if (category.contains("normal-news")) {
            easy = false;
        }
        NewsFragment.intentNewsActivity(this, idNews, !easy, null, adsReward);
        if (!easy) {
            firstVPPosition = 1;
        }
    }

    /**
     * On a first run, asks whether to show the guided tip; either answer marks the tip as shown.
     * Once shown, later runs check for a rating prompt instead.
     */
    private void showTipMain() {
        if (getPreferenceHelper() == null) {
            return;
        }
        if (!getPreferenceHelper().showedTipMain()) {
            AlertHelper.showYesNoAlert(this, R.mipmap.ic_launcher_round, getString(R.string.tip_main_title),
                    getString(R.string.tip_main_desc),
                    () -> {
                        // yes
                        TapTargetHelper targetHelper = new TapTargetHelper();
                        targetHelper.createTipMain(this, toolBar, navTabBar);
                        getPreferenceHelper().setShowedTipMain(true);
                    },
                    () -> {
                        // NO
                        getPreferenceHelper().setShowedTipMain(true);
                    });
        } else {
            AlertHelper.checkRateApp(this, getPreferenceHelper().getUserData().isUserPremium());
        }

    }

    /**
     * Only the yes answer opens the language picker, which calls showTipMain when it finishes; no
     * leaves the tip for the next launch.
     */
    private void showLanguageDialog() {
        int icon = (getPreferenceHelper() != null && getPreferenceHelper().isNightMode()) ?
                R.drawable.ic_translate_light : R.drawable.ic_translate;
        AlertHelper.showYesNoAlert(this, icon,
                getString(R.string.title_change_language),
                getString(R.string.des_change_language),
                () -> {
                    // yes
                    LanguageDF languageDF = new LanguageDF(languageItemCallback, this::showTipMain);
                    languageDF.show(getSupportFragmentManager(), languageDF.getTag());
                },
                () -> {
                    // NO
                });
    }

    /**
     * On yes, clears the pending-restart flag, saves the chosen language, applies its locale and
     * restarts the app. On no, saves the choice as pending for a later restart.
     */
    private final LanguageItemCallback languageItemCallback = item -> {
        AlertHelper.showYesNoAlert(this, R.mipmap.ic_launcher_round, "", getString(R.string.restart_change_setting),
                () -> {
                    // yes
                    getPreferenceHelper().setRestartChangeLanguage(false);
                    getPreferenceHelper().setCurrentLanguagePosition(item.getPosition());
                    Locale locale = AnalyticsApp.getLocale(getPreferenceHelper().getCurrentLanguageCode());
                    LocaleHelper.getInstance(this).updateLocale(locale);
                    Extensions.cleanRestartApp(this);

                },
                () -> {
                    // NO
                    getPreferenceHelper().setRestartChangeLanguage(true);
                    getPreferenceHelper().setValueRestartChangeLanguage(item.getPosition());
                });
        // Tracked as soon as the restart prompt is shown, whatever the answer.
        trackerEvent("language", item.getName(), "changed");
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured sizes are final once the window has focus. The size is stored again on every
        // gain of focus.
        if (hasFocus) {
            getPreferenceHelper().setScreenSize(coordinatorLayout.getMeasuredWidth(), coordinatorLayout.getMeasuredHeight());
        }
    }

    @Override
    public void onEventBus(EventState state) {
        super.onEventBus(state);
        // Both branches refresh labels from preferences. EVENT_SEARCHING_MODE completes the tap
        // started in setupSearchingMode.
        if (state == EventState.EVENT_CHANGE_LEARNING_MODE) {
            int learningMode = getPreferenceHelper().getLearningMode();
            if (learningMode >= 0 && learningMode < learningModeList.size()) {
                tvLearningMode.setText(learningModeList.get(learningMode));
            }
        } else if (state == EventState.EVENT_SEARCHING_MODE) {
            setSearchingModeText();
        }
    }

    @Override
    public void initTheme() {
        // Auto night mode applies only to premium users. Worked hours: 05:00 and 19:00 give dark,
        // while 06:00 through 18:59 give light, since hour 18 is not above 18.
        if (getPreferenceHelper().isAutoNightMode() && getPreferenceHelper().getUserData().isUserPremium()) {
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            boolean themeDark = hour < 6 || hour > 18;
            getPreferenceHelper().setStartWithNightModeColor(themeDark);
        }

        // A one-shot flag: the pending night-mode colour is applied once, then the flag is
        // cleared.
        if (getPreferenceHelper().isStartWithNightMode()) {
            getPreferenceHelper().setNightMode(getPreferenceHelper().isStartWithNightModeColor());
            getPreferenceHelper().setStartWithNightMode(false);
        }
        setTheme(R.style.AppTheme);
    }

    /**
     * Created per sync run in startSyncNote and passed to the worker starter.
     */
    Snackbar snackBarSyncNote = null;

    /**
     * Returns silently with no user, no network, a non-premium user or an empty token. In those
     * cases the logout callback passed in never runs.
     */
    private void startSyncNote(boolean logged_out, VoidCallback callback) {
        final User user = getPreferenceHelper().getUserData();
        if (user == null || !NetworkHelper.isNetWork(this)) {
            return;
        }
        final String token = user.getToken();
        if (!user.isUserPremium() || token == null || token.isEmpty()) {
            return;
        }
        snackBarSyncNote = Snackbar.make(coordinatorLayout, getString(R.string.syncing_notebooks), Snackbar.LENGTH_INDEFINITE);
        WorkManager workManager = WorkManager.getInstance(this);
        LiveData<WorkInfo> observable = workManager
                .getWorkInfoByIdLiveData(SyncNoteWorker.Companion.startScheduleSync(this, token, snackBarSyncNote, logged_out));
        observable.observe(this, workInfo -> {
            if (workInfo == null) {
                return;
            }
            // The callback runs only on SUCCEEDED, so a failed or cancelled sync leaves the logout
            // alert unshown.
            if (workInfo.getState() == WorkInfo.State.SUCCEEDED && callback != null) {
                callback.execute();
            }
        });
    }
}
