/*
 * Builds a settings screen that shows a premium area, a fixed list of actions and a horizontal
 * list of promoted apps, and handles premium upgrade, restore and code activation. onCreateView
 * binds views, fills the action list, applies the theme, reflects premium state and subscribes to
 * two view models whose LiveData later rebuild the review pager and the apps list. One
 * CountDownTimer, created together with the pager, advances both the pager and the apps list every
 * five seconds. It pauses while the pager is touched and is cancelled when the view or fragment is
 * destroyed. Upgrade and restore are posted as EventBus events, while an entered code is checked
 * by a background task whose result marks the stored user premium and posts a remove-ads event
 * that this fragment also receives to refresh its premium UI.
 */
package com.belmevex.easyfrench.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.MoreAdapter;
import com.belmevex.easyfrench.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.easyfrench.google.admob.AdsHelper;
import com.belmevex.easyfrench.google.admob.ads_inhouse.AdsInHouse;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.model.other.MoreItem;
import com.belmevex.easyfrench.model.other.ObjectCheckCode;
import com.belmevex.easyfrench.model.other.SaleOffObject;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.util.app.AdsInHouseHelper;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.iap.CheckCodeTask;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.util.ui.UIHelper;
import com.belmevex.easyfrench.viewmodel.AdsInHouseViewModel;
import com.belmevex.easyfrench.viewmodel.BillingViewModel;
import com.rd.PageIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseFragment, from which preferenceHelper, trackerEvent, isSafe and the ads event hook
 * used below are inherited.
 */
