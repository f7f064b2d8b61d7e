/*
 * Shows the premium purchase bottom sheet and drives it from billing and promotion data. In
 * onResume the first time, checkPremiumUser either wires the billing and ads view models for
 * non‑premium users or switches to the upgrade-only layout. Product prices fill the three package
 * rows in the fixed order lifetime, 12‑month, 3‑month. Sale-off data then adds struck-through old
 * prices, percent badges and countdowns, and a finished countdown posts STOP_SALE, which closes
 * the sheet. A five-second timer rotates the review pager and the displayed premium user. Several
 * events (scrolling, leaving after a package tap, closing full screen) may schedule one delayed
 * sale reminder.
 */
package com.belmevex.easyfrench.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;
import com.belmevex.easyfrench.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.easyfrench.google.admob.ads_inhouse.AdsInHouse;
import com.belmevex.easyfrench.model.other.SaleOffObject;
import com.belmevex.easyfrench.model.userprofile.PremiumUser;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.autosale.ReminderWorker;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.iap.GetPremiumUser;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.viewmodel.AdsInHouseViewModel;
import com.belmevex.easyfrench.viewmodel.BillingViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rd.PageIndicatorView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PremiumBSDF extends BaseBottomSheetDF {
    private View view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_pager_premium)
    ViewPager viewPagerPremium;
    @BindView(R.id.layout_sub3)
    RelativeLayout layoutSub3;
    @BindView(R.id.layout_sub12)
    RelativeLayout layoutSub12;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.tv_title_sub12)
    TextView tv_title_sub_12;
    @BindView(R.id.tv_title_sub3)
    TextView tv_title_sub_3;
    @BindView(R.id.tv_countdown_sub3)
    TextView tv_countdown_sub3;
    @BindView(R.id.tv_countdown_sub12)
    TextView tv_countdown_sub12;
    @BindView(R.id.tv_countdown_premium)
    TextView tv_countdown_premium;
    @BindView(R.id.tv_price_sub3)
    TextView tv_price_sub3;
    @BindView(R.id.tv_price_sub12)
    TextView tv_price_sub12;
    @BindView(R.id.tv_old_price_sub3)
    TextView tv_old_price_sub3;
    @BindView(R.id.tv_old_price_sub12)
    TextView tv_old_price_sub12;
    @BindView(R.id.tv_percent_sub3)
    TextView tv_percent_sub3;
    @BindView(R.id.tv_percent_sub12)
    TextView tv_percent_sub12;
    @BindView(R.id.tv_percent_premium)
    TextView tv_percent_premium;
    @BindView(R.id.tv_sale_sub12)
    TextView tv_sale_sub12;
    @BindView(R.id.tv_sale_sub3)
    TextView tv_sale_sub3;
    @BindView(R.id.tv_sale_premium)
    TextView tv_sale_premium;
    @BindView(R.id.tv_price_premium)
    TextView tv_price_premium;
    @BindView(R.id.tv_old_price_premium)
    TextView tv_old_price_premium;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.title5)
    TextView title5;
    @BindView(R.id.title6)
    TextView title6;
    @BindView(R.id.title7)
    TextView title7;
    @BindView(R.id.title8)
    TextView title8;
    @BindView(R.id.premium1)
    TextView premium1;
    @BindView(R.id.free1)
    TextView free1;
    @BindView(R.id.premium7)
    TextView premium7;
    @BindView(R.id.free7)
    TextView free7;
    @BindView(R.id.premium8)
    TextView premium8;
    @BindView(R.id.free8)
    TextView free8;
    @BindView(R.id.sv_premium)
    NestedScrollView scrollView;
    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.tv_user1)
    TextView tv_user1;
    @BindView(R.id.tv_feedback1)
    TextView tv_feedback1;
    @BindView(R.id.tv_user2)
    TextView tv_user2;
    @BindView(R.id.tv_feedback2)
    TextView tv_feedback2;
    @BindView(R.id.tv_user3)
    TextView tv_user3;
    @BindView(R.id.tv_feedback3)
    TextView tv_feedback3;
    @BindView(R.id.tv_user4)
    TextView tv_user4;
    @BindView(R.id.tv_feedback4)
    TextView tv_feedback4;
    @BindView(R.id.tv_user5)
    TextView tv_user5;
    @BindView(R.id.tv_feedback5)
    TextView tv_feedback5;
    @BindView(R.id.tv_user6)
    TextView tv_user6;
    @BindView(R.id.tv_feedback6)
    TextView tv_feedback6;
    @BindView(R.id.tv_user7)
    TextView tv_user7;
    @BindView(R.id.tv_feedback7)
    TextView tv_feedback7;
    @BindView(R.id.tv_user8)
    TextView tv_user8;
    @BindView(R.id.tv_feedback8)
    TextView tv_feedback8;
    @BindView(R.id.tv_user9)
    TextView tv_user9;
    @BindView(R.id.tv_feedback9)
    TextView tv_feedback9;
    @BindView(R.id.layout_premium)
    View layout_premium;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatarPremium;
    @BindView(R.id.tv_number_premium)
    TextView tvTotalPremium;
    @BindView(R.id.tv_user_name)
    TextView tvUserPremium;
    @BindView(R.id.title_certificate)
    TextView title_certificate;
    @BindView(R.id.title_feedback)
    TextView title_feedback;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_banking)
    TextView tv_banking;
    @BindView(R.id.tv_email_phone)
    TextView tv_email_phone;
    /**
     * timer rotates the review pager; the other three each count down one package's sale, and each
     * is cancelled before it is replaced and again in onDestroy.
     */
    private CountDownTimer timer, countDownTimerSub3, countDownTimerSub12, countDownTimerPremium;
    private final List<ReviewPremiumFragment> fragments = new ArrayList<>();
    private PagerIndicatorReviewAdapter mPageAdapter;
    /**
     * Captured when the fragment is constructed; onDestroy compares it with the current time to
     * see whether a full-screen sheet stayed open for at least ten seconds.
     */
    private final Long startTimeEnterPremium = System.currentTimeMillis();
    /**
     * The three per-package sale percents are the only inputs for the old-price and badge rows.
     * currentPremiumUser indexes premiumUser's user list, while currentPremiumTotal is the
     * displayed counter, seeded from the server total and increased on each pager tick.
     */
    private int sale = 0, salePremium = 0, sale1Year = 0, sale3Months = 0, currentPage = 0, currentPremiumUser = 0, currentPremiumTotal = 0;

    @BindString(R.string.second)
    String second;
    @BindString(R.string.minute)
    String minute;
    @BindString(R.string.hour)
    String hour;
    @BindColor(android.R.color.white)
    int colorWhite;
    @BindColor(android.R.color.black)
    int colorBlack;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    private BillingViewModel billingViewModel;
    private PremiumUser premiumUser;
    /**
     * isClickPackagePremium turns on the auto-sale check in later onResume calls, and
     * firstInitResume limits the premium check to the first resume. isSaling is true when the
     * current sale-off data carries package entries, and it blocks the auto-sale reminder.
     */
    private boolean isFullScreen = false, isClickPackagePremium = false, isSaling = false, firstInitResume = false,
    isHideCloseBtn = false;
    /**
     * Two separate preference stores: one holds user, language, auto-sale and ad counters, and
     * ratePreferenceHelper supplies the app-open count.
     */
    private PreferenceHelper preferenceHelper, ratePreferenceHelper;
    private AdsInHouseViewModel adsInHouseViewModel;

    public PremiumBSDF() {
    }

    /**
     * In full-screen mode the sheet peeks at the whole screen height, stays open after a purchase
     * and may trigger the auto-sale check when destroyed.
     */
    public PremiumBSDF(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        // Both helpers are created here because checkAutoSale, setupTvBanking and checkPremiumUser
        // all read them later in the lifecycle.
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
        ratePreferenceHelper = new PreferenceHelper(getActivity(), "RATE_EJ");
    }

    // Schedules the sale-off reminder once, when the auto sale started more than six days ago
    private void checkAutoSale() {
        // A nonzero trigger time means the reminder was already scheduled, so it is enqueued at
        // most once.
        if (preferenceHelper.getTimeTriggerAutoSale() > 0) {
            return;
        }

        // The stored start time must match this pattern; on a ParseException nothing is scheduled
        // and the trigger time stays unset, so a later call tries again.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStartAutoSale = preferenceHelper.getTimeStartAutoSale();

        try {
            Date date = dateFormat.parse(timeStartAutoSale);
            Calendar c = Calendar.getInstance();
            if (date != null) {
                c.setTime(date);
                c.add(Calendar.DATE, 6);
                // All four must hold: the start plus six days is in the past, the user is not
                // premium, the app was opened more than ten times, and no sale is running. For
                // example, a start of day 1 at noon qualifies from day 7 at noon.
                if (c.getTime().before(Calendar.getInstance().getTime()) &&
                        !preferenceHelper.getUserData().isUserPremium() &&
                        ratePreferenceHelper.getCountOpenApp() > 10 && !isSaling) {
                    // The trigger time is stored before enqueuing, so repeated scroll events in
                    // the same session cannot schedule a second reminder.
                    preferenceHelper.setTimeTriggerAutoSale(System.currentTimeMillis());
                    createNotificationSaleOff();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reminder from one of six numbered string pairs, chosen together by the same
     * random index, and hands it to ReminderWorker through WorkManager with a 24-hour delay.
     */
    private void createNotificationSaleOff() {
        String percent = getPercentSale(preferenceHelper);
        int random = new Random().nextInt(6);
        String title = "special_discount_" + random;
        int idTitle = getResources().getIdentifier(title, "string",
                requireContext().getPackageName());
        String des = "discount_50_for_you_" + random;
        int idDes = getResources().getIdentifier(des, "string",
                requireContext().getPackageName());

        Data.Builder data = new Data.Builder();
        data.putString("title", getString(idTitle));
        // The message resource takes the percent as a format argument, so a stored auto-sale count
        // of 2 yields "40" in the text.
        data.putString("message", String.format(getString(idDes), percent));
        Data mData = data.build();

        // NOT_REQUIRED lets the worker run offline, after the delay alone.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build();

        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(ReminderWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(24, TimeUnit.HOURS)
                .setInputData(mData)
                .build();

        WorkManager.getInstance(requireContext()).enqueue(mRequest);
    }

    /**
     * Registers every observer the purchase UI needs. Ads results become EventBus posts, product
     * details fill the price rows, and the sale-off data observed inside that callback adds
     * discounts and then requests in-house ads. Purchase success and sale-off data also rebuild or
     * dismiss the sheet.
     */
    private void setupViewModel() {
        adsInHouseViewModel = AdsInHouseViewModel.Companion.getInstance(this);
        if (adsInHouseViewModel != null) {
            // A missing result, a result without ads or an empty top list all fall back to
            // postDefaultAds. Otherwise one entry is picked at random and posted as a
            // SaleOffObject.
            adsInHouseViewModel.getAdsInHouseLiveData().observe(getViewLifecycleOwner(), result -> {
                if (result == null) {
                    postDefaultAds();
                } else {
                    SaleOffObject saleOffObject = new SaleOffObject();
                    AdsInHouse.Ads ads = result.getAds();
                    if (ads == null) {
                        postDefaultAds();
                        return;
                    }

                    List<AdsInHouse.TopAndroid> topAndroid = ads.getTop3Android();
                    if (topAndroid == null || topAndroid.isEmpty()) {
                        postDefaultAds();
                        return;
                    }
                    AdsInHouse.TopAndroid top;
                    if (topAndroid.size() > 1) {
                        top = topAndroid.get(kotlin.random.Random.Default.nextInt(0, topAndroid.size()));
                    } else {
                        top = topAndroid.get(0);
                    }
                    saleOffObject.setAds(top);
                    EventBus.getDefault().post(saleOffObject);
                }
            });
        }

        billingViewModel = BillingViewModel.Companion.newInstance(this);
        LiveData<List<SkuDetails>> skuDetailsListLiveData =
                billingViewModel.getSkuListLiveData();
        skuDetailsListLiveData.observe(getViewLifecycleOwner(), skuDetailsList ->
        {
            // Only a list of exactly three products is used, and positions are fixed: 0 lifetime,
            // 1 twelve months, 2 three months. The click handler relies on the same order.
            if (skuDetailsList.size() != 3) {
                return;
            }

            SkuDetails premium = skuDetailsList.get(0), sub12 = skuDetailsList.get(1), sub3 = skuDetailsList.get(2);

            if (premium != null && tv_price_premium != null) {
                tv_price_premium.setText(premium.getPrice());
                // Writes the fixed saving figure through the saving format string. For the
                // 12‑month row below it is 53.
                setTextSaving(89, tv_old_price_premium);
            }

            if (sub12 != null && tv_price_sub12 != null) {
                tv_price_sub12.setText(sub12.getOriginalPrice());
                setTextSaving(53, tv_old_price_sub12);
            }

            if (sub3 != null && tv_price_sub3 != null) {
                tv_price_sub3.setText(sub3.getPrice());
            }

            // This observer lives inside the product callback so that the premium, sub12 and sub3
            // details captured above are available when old prices are computed.
            billingViewModel.getSaleOffLiveData().
                    observe(PremiumBSDF.this, data ->
                    {
                        if (data != null) {
                            // The base sale starts from the global percent and is raised to the
                            // highest package percent. For example, a global 20 with a pre12months
                            // package at 40 gives sale 40 and sale1Year 40.
                            sale = data.getSale();
                            isSaling = data.getSalePackage() != null && data.getSalePackage().size() != 0;
                            if (data.getSalePackage().size() > 0) {
                                for (SaleOffObject.SalePackage salePackage : data.getSalePackage()) {
                                    int salePercent = salePackage.getPercent();
                                    if (salePackage.getPercent() > sale) {
                                        sale = salePercent;
                                    }
                                    // Package keys are matched case-insensitively; unknown keys
                                    // only affect the overall maximum. The percent fields are not
                                    // reset here, so a package absent from this emission keeps the
                                    // value set by an earlier one.
                                    switch (salePackage.getPremium().toLowerCase()) {
                                        case "pre12months":
                                            this.sale1Year = salePercent;
                                            break;
                                        case "pre3months":
                                            this.sale3Months = salePercent;
                                            break;
                                        case "preforevermonths":
                                            this.salePremium = salePercent;
                                            break;
                                    }
                                }
                            } else if (sale > 0) {
                                sale3Months = sale;
                                sale1Year = sale;
                                salePremium = sale;
                            }
                            if (sale != 0 || isSaling) {
                                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                                long saleEndDate = data.getDate();
                                if (salePremium > 0 && premium != null) {
                                    // Reconstructs the pre-sale price from whole currency units.
                                    // For example, 49_990_000 micros at 50% gives 49 * 100 / 50 =
                                    // 98, which is then formatted in the device's currency.
                                    long priceOriginal =
                                            premium.getOriginalPriceAmountMicros() / 1_000_000 * 100 / (100 - salePremium);
                                    setOldPrice(formatter.format(priceOriginal), tv_old_price_premium);
                                    tv_sale_premium.setText(getString(R.string.expire_after));
                                    setSaleOffText(salePremium,"#ffcc00", tv_percent_premium, true);
                                    // The date value is passed to CountDownTimer as its remaining
                                    // time in milliseconds, and the type argument (0, 1, 2)
                                    // chooses which timer field is replaced.
                                    if (saleEndDate > 0)
                                        setCountDown(saleEndDate, tv_countdown_premium, 0);
                                }

                                if (sale1Year > 0 && sub12 != null) {
                                    long price1Year =
                                            sub12.getPriceAmountMicros() / 1_000_000 * 100 / (100 - sale1Year);
                                    setOldPrice(formatter.format(price1Year), tv_old_price_sub12);
                                    tv_sale_sub12.setText(getString(R.string.expire_after));
                                    setSaleOffText(sale1Year,"black", tv_percent_sub12, false);
                                    if (saleEndDate > 0)
                                        setCountDown(saleEndDate, tv_countdown_sub12, 1);
                                }

                                if (sale3Months > 0 && sub3 != null) {
                                    long price = sub3.getPriceAmountMicros() / 1_000_000 * 100 / (100 - sale3Months);
                                    setOldPrice(formatter.format(price), tv_old_price_sub3);
                                    tv_sale_sub3.setText(getString(R.string.expire_after));
                                    setSaleOffText(sale3Months, "black", tv_percent_sub3, false);
                                    if (saleEndDate > 0)
                                        setCountDown(saleEndDate, tv_countdown_sub3, 2);
                                }
                            }
                        }
                        // Runs after every sale-off emission, including a null one, so the ads
                        // observer above fires after prices are settled.
                        adsInHouseViewModel.fetchAdsInHouse();
                    });
        });

        try {
            // A completed purchase closes a normal sheet; a full-screen one stays open.
            billingViewModel.getPurchaseSuccessLiveData().observe(PremiumBSDF.this, purchase -> {
                if (!isSafe()) return;
                try {
                    if (!isFullScreen) dismiss();
                } catch (Exception ignored) {
                }
            });
        } catch (Exception ignored) {
        }

        // A second sale-off observer rebuilds the review pager, so a sale page is added or removed
        // whenever the sale-off data changes.
        billingViewModel.getSaleOffLiveData().observe(this, this::setDataIndicator);
    }

    @NonNull
    private String getPercentSale(PreferenceHelper preferenceHelper) {
        int percentSale = preferenceHelper.getNumAutoSale();
        if (percentSale <= 1) {
            return "30";
        } else if (percentSale == 2) {
            return "40";
        }
        return "50";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must happen before anything below touches the bound views.
        view = inflater.inflate(R.layout.bottom_sheet_premium, container, false);
        ButterKnife.bind(this, view);
        expanedBottomSheet();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Scrolling past a quarter of the scroll view's height runs the auto-sale check. This
            // listener exists only on API 23 and later, so older devices rely on the other
            // triggers.
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY >= (scrollView.getHeight() / 4)) {
                    checkAutoSale();
                }
            });
        }

        setupTvBanking();

        // The flag is read only here, so setHideCloseBtn must be called before the view is
        // created.
        if (isHideCloseBtn)
            hideCloseButotn();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The premium check and the premium-user fetch run once per fragment instance, because the
        // observers registered by checkPremiumUser must not be added twice.
        if (!firstInitResume) {
            checkPremiumUser();
            // The callback arrives after GetPremiumUser finishes on the thread pool, so it checks
            // isSafe before touching views and seeds the displayed total from the server total.
            GetPremiumUser.PremiumUserCallback premiumUserCallback = premiumUser -> {
                if (!isSafe()) return;
                this.premiumUser = premiumUser;
                currentPremiumTotal = premiumUser.getTotal();
                updatePremiumUser();
            };
            new GetPremiumUser(premiumUserCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            firstInitResume = true;
        }

        // After the user has tapped a package, coming back from the purchase screen runs the
        // auto-sale check.
        if (isClickPackagePremium) checkAutoSale();
    }

    private void setupTvBanking() {
        // The banking option appears only for non‑premium users whose language code is "vi"; in
        // every other case the view is hidden and no listener is set.
        if (preferenceHelper.getUserData().isUserPremium() || !preferenceHelper.getCurrentLanguageCode().equals("vi")) {
            tv_banking.setVisibility(View.GONE);
            return;
        }

        tv_banking.setVisibility(View.VISIBLE);
        tv_banking.setOnClickListener(v -> {
            // A tap opens a second bottom sheet with contact actions: copy a fixed account number,
            // dial a number, open a support chat page, or compose an email.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
            View sheetView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.bsdf_discount_contact, null);
            ImageView imgMessenger = sheetView.findViewById(R.id.imgMessenger);
            ImageView imgPhone = sheetView.findViewById(R.id.imgPhone);
            ImageView imgGmail = sheetView.findViewById(R.id.imgGmail);
            TextView tvHelp = sheetView.findViewById(R.id.tvHelp);
            TextView tvCopy = sheetView.findViewById(R.id.tvCopy);

            tvCopy.setOnClickListener(v1 -> AnimationHelper.INSTANCE.scaleAnimation(v1, () -> {
                ClipboardManager clipboard = (ClipboardManager)
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied text", "00000000000000");
                // Without a clipboard service the copy is skipped silently and no toast appears.
                if (clipboard == null) {
                    return;
                }
                clipboard.setPrimaryClip(clip);
                Toast.makeText(requireContext(), "Đã sao chép số tài khoản, sử dụng ứng dụng thanh toán của bạn để đặt mua", Toast.LENGTH_SHORT).show();
            }, 0.94f));

            imgPhone.setOnClickListener(v1 -> AnimationHelper.INSTANCE.scaleAnimation(v1, () -> {
                // Dialing is wrapped so that a device without a dialer does not crash the sheet.
                try {
                    Intent call = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + "0123456789"));
                    startActivity(call);
                } catch (Exception ignored) {
                }
            }, 0.94f));

            imgMessenger.setOnClickListener(v1 -> AnimationHelper.INSTANCE.scaleAnimation(v1, () -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "https://chat.example/support/";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }, 0.94f));

            imgGmail.setOnClickListener(v1 -> AnimationHelper.INSTANCE.scaleAnimation(v1, () -> {
                Intent mail = new Intent(Intent.ACTION_SEND);
                mail.setData(Uri.parse("mailto:"));
                mail.setType("message/rfc822");
                mail.putExtra(Intent.EXTRA_SUBJECT, "Đăng ký kích hoạt premium cho tài khoản Easy French");
                // The user's stored email is appended to the message body when it is present;
                // otherwise the label is left blank.
                if (preferenceHelper.getUserData().getEmail() != null && !preferenceHelper.getUserData().getEmail().isEmpty()) {
                    mail.putExtra(Intent.EXTRA_TEXT, "Email dùng đăng ký tài khoản: " + preferenceHelper.getUserData().getEmail());
                } else {
                    mail.putExtra(Intent.EXTRA_TEXT, "Email dùng đăng ký tài khoản: ");
                }
                mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                startActivity(mail);
            }, 0.94f));

            tvHelp.setOnClickListener(v1 -> AnimationHelper.INSTANCE.scaleAnimation(v1, () -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "https://chat.example/support/";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }, 0.94f));

            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
        });
        // LinkMovementMethod makes links inside the HTML text clickable.
        tv_banking.setMovementMethod(LinkMovementMethod.getInstance());
        Spanned discountBanking;
        if (preferenceHelper.getCurrentLanguageCode().equals("vi")) {
            discountBanking = HtmlCompat.fromHtml(getString(R.string.discount_by_banking), HtmlCompat.FROM_HTML_MODE_COMPACT);
        } else {
            discountBanking = HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_COMPACT);
        }
        tv_banking.setText(discountBanking);
    }

    /**
     * Shows one premium user from the fetched list together with the running total. The index
     * guard compares against the server total, and views can be null once the view is gone.
     */
    private void updatePremiumUser() {
        if (getActivity() == null || premiumUser == null) {
            return;
        }

        // An out-of-range index leaves the previous display unchanged, including the total text.
        if (currentPremiumUser >= premiumUser.getTotal() || currentPremiumUser < 0) {
            return;
        }

        if (tvTotalPremium != null) {
            tvTotalPremium.setText("" + currentPremiumTotal);
        }

        PremiumUser.User user = premiumUser.getUsers().get(currentPremiumUser);

        if (ivAvatarPremium != null) {
            Glide.with(getActivity())
                    .load(user.getImage())
                    .placeholder(R.drawable.ic_ninja)
                    .into(ivAvatarPremium);
        }

        if (tvUserPremium != null) {
            tvUserPremium.setText(user.getName());
        }
    }

    /**
     * Starts a one-second-tick timer that writes formatTime output into tv. When it ends it hides
     * tv and posts STOP_SALE, which onSettingsEvent answers by dismissing the sheet.
     */
    private CountDownTimer countDownTimer(long future, TextView tv) {
        CountDownTimer countDownTimer = new CountDownTimer(future, 1000) {
            public void onTick(long millisUntilFinished) {
                String text = formatTime(millisUntilFinished);
                tv.setText(text);
            }

            public void onFinish() {
                tv.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.STOP_SALE));
            }
        }.start();
        return countDownTimer;
    }

    /**
     * Type 0 uses the lifetime timer, 1 the 12‑month timer, and anything else the 3‑month timer. A
     * running timer for that slot is cancelled first so that two timers never write to the same
     * view when sale data arrives again.
     */
    private void setCountDown(long duration, TextView tv, int type) {
        tv.setVisibility(View.VISIBLE);
        if (type == 0) {
            if (countDownTimerPremium != null) {
                countDownTimerPremium.cancel();
                countDownTimerPremium = null;
            }
            countDownTimerPremium = countDownTimer(duration, tv);
        } else if (type == 1) {
            if (countDownTimerSub12 != null) {
                countDownTimerSub12.cancel();
                countDownTimerSub12 = null;
            }
            countDownTimerSub12 = countDownTimer(duration, tv);
        } else {
            if (countDownTimerSub3 != null) {
                countDownTimerSub3.cancel();
                countDownTimerSub3 = null;
            }
            countDownTimerSub3 = countDownTimer(duration, tv);
        }
    }

    /**
     * Splits rounded seconds into hours, minutes and seconds and adds an "s" only when the unit
     * string is exactly the English "hour", "min" or "sec". For example, 3_725_000 ms gives 3725
     * s, which is 1 h, 2 min and 5 s, shown as "01 hour, 02 mins, 05 secs". Zero leading units are
     * dropped from the output.
     */
    private String formatTime(long millis) {
        long totalSeconds = Math.round(millis / 1000.);
        long second = totalSeconds;
        String hour_text = hour;
        String min = minute, sec = this.second;

        long hours = TimeUnit.SECONDS.toHours(second);
        if (hours > 0) {
            second = second - TimeUnit.HOURS.toSeconds(hours);
        }

        long minutes = 0;
        if (second > 0) {
            minutes = TimeUnit.SECONDS.toMinutes(second);
        }

        if (minutes > 0) {
            second = second - TimeUnit.MINUTES.toSeconds(minutes);
        }

        if (hours > 1 && Objects.equals(hour, "hour"))
            hour_text += "s";

        if (minutes > 1 && Objects.equals(minute, "min"))
            min += "s";

        if (second > 1 && Objects.equals(sec, "sec"))
            sec += "s";

        if (hours > 0)
            return String.format("%02d %s, %02d %s, %02d %s", hours, hour_text, minutes, min, second, sec);
        else if (minutes > 0)
            return String.format("%02d %s, %02d %s", minutes, min, second, sec);
        else
            return String.format("%02d %s", second, sec);
    }

    private void setTextSaving(int saving, TextView tv) {
        // getString throws IllegalStateException when the fragment is detached; the text is then
        // left as it was.
        try {
            tv.setText(String.format(getString(R.string.saving), saving));
        } catch (IllegalStateException ignored) {
        }
    }

    private void setOldPrice(String oldPrice, TextView tv) {
        tv.setText(oldPrice);
        // OR-ing keeps the existing paint flags and only adds the strike-through.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Renders "Sale: -N%" with the percent big, bold and colored. When isTextColorTheme is false,
     * the base text color follows night mode, black by day and white by night, and at night the
     * percent also turns white regardless of the color argument.
     */
    private void setSaleOffText(int percent, String color, TextView tv, boolean isTextColorTheme) {
        try {
            tv.setVisibility(View.VISIBLE);
            boolean isNightModeOn = preferenceHelper.isNightMode();
            Spanned saleOffText = Html.fromHtml(getString(R.string.sale)  + ": " + "<font color=" + color + ">" + "<big><b>" +
                    "-" + percent + "%" + "</b></big></font>" + "   ");
            if (!isTextColorTheme) {
                if (!isNightModeOn) {
                    tv.setTextColor(Color.parseColor("#000000"));
                    saleOffText = Html.fromHtml(getString(R.string.sale) + ": " + "<font color=" + color + ">" + "<big><b>" +
                            "-" + percent + "%" + "</b></big></font>" + "   ");
                } else {
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    saleOffText = Html.fromHtml(getString(R.string.sale) + ": " + "<font color=#FFFFFF>" + "<big><b>" +
                            "-" + percent + "%" + "</b></big></font>" + "   ");
                }
            }
            tv.setText(saleOffText);
        } catch (IllegalStateException ignored) {}
    }

    /**
     * Once the dialog is shown, sets the peek height to four fifths of the screen height, or the
     * full height when full screen, so a 2000 px screen peeks at 1600 px. Without a dialog or
     * activity nothing is installed.
     */
    private void expanedBottomSheet() {
        if (getDialog() == null || getActivity() == null) return;

        getDialog().setOnShowListener(dialog -> {
            if(!isSafe()) return;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;


            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(!isFullScreen ?
                        (height * 4 / 5) : height);

                // The layout request makes the new peek height take effect at once.
                coordinatorLayout.getParent().requestLayout();
            }
        });
    }

    /**
     * Rebuilds the pager from scratch: a sale page at index 0 only for non‑premium users when the
     * data says a sale is on, followed by review pages 1 to 6. That gives 6 or 7 pages, and a null
     * argument always gives 6.
     */
    private void setDataIndicator(SaleOffObject saleOffObject) {
        fragments.clear();
        if (saleOffObject != null && !preferenceHelper.getUserData().isUserPremium() && saleOffObject.isSale()) {
            ReviewPremiumFragment fragment0 = ReviewPremiumFragment.newInstance(0);
            fragment0.setSaleOff(saleOffObject);
            fragments.add(fragment0);
        }
        fragments.add(ReviewPremiumFragment.newInstance(1));
        fragments.add(ReviewPremiumFragment.newInstance(2));
        fragments.add(ReviewPremiumFragment.newInstance(3));
        fragments.add(ReviewPremiumFragment.newInstance(4));
        fragments.add(ReviewPremiumFragment.newInstance(5));
        fragments.add(ReviewPremiumFragment.newInstance(6));
        mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), fragments);
        viewPagerPremium.setAdapter(mPageAdapter);

        // setupViewPager starts a new auto-advance timer each time the pages are rebuilt.
        setupViewPager();
    }

    @Override
    public void onDestroy() {
        // Every timer is cancelled here so that no tick touches views or posts events after the
        // fragment is gone.
        if (timer != null) timer.cancel();
        if (countDownTimerPremium != null) countDownTimerPremium.cancel();
        if (countDownTimerSub3 != null) countDownTimerSub3.cancel();
        if (countDownTimerSub12 != null) countDownTimerSub12.cancel();
        // A full-screen sheet kept open for at least 10 000 ms counts as a trigger for the
        // auto-sale check.
        if (isFullScreen && (System.currentTimeMillis() - startTimeEnterPremium) >= 10000) {
            checkAutoSale();
        }
        super.onDestroy();
    }

    /**
     * Links the indicator to the pager and pauses auto-advance while a finger is down. Returning
     * false from the touch listener leaves swipes to the pager.
     */
    private void setupViewPager() {
        setupAutoPager();

        pageIndicatorView.setViewPager(viewPagerPremium);
        viewPagerPremium.setOnTouchListener((v, event) ->
        {
            switch (event.getAction()) {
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the indicator within the page count.
                pageIndicatorView.setSelection(position % fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shown when a package is tapped without a login token; confirming opens SignInActivity.
     */
    private void showAlertLogin() {
        try {
            if (!isSafe()) return;
            AlertHelper.showTipAlert(requireContext(), R.drawable.alert, getString(R.string.not_login),
                    getString(R.string.login_to_sync_premium_after_purchase),
                    () -> requireContext().startActivity(new Intent(requireContext(), SignInActivity.class)));
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * A five-second one-shot timer that restarts itself in onFinish, which gives a repeating
     * cycle. Each cycle advances the pager, wrapping from the last page to 0: with 7 pages,
     * position 6 becomes 7, which equals the size and resets to 0. It then moves to the next
     * premium user and adds one to the displayed total.
     */
    private void setupAutoPager() {
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if(viewPagerPremium == null) return;
                currentPage = viewPagerPremium.getCurrentItem();
                currentPage++;
                if (currentPage == fragments.size()) {
                    currentPage = 0;
                }
                try {
                    viewPagerPremium.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError | IllegalStateException ignored) {
                }

                if (premiumUser != null) {
                    currentPremiumUser++;
                    // The user index wraps by the list size, and currentPremiumTotal keeps growing
                    // with every cycle.
                    if (currentPremiumUser >= premiumUser.getUsers().size()) {
                        currentPremiumUser = 0;
                    }

                    currentPremiumTotal++;
                    updatePremiumUser();
                }

                timer.start();
            }
        }.start();
    }

    /**
     * Every tap plays a scale animation first and then acts. The three package rows need a login
     * token and the full three-item product list, and their indices match the fixed order set in
     * setupViewModel.
     */
    @OnClick({R.id.layout_sub3, R.id.layout_sub12, R.id.btn_close, R.id.layout_premium})
    void onClick(View view) {
        AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            if (!isSafe() || billingViewModel == null || getActivity() == null) return;
            List<SkuDetails> skuDetailsList = billingViewModel.getSkuListLiveData().getValue();
            switch (view.getId()) {
                case R.id.layout_sub3:
                    if (preferenceHelper.getUserData().getToken() == null || preferenceHelper.getUserData().getToken().isEmpty()) {
                        showAlertLogin();
                    } else {
                        if (skuDetailsList != null && skuDetailsList.size() == 3) {
                            // Setting the flag makes onResume run the auto-sale check when the
                            // user returns from the purchase flow.
                            isClickPackagePremium = true;
                            SkuDetails skuDetails = skuDetailsList.get(2);
                            billingViewModel.purchase(getActivity(), skuDetails);
                        }
                    }
                    break;
                case R.id.layout_sub12:
                    if (preferenceHelper.getUserData().getToken() == null || preferenceHelper.getUserData().getToken().isEmpty()) {
                        showAlertLogin();
                    } else {
                        if (skuDetailsList != null && skuDetailsList.size() == 3) {
                            if (billingViewModel != null) {
                                isClickPackagePremium = true;
                                SkuDetails skuDetails = skuDetailsList.get(1);
                                billingViewModel.purchase(getActivity(), skuDetails);
                            }
                        }
                    }
                    break;
                case R.id.btn_close:
                    // Dismiss can throw IllegalStateException after state is saved, so the
                    // exception is ignored.
                    try {
                        dismiss();
                    } catch (IllegalStateException ignored) {
                    }

                    break;

                case R.id.layout_premium:
                    if (preferenceHelper.getUserData().getToken() == null || preferenceHelper.getUserData().getToken().isEmpty()) {
                        showAlertLogin();
                    } else {
                        if (skuDetailsList != null && skuDetailsList.size() == 3) {
                            isClickPackagePremium = true;
                            SkuDetails skuDetails = skuDetailsList.get(0);
                            billingViewModel.purchase(getActivity(), skuDetails);
                        }
                    }
                    break;
            }
        }, 0.96f);

    }

    /**
     * Fallback promotion when no remote ads are available. A coin flip picks one of two pairs of
     * built-in entries, and within a pair the first entry shown fewer than three times is posted.
     * If both have reached three, nothing is posted.
     */
    private void postDefaultAds() {
        boolean randomEasy = new Random().nextBoolean();
        if (randomEasy) {
            if (preferenceHelper.getCountShowChineseAds() < 3) {
                SaleOffObject saleOffObject = new SaleOffObject();
                saleOffObject.setLink("mobi.eup.cnnews");
                saleOffObject.setTitle("EASY CHINESE NEWS");
                saleOffObject.setDescription(getString(R.string.infor_easy_chinese_desc));
                EventBus.getDefault().post(saleOffObject);
            } else if (preferenceHelper.getCountShowHanziiAds() < 3) {
                SaleOffObject saleOffObject = new SaleOffObject();
                saleOffObject.setLink("com.belmevex.hanzii");
                saleOffObject.setTitle("HANZII CHINESE DICTIONARY");
                saleOffObject.setDescription(getString(R.string.infor_hanzii_desc));
                EventBus.getDefault().post(saleOffObject);
            }
        } else {
            if (preferenceHelper.getCountShowEnglishAds() < 3) {
                SaleOffObject saleOffObject = new SaleOffObject();
                saleOffObject.setLink("mobi.eup.ennews");
                saleOffObject.setTitle("Easy French NEWS");
                saleOffObject.setDescription(getString(R.string.infor_easy_english_desc));
                EventBus.getDefault().post(saleOffObject);
            } else if (preferenceHelper.getCountShowDunnoAds() < 3) {
                SaleOffObject saleOffObject = new SaleOffObject();
                saleOffObject.setLink("ai.dunno.dict");
                saleOffObject.setTitle("DUNNO ENGLISH DICTIONARY");
                saleOffObject.setDescription(getString(R.string.infor_dunno_desc));
                EventBus.getDefault().post(saleOffObject);
            }
        }
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper eventSettingsHelper) {
        super.onSettingsEvent(eventSettingsHelper);
        // STOP_SALE comes from a finished countdown. Before closing, the sheet requests fresh ads
        // so that the promotion reflects the ended sale.
        if (eventSettingsHelper.getStateChange() == EventBusState.STOP_SALE) {
            adsInHouseViewModel.fetchAdsInHouse();
            dismiss();
        }
    }

    /**
     * Only read in onCreateView, so it must be set before the sheet's view is created.
     */
    public void setHideCloseBtn(boolean hideCloseBtn) {
        isHideCloseBtn = hideCloseBtn;
    }

    /**
     * Works only after the view exists; before that it does nothing.
     */
    public void hideCloseButotn() {
        if (view != null) {
            view.findViewById(R.id.btn_close).setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the layout from the stored premium flag. Non-premium users get the view model
     * observers, the three package rows and the banking option. Premium users get a pager without
     * a sale page and only the upgrade button. It reads bound views, so it needs the view to
     * exist, as it does in onResume.
     */
    public void checkPremiumUser() {
        preferenceHelper.getUserData();
        if (!preferenceHelper.getUserData().isUserPremium()) {
            setupViewModel();
            layoutSub3.setVisibility(View.VISIBLE);
            layoutSub12.setVisibility(View.VISIBLE);
            layout_premium.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.VISIBLE);
            btn_upgrade.setVisibility(View.GONE);

            setupTvBanking();
        } else {
            setDataIndicator(null);
            layoutSub3.setVisibility(View.GONE);
            layoutSub12.setVisibility(View.GONE);
            layout_premium.setVisibility(View.GONE);
            tv_desc.setVisibility(View.GONE);
            tv_banking.setVisibility(View.GONE);
            btn_upgrade.setVisibility(View.VISIBLE);
        }

    }

}