public class SettingsAllFragment extends BaseFragment {
    @BindView(R.id.top_layout)
    View topLayoutPremium;
    @BindView(R.id.iv_info_active)
    ImageView ivInfoActive;
    @BindView(R.id.btn_upgrade)
    Button btnUpgrade;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.tv_restore)
    TextView tvRestore;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_apps)
    RecyclerView recyclerViewApps;
    @BindView(R.id.view_pager_premium)
    ViewPager viewPagerPremium;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    /**
     * Holds the most recent code-input dialog; the check callback reads this field when its task
     * finishes, so it dismisses whichever input dialog was opened last.
     */
    private Dialog dialog;

    private LinearLayoutManager appsLayoutManager;
    private PagerIndicatorReviewAdapter mPageAdapter;
    /**
     * Shared by setupAutoPager, the pager touch listener and both destroy callbacks; it stays null
     * until the first setDataIndicator call builds the pager.
     */
    private CountDownTimer timer;
    private BillingViewModel billingViewModel;
    private AdsInHouseViewModel adsInHouseViewModel;

    private View view;

    @BindString(R.string.upgrade_premium)
    String upgradePremium;

    @BindString(R.string.upgrade_premium_desc)
    String upgradePremiumDesc;

    @BindString(R.string.active_code)
    String activeCode;

    @BindString(R.string.active_code_desc)
    String activeCodeDesc;

    @BindString(R.string.restore_purchase)
    String restorePurchase;

    @BindString(R.string.restore_purchase_desc)
    String restorePurchaseDesc;

    @BindString(R.string.join_group_facebook)
    String groupFacebookDesc;

    @BindString(R.string.facebook)
    String groupFacebook;

    @BindString(R.string.rate_app)
    String rateApp;

    @BindString(R.string.rate_app_desc)
    String rateAppDesc;

    @BindString(R.string.share)
    String share;

    @BindString(R.string.share_desc)
    String shareDesc;

    @BindString(R.string.feedback)
    String feedback;

    @BindString(R.string.feedback_desc)
    String feedbackDesc;

    @BindString(R.string.tutorial_code)
    String tutorialCode;

    @BindString(R.string.active_success_at)
    String activeSuccessAt;

    @BindString(R.string.active_success)
    String activeSuccess;

    @BindString(R.string.no_code)
    String noCode;

    @BindString(R.string.code_not_exist)
    String codeNotExist;

    @BindString(R.string.code_expired)
    String codeExpired;

    @BindString(R.string.no_internet)
    String noInternet;

    @BindString(R.string.premium_upgrade_successful_title)
    String premiumUpgradeSuccessfulTitle;

    @BindString(R.string.premium_restore_successful_desc)
    String premiumRestoreSuccessfulDesc;

    @BindString(R.string.download_jv_desc)
    String downloadJVDesc;

    @BindString(R.string.download_mt_desc)
    String downloadMTDesc;

    @BindString(R.string.download_dictionary_desc)
    String downloadDesc;

    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    @BindDrawable(R.drawable.easy_chinese)
    Drawable icEasyChinese;
    @BindDrawable(R.drawable.easy_english)
    Drawable icEasyFrench;
    @BindDrawable(R.drawable.img_feedback)
    Drawable icMail;
    @BindDrawable(R.drawable.img_share)
    Drawable icShare;
    @BindDrawable(R.drawable.img_star)
    Drawable icStar;
    @BindDrawable(R.drawable.ic_facebook)
    Drawable icFacebook;
    @BindDrawable(R.drawable.ic_voiky)
    Drawable icVoiky;
    @BindDrawable(R.drawable.ic_todai)
    Drawable ivTodai;
    @BindDrawable(R.drawable.ic_hanzii)
    Drawable icMazii;
    @BindDrawable(R.drawable.ic_heyjapan)
    Drawable icHeyJapan;

    /**
     * Mirrors the promoted apps currently shown in the apps list, so appClickCallback can map a
     * clicked position back to its entry; createAppsList clears and refills it on every call.
     */
    private final List<AdsInHouse.TopAndroid> topAndroids = new ArrayList<>();
    /**
     * Next pager index picked by the timer, recomputed from the pager's current item on each tick.
     */
    private int currentPage = 0;
    /**
     * Position the apps list scrolls to on each tick; it counts 1, 2, 3, 0 and repeats, whatever
     * the number of listed apps.
     */
    private int currentApp = 0;

    /**
     * Positions follow the order built in createSettingsList: group, rate, share, feedback; any
     * other position does nothing.
     */
    private final IntegerCallback itemClickCallback = position -> {
        switch (position) {
            case 0:
                actionGroupFacebook();
                trackerEvent("more", "group_facebook", "clicked");
                break;
            case 1:
                actionRate();
                trackerEvent("more", "rate", "clicked");
                break;
            case 2:
                actionShare();
                trackerEvent("more", "share", "clicked");
                break;
            case 3:
                actionFeedBack();
                trackerEvent("more", "feedback", "clicked");
                break;
        }
    };

    private final IntegerCallback appClickCallback = position -> {
        // Falls back to the three fixed download links when no promoted apps were loaded or the
        // position lies outside that list; positions 0 to 2 match the fallback items built in
        // createAppsList.
        if (topAndroids.isEmpty() || position < 0 || position >= topAndroids.size()) {
            switch (position) {
                case 0:
                    actionDownload("https://play.google.com/store/apps/details?id=com.belmevex.japanvoice");
                    trackerEvent("more", "download_voiky", "clicked");
                    break;
                case 1:
                    actionDownload("https://play.google.com/store/apps/details?id=mobi.eup.jpnews");
                    trackerEvent("more", "download_mytest", "clicked");
                    break;
                case 2:
                    actionDownload("https://play.google.com/store/apps/details?id=com.belmevex.faztaa");
                    trackerEvent("more", "download_dictionary", "clicked");
                    break;
            }
        } else {
            var topAndroid = topAndroids.get(position);
            // Entries without an action are ignored, with no tracking and no navigation.
            if (topAndroid.getAction() == null || topAndroid.getAction().isEmpty())
                return;

            // The click is tracked before AdsInHouseHelper carries out the entry's action.
            adsInHouseViewModel.trackClickAds(3, 1, topAndroid.getAction());
            AdsInHouseHelper.actionAds(
                    topAndroid, requireContext(), requireActivity(),
                    preferenceHelper, adsInHouseViewModel, getChildFragmentManager(), "", "", null
            );
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_all, container, false);
        // Binding must come before the setup calls below, since they all touch bound views,
        // strings or drawables; setupTheme also relies on the view field assigned just above.
        ButterKnife.bind(this, view);
        setupSettingsList();
        setupTheme();
        checkIfPremium();
        setupViewModel();

        // LiveData delivers values only once the view lifecycle is started, so this null call runs
        // first and builds the pager with the six standard pages; a later sale value replaces the
        // page list.
        setDataIndicator(null);
        return view;
    }

    private void setupViewModel() {
        billingViewModel = BillingViewModel.Companion.newInstance(this);
        // Each sale-off emission rebuilds the review pages, possibly adding the sale page in
        // front.
        billingViewModel.getSaleOffLiveData().observe(getViewLifecycleOwner(), this::setDataIndicator);

        adsInHouseViewModel = AdsInHouseViewModel.Companion.getInstance(this);
        // Each emission rebuilds the apps list with a new adapter and layout manager.
        adsInHouseViewModel.getAdsInHouseOriginalLiveData().observe(
                getViewLifecycleOwner(),
                adsInHouse -> setupAppsList(adsInHouse)
        );
    }

    /**
     * The order matters: itemClickCallback dispatches on these positions.
     */
    private ArrayList<MoreItem> createSettingsList() {
        ArrayList<MoreItem> moreItems = new ArrayList<>();

        moreItems.add(new MoreItem(groupFacebook, groupFacebookDesc, icFacebook));
        moreItems.add(new MoreItem(rateApp, rateAppDesc, icStar));
        moreItems.add(new MoreItem(share, shareDesc, icShare));
        moreItems.add(new MoreItem(feedback, feedbackDesc, icMail));

        return moreItems;
    }

    /**
     * Returns one item per promoted app when the data carries any, otherwise three fixed items; in
     * both cases topAndroids ends up equal to the promoted list, which is empty in the fallback
     * case.
     */
    private ArrayList<MoreItem> createAppsList(AdsInHouse adsInHouse) {
        var topAndroidList = new ArrayList<AdsInHouse.TopAndroid>();
        topAndroids.clear();
        // Any null link in this chain leaves the list empty and selects the fallback items.
        if (adsInHouse != null && adsInHouse.getAds() != null && adsInHouse.getAds().getTop2Android() != null) {
            topAndroidList.addAll(adsInHouse.getAds().getTop2Android());
            topAndroids.addAll(topAndroidList);
        }

        var moreItems = new ArrayList<MoreItem>();
        if (!topAndroidList.isEmpty()) {
            for (var topAndroid : topAndroidList) {
                moreItems.add(new MoreItem(topAndroid.getName(), topAndroid.getImage(), topAndroid.getTitle()));
            }
        } else {
            moreItems.add(new MoreItem("", downloadJVDesc, icVoiky));
            moreItems.add(new MoreItem("", downloadMTDesc, ivTodai));
            moreItems.add(new MoreItem("", downloadDesc, icMazii));
        }

        return moreItems;
    }

    /**
     * The sale page (index 0) is included only when a sale object exists, it reports a sale and
     * the stored user is not premium; pages 1 to 6 are always added, giving 6 or 7 pages.
     */
    private void setDataIndicator(SaleOffObject saleOff) {
        List<ReviewPremiumFragment> fragments = new ArrayList<>();

        if (saleOff != null && !(preferenceHelper.getUserData().isUserPremium()) && saleOff.isSale()) {
            ReviewPremiumFragment reviewPremiumFragment = ReviewPremiumFragment.newInstance(0);
            reviewPremiumFragment.setSaleOff(saleOff);
            fragments.add(reviewPremiumFragment);
        }

        fragments.add(ReviewPremiumFragment.newInstance(1));
        fragments.add(ReviewPremiumFragment.newInstance(2));
        fragments.add(ReviewPremiumFragment.newInstance(3));
        fragments.add(ReviewPremiumFragment.newInstance(4));
        fragments.add(ReviewPremiumFragment.newInstance(5));
        fragments.add(ReviewPremiumFragment.newInstance(6));

        // The first call creates the adapter and starts auto-paging. Later calls from LiveData
        // only swap the page list, so the timer and listeners are set up once per view.
        if (mPageAdapter == null) {
            mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), fragments);
            viewPagerPremium.setAdapter(mPageAdapter);
            setupViewPager();
        } else {
            mPageAdapter.setNewFragments(fragments);
        }
    }

    @Override
    void setupTheme() {
        // Runs the base theme first, then sets the premium card and root backgrounds and the text
        // color of the two premium links.
        super.setupTheme();
        topLayoutPremium.setBackgroundResource(R.drawable.bg_round_rect);
        view.setBackgroundResource(R.color.colorBackgroundLight);

        TextView[] tvs = {tvActive, tvRestore};
        UIHelper.shared.textViewSetColor(tvs, colorTextDefault);
    }

    @Override
    public void onDestroyView() {
        // Stops auto-advance before the pager goes away; clearing the adapter makes the next
        // onCreateView build a new adapter, timer and listeners.
        if (timer != null)
            timer.cancel();
        mPageAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    // set up view pager
    private void setupViewPager() {
        setupAutoPager();
        // Touching the pager pauses auto-advance, and lifting or cancelling restarts the full
        // five-second countdown; returning false leaves the touch to the pager so swiping still
        // works.
        viewPagerPremium.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    timer.cancel();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    timer.start();
                    break;
            }
            return false;
        });
        viewPagerPremium.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator receives the page index modulo 5, so for example page 6 is shown
                // as position 1.
                pageIndicatorView.setSelection(position % 5);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    // auto advance view pager and apps list every 5s
    private void setupAutoPager() {
        // Calls onFinish after 5000 ms and does nothing on ticks; onFinish restarts this same
        // timer, so it loops until cancelled.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Traced from page 3 the next page is 4; from page 4 it is 5, which wraps to 0, so
                // auto-advance cycles through pages 0 to 4.
                currentPage = viewPagerPremium.getCurrentItem() + 1;
                if (currentPage == 5)
                    currentPage = 0;

                currentApp = currentApp + 1;
                if (currentApp == 4)
                    currentApp = 0;

                // Errors from scrolling are logged and swallowed so that the timer still restarts
                // below.
                try {
                    viewPagerPremium.setCurrentItem(currentPage, true);
                    recyclerViewApps.smoothScrollToPosition(currentApp);
                } catch (OutOfMemoryError e) {
                    Log.e("error", "OutOfMemoryError");
                } catch (IllegalStateException e) {
                    Log.e("error", "IllegalStateException");
                }
                timer.start();
            }
        }.start();
    }

    private void setupSettingsList() {
        ArrayList<MoreItem> moreItems = createSettingsList();
        MoreAdapter adapter = new MoreAdapter(getActivity(), moreItems, 0, itemClickCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void setupAppsList(AdsInHouse adsInHouse) {
        ArrayList<MoreItem> moreItems = createAppsList(adsInHouse);
        MoreAdapter adapter = new MoreAdapter(getActivity(), moreItems, 1, appClickCallback);
        // A new horizontal layout manager is made on each call, and appsLayoutManager keeps the
        // latest one.
        appsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewApps.setLayoutManager(appsLayoutManager);
        recyclerViewApps.setHasFixedSize(true);
        recyclerViewApps.setNestedScrollingEnabled(false);
        recyclerViewApps.setAdapter(adapter);
    }

    @OnClick({R.id.btn_upgrade, R.id.tv_active, R.id.tv_restore, R.id.iv_info_active})
    void onClick(View view) {
        // The chosen action runs from the animation callback, after the press animation scales the
        // view to 0.96.
        AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.btn_upgrade:
                    // Upgrading is not done here; the event is posted for an EventBus subscriber
                    // to handle, as with restore below.
                    EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UPGRADE_PREMIUM));
                    trackerEvent("more", "premium", "clicked");
                    break;
                case R.id.tv_active: {
                    showDialogInputCode();
                    break;
                }
                case R.id.tv_restore: {
                    EventBus.getDefault().post(new EventSettingsHelper(EventBusState.RESTORE_PURCHASE));
                    trackerEvent("more", "restore", "clicked");
                    break;
                }
                case R.id.iv_info_active: {
                    showDialogInfoCode();
                    break;
                }
            }
        }, 0.96F);
    }

    private void showDialogInfoCode() {
        if (getActivity() == null) return;
        // Shows an informational dialog whose only button closes it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tutorial_code);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void showDialogInputCode() {
        if (getContext() == null) return;
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input_code);
        EditText edtCode = dialog.findViewById(R.id.edt_code);

        View btnOk = dialog.findViewById(R.id.btn_ok);
        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(view -> {
            // A blank or whitespace-only code shows an error on the field and sends nothing.
            if (!edtCode.getText().toString().trim().equals("")) {
                if (NetworkHelper.isNetWork(getContext())) {
                    // The task receives the device id first and the trimmed code second.
                    var params = new String[]{preferenceHelper.getDeviceId(), edtCode.getText().toString().trim()};
                    CheckCodeTask.CheckCodeCallback checkCodeCallback = (ObjectCheckCode code) -> {

                        String msg;
                        // A missing response or missing result string is treated as a code that
                        // does not exist.
                        if (code == null || code.getResult() == null) {
                            msg = codeNotExist;
                        } else {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date now = Calendar.getInstance().getTime();
                            Date dateDue = null;
                            try {
                                // A result that does not match the pattern leaves dateDue null,
                                // which falls through to the expired message.
                                dateDue = dateFormat.parse(code.getResult());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Only a due date strictly after now activates premium; a past or
                            // equal date reports the code as expired.
                            if (dateDue != null && dateDue.compareTo(now) > 0) {
                                // Code still valid: mark user as premium
                                User user = preferenceHelper.getUserData();
                                user.setPremium(1);
                                preferenceHelper.setUserData(user);

                                long totalTime = dateDue.getTime() - now.getTime();

                                // A due date more than 31,556,926,000 ms (about 365.24 days) ahead
                                // shows the plain success text; one 30 days ahead shows the text
                                // formatted with the returned due date string.
                                if (totalTime > 31556926000L) {
                                    msg = activeSuccess;
                                } else {
                                    msg = String.format(activeSuccessAt, code.getResult());
                                }
                                // This event reaches onAdsmobEvent below, which hides the upgrade
                                // controls now that the stored user is premium.
                                EventBus.getDefault().post(new AdsHelper(AdsHelper.State.REMOVE_ADS));
                                // On any failure the dialog stays open so another code can be
                                // tried; on success it is dismissed only when isSafe allows.
                                if (isSafe()) dialog.dismiss();
                            } else
                                msg = codeExpired;
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                    };

                    // Runs on the shared thread pool, so repeated taps can start several checks at
                    // once, each showing its own toast.
                    new CheckCodeTask(checkCodeCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                } else
                    Toast.makeText(getContext(), noInternet, Toast.LENGTH_LONG).show();
            } else {
                edtCode.setError(noCode);
            }
        });

        btnCancel.setOnClickListener(view -> dialog.dismiss());

        // Asks for the soft keyboard to open with the dialog so the code can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    //action Group Facebook EasyFrench
    private void actionGroupFacebook() {
        // Vietnamese users get the Vietnamese group, every other language the English one.
        if (preferenceHelper.getCurrentLanguageCode().equals("vi")){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/groups/vi/")));
        }else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/groups/en/")));
        }
    }


    //action rating app
    private void actionRate() {
        if (getActivity() == null) return;
        final String appPackageName = getActivity().getPackageName();
        try {
            // The market scheme opens the store app; if nothing handles it, the web store page for
            // the same package opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    //action feedback
    private void actionFeedBack() {
        try {
            // SENDTO with a mailto URI limits the chooser to email apps; the body carries the
            // Android release for support.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app-support.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feed_back_mail));
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    "Android version: " + Build.VERSION.RELEASE
                            + "\n" + "App version: " + -1 + "\n");
            startActivity(Intent.createChooser(emailIntent, getString(R.string.email_us)));
        } catch (ActivityNotFoundException e) {
            // If no app can take the intent, a short error toast is shown instead.
            Toast.makeText(getActivity(), getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    //action share app
    private void actionShare() {
        // Shares the store link as plain text through a chooser of apps that accept text.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.belmevex.easyfrench&hl=en");
        startActivity(Intent.createChooser(emailIntent, getString(R.string.share)));
    }

    private void actionDownload(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the given link, this fixed store page opens instead, whatever
            // link was requested.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belmevex.faztaa"));
            startActivity(intent);
        }
    }

    //check premium
    private void checkIfPremium() {
        // Only switches the UI into premium state; a non-premium user keeps the layout defaults,
        // and nothing here switches a premium layout back.
        if (!preferenceHelper.getUserData().isUserPremium()) return;
        btnUpgrade.setBackgroundResource(R.drawable.bg_round_yellow_card);
        btnUpgrade.setText(getString(R.string.you_are_a_premium_user));
        tvActive.setVisibility(View.GONE);
        tvRestore.setVisibility(View.GONE);
        ivInfoActive.setVisibility(View.GONE);
    }

    @Override
    public void onAdsmobEvent(AdsHelper event) {
        // The base handler runs first; a remove-ads event then refreshes the premium UI, which
        // covers code activation done in this fragment.
        super.onAdsmobEvent(event);
        if (event.getState() == AdsHelper.State.REMOVE_ADS) {
            checkIfPremium();
        }
    }
}
