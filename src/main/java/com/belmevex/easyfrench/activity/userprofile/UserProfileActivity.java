/*
 * Shows the learner's profile screen: sign-in state, avatar, streak, time in the app, reading and
 * favorite counts, word totals per level and a seven-day activity chart. It sends taps on to
 * sign-in, sign-out, device management, avatar upload, account deletion and word-list import or
 * review. onCreate binds the views, attaches the UserViewModel observers and fills the screen from
 * the preference helper. It also starts AsyncTask helpers whose callbacks later fill the counters
 * and the chart. Account actions go through the view model, and its LiveData results return to the
 * on...Response handlers, which update or clear the stored user and post a USER_PROFILE event that
 * onSettingsEvent answers by calling updateUserProfile.
 */
package com.belmevex.easyfrench.activity.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.activity.WordsReviewActivity;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.fragment.DevicesManagerBSDF;
import com.belmevex.easyfrench.fragment.EditUserProfileDF;
import com.belmevex.easyfrench.fragment.UserDetailInformationBSDF;
import com.belmevex.easyfrench.google.admob.AdsBanner;
import com.belmevex.easyfrench.google.admob.AdsHelper;
import com.belmevex.easyfrench.google.admob.BannerEvent;
import com.belmevex.easyfrench.listener.ArrayStringCallback;
import com.belmevex.easyfrench.listener.BooleanCallback;
import com.belmevex.easyfrench.listener.DailyActiveCallback;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.helper.SyncNoteWorker;
import com.belmevex.easyfrench.util.language.LanguageHelper;
import com.belmevex.easyfrench.util.mpchart.DailyActiveHelper;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.belmevex.easyfrench.util.userprofile.ImportWordsHelper;
import com.belmevex.easyfrench.util.userprofile.UserAnalysticsHelper;
import com.belmevex.easyfrench.util.userprofile.UserFavoriteHelper;
import com.belmevex.easyfrench.view.progressdialog.MyProgressDialog;
import com.belmevex.easyfrench.viewmodel.BillingViewModel;
import com.belmevex.easyfrench.viewmodel.UserViewModel;
import com.facebook.login.LoginManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BannerEvent so the ad banner created in onCreate can report its height and the
 * remove-ads state back to this screen.
 */
public class UserProfileActivity extends BaseActivity implements BannerEvent {

    /**
     * Public, mutable type tags; TYPE_DELF or TYPE_DALF is copied into the type field by learning
     * mode and later passed as the review type to WordsReviewActivity.
     */
    public static String TYPE_DELF = "TYPE_DELF";
    public static String TYPE_DALF = "TYPE_DALF";
    /**
     * Request code that lets onActivityResult tell a finished SignInActivity apart from any other
     * result, which it treats as a picked avatar image.
     */
    private static final int SIGN_IN_CODE = 111;
    /**
     * Stays empty unless the learning mode is 0 or 1, because onCreate only sets it in those two
     * cases; checkImportLevel passes this value on as WORD_REVIEW_TYPE.
     */
    String type = "";
    /**
     * Rebuilt in every onStart and disconnected in onStop, so the sign-out handlers only call
     * Google sign-out while it reports being connected.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the once-a-second timer so the lambda can post itself again; the chain stops only when
     * the activity is finishing or destroyed.
     */
    private Runnable runnableTime;
    /**
     * Values sent as the TYPE extra to ListNewsActivity or as the review type to
     * WordsReviewActivity, chosen by which analytics or favorite card was tapped.
     */
    public static String TYPE_TRANS = "TYPE_TRANS";
    public static String TYPE_HISTORY = "TYPE_HISTORY";
    public static String TYPE_FAVORITE = "TYPE_FAVORITE";
    public static String TYPE_READED = "TYPE_READED";
    /**
     * Created just before a notebook sync starts and handed to SyncNoteWorker, which receives it
     * as the sync progress indicator.
     */
    Snackbar snackBarSyncNote = null;
    /**
     * Replaced by a new dialog on every showProgressAlert call; onUserDataChange and the import
     * callbacks dismiss or update whichever instance is current.
     */
    private MyProgressDialog myProgressDialog;

    /**
     * Builds a fresh Google sign-in client that asks for the email scope and connects it each time
     * the screen becomes visible, pairing with the disconnect in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Disconnects before calling super so the client is released whenever the screen leaves view;
     * the null check covers a stop that comes before any start.
     */
    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onStop();
    }

    @BindView(R.id.iv_crowns)
    ImageView ivCrowns;

    @BindView(R.id.tv_streak)
    TextView tvStreak;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    @BindView(R.id.tv_sign_in_out)
    TextView tvSignInOut;

    @BindView(R.id.tv_device_manager)
    TextView tvDeviceManager;

    @BindView(R.id.tv_language)
    TextView tvLanguage;

    @BindView(R.id.btn_delete_user)
    AppCompatTextView btnDeleteUser;

    @BindView(R.id.title_vocabulary)
    TextView tvVocabulary;

    @BindView(R.id.title_level_1)
    TextView tvTitleLevel1;
    @BindView(R.id.desc_level_1)
    TextView tvDescLevel1;

    @BindView(R.id.title_level_2)
    TextView tvTitleLevel2;
    @BindView(R.id.desc_level_2)
    TextView tvDescLevel2;

    @BindView(R.id.title_level_3)
    TextView tvTitleLevel3;
    @BindView(R.id.desc_level_3)
    TextView tvDescLevel3;
    @BindView(R.id.layout_level_3)
    CardView layoutLevel3;

    @BindView(R.id.title_level_4)
    TextView tvTitleLevel4;
    @BindView(R.id.desc_level_4)
    TextView tvDescLevel4;
    @BindView(R.id.layout_level_4)
    CardView layoutLevel4;

    @BindView(R.id.desc_analystics_time)
    TextView analysticsTime;
    @BindView(R.id.desc_analystics_trans)
    TextView analysticsTrans;
    @BindView(R.id.desc_analystics_news)
    TextView analysticsNews;
    @BindView(R.id.desc_analystics_word)
    TextView analysticsWord;

    @BindView(R.id.desc_favorite_news)
    TextView favoriteNews;
    @BindView(R.id.desc_favorite_word)
    TextView favoriteWord;

    @BindView(R.id.chart1)
    LineChart chart;

    @BindView(R.id.coordinatorLayout)
    View coordinatorLayout;

    @BindView(R.id.adView)
    LinearLayout containerAdView;

    //ViewModel
    private UserViewModel userViewModel;

    private BillingViewModel billingViewModel;

    /**
     * Dialog fragments kept in fields only to hold the latest instance; each is created again
     * every time its action is tapped.
     */
    private DevicesManagerBSDF devicesManagerBSDF;
    private EditUserProfileDF editUserProfileDF;
    private UserDetailInformationBSDF userDetailInformationBSDF;

    /**
     * Runs in a fixed order: bind views, set type from the learning mode, attach observers, fill
     * the profile, configure and fill the chart, start the timer and background counters, create
     * the banner, then fill the vocabulary cards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_user_profile);

        // Must run before any view field is touched, because every @BindView field is null until
        // ButterKnife binds it.
        ButterKnife.bind(this);

        switch (getPreferenceHelper().getLearningMode()) {
            case 0:
                type = TYPE_DELF;
                break;
            case 1:
                type = TYPE_DALF;
                break;
        }

        // Observers are attached before updateUserProfile so later login, logout and delete
        // results reach their handlers.
        setupViewModel();

        updateUserProfile();

        // The streak value is read once, so it changes only when the activity is created again.
        tvStreak.setText(Html.fromHtml("Streak \uD83D\uDD25<br><br><b>" + getPreferenceHelper().getStreak() + "</b>"));

        // Turns off touch, drag, scale and pinch and hides the grid and axes, leaving a static
        // line with day labels along the bottom.
        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(false);

        chart.setDrawGridBackground(false);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setEnabled(false);
        // Fixing the minimum at 0 keeps a zero-activity day on the baseline, and the fill
        // formatter in setData fills down to this same minimum.
        leftAxis.setAxisMinimum(0f);

        chart.animateX(500);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        // Truncated to midnight today so each label in setData is computed from the start of the
        // day; setData steps back whole days from here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Seven points, the last one being today, as setData counts back (6 - i) days for index i.
        setData(7, calendar);

        // Fills the three analytics counters in the order news, translations, words; an empty list
        // leaves the default text in place.
        ArrayStringCallback arrayStringCallback = arr -> {
            if (arr.isEmpty()) return;
            analysticsNews.setText(arr.get(0));
            analysticsTrans.setText(arr.get(1));
            analysticsWord.setText(arr.get(2));
        };

        // Every second it passes 1000 ms to setTimeOnApp, reads back the stored total and shows it
        // formatted by convertTimeOnApp; the check stops the chain once the activity is going
        // away.
        Handler handlerTime = new Handler();
        handlerTime.postDelayed(runnableTime = () -> {
            if (isFinishing() || isDestroyed()) return;
            getPreferenceHelper().setTimeOnApp(1000L);
            analysticsTime.setText(convertTimeOnApp(getPreferenceHelper().getTimeOnApp()));
            handlerTime.postDelayed(runnableTime, 1000L);
        }, 1000L);

        UserAnalysticsHelper userAnalysticsHelper = new UserAnalysticsHelper(arrayStringCallback);
        // Runs on the shared thread pool rather than the serial AsyncTask queue, so it does not
        // wait behind the other helpers; the user id is passed as a string.
        userAnalysticsHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(getPreferenceHelper().getUserData().getId()));

        // Only two values are read here: favorite news count at index 0 and favorite word count at
        // index 1.
        ArrayStringCallback arrayStringCallback1 = arr -> {
            if (arr.isEmpty()) return;
            favoriteNews.setText(arr.get(0));
            favoriteWord.setText(arr.get(1));
        };

        UserFavoriteHelper userFavoriteHelper = new UserFavoriteHelper(arrayStringCallback1);
        userFavoriteHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The banner is tied to the activity lifecycle; onAdsmobEvent hides its container once ads
        // are removed.
        adsBanner = new AdsBanner(this, getLifecycle());
        adsBanner.createBanner(containerAdView,false);

        setupVocabulary();
    }

    /**
     * Mode 0 fills four cards for A1 to B2 with totals for levels 1 to 4. Any other mode fills
     * only the first two cards, as C1 and C2 with levels 5 and 6, and hides cards 3 and 4, which
     * also makes them impossible to tap.
     */
    private void setupVocabulary() {
        int learningMode = getPreferenceHelper().getLearningMode();
        String learningLevelLabel = getPreferenceHelper().getLearningLevelLabel();
        // Heading such as label plus the lowercased word string, built from the current level
        // label.
        tvVocabulary.setText(String.format("%s %s", learningLevelLabel, getString(R.string.word).toLowerCase()));
        if (learningMode == 0) {
            seTextForVocabularyDesc(tvTitleLevel1, tvDescLevel1, "A1", learningLevelLabel, getTotalWord(1));
            seTextForVocabularyDesc(tvTitleLevel2, tvDescLevel2, "A2", learningLevelLabel, getTotalWord(2));
            seTextForVocabularyDesc(tvTitleLevel3, tvDescLevel3, "B1", learningLevelLabel, getTotalWord(3));
            seTextForVocabularyDesc(tvTitleLevel4, tvDescLevel4, "B2", learningLevelLabel, getTotalWord(4));
        } else {
            seTextForVocabularyDesc(tvTitleLevel1, tvDescLevel1, "C1", learningLevelLabel, getTotalWord(5));
            seTextForVocabularyDesc(tvTitleLevel2, tvDescLevel2, "C2", learningLevelLabel, getTotalWord(6));
            layoutLevel4.setVisibility(View.GONE);
            layoutLevel3.setVisibility(View.GONE);
        }
    }

    /**
     * Maps level 1 to 6 onto array indices 0 to 5, so level 3 gives 248 and level 5 gives 692;
     * these totals are both shown on the cards and used as the denominator of the import progress
     * percentage.
     */
    private int getTotalWord(int level) {
        Integer[] TOTAL_WORDS = {212, 260, 248, 239, 692, 389};
        // Levels above 6 fail this test and give 0.
        if (level - 1 <= 5) {
            return TOTAL_WORDS[level - 1];
        }
        return 0;
    }

    /**
     * Title joins the current level label and the fixed level name with a space; the description
     * shows only the number.
     */
    private void seTextForVocabularyDesc(TextView txtTitle, TextView txtDesc, String levelDefault, String levelCurrent, int totalWords) {
        txtTitle.setText(levelCurrent + " " + levelDefault);
        txtDesc.setText(totalWords + "");
    }

    /**
     * Puts count zero-valued points on the chart at once with a y maximum of 1, then, only when
     * the chart had no data yet, builds the styled data set and starts DailyActiveHelper to load
     * the real counts.
     */
    private void setData(int count, Calendar calendar) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<String> dayWeek = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("EEEEE");

        long currentTimeMillis = calendar.getTimeInMillis();

        for (int i = 0; i < count; i++) {
            // Point i sits (6 - i) whole days before the midnight passed in, so with count 7 index
            // 0 is six days ago and index 6 is today; the label is that day formatted with the
            // EEEEE pattern.
            long time = currentTimeMillis - ((6 - i) * ((long) 24 * (long) 3600000));
            dayWeek.add(sdf.format(new Date(time)));
            values.add(new Entry(i, 0));
        }

        // A maximum of 1 keeps the all-zero placeholder line at the bottom instead of a flat range
        // with zero height.
        chart.getAxisLeft().setAxisMaximum(1);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dayWeek));

        // When a data set already exists its values are replaced and the chart notified; in that
        // case no DailyActiveHelper is started, so only zeros are shown.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(values);
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set;
            set = new LineDataSet(values, null);

            set.setDrawIcons(false);

            // draw dashed line
            set.enableDashedLine(10f, 5f, 0f);

            int color = getResources().getColor(R.color.colorAccent);
            // line and point color
            set.setColor(color);
            set.setCircleColor(color);

            // line thickness and point size
            set.setLineWidth(0.8f);
            set.setCircleRadius(2f);

            // draw points as solid circles
            set.setDrawCircleHole(false);

            // customize legend entry
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(12.f);

            // text size of values
            set.setValueTextSize(9f);

            // draw selection line as dashed
            set.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set.setDrawFilled(true);
            // Fills the area under the line down to the left-axis minimum, which onCreate fixed at
            // 0.
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });


            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_chart);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);

            // Runs with the loaded counts and redraws the same seven days with real values; it
            // reads dailyActive indices 0 to count-1, so the list must have at least count
            // entries.
            DailyActiveCallback dailyActiveCallback = new DailyActiveCallback() {
                @Override
                public void execute(ArrayList<Integer> dailyActive) {
                    ArrayList<Entry> values = new ArrayList<>();
                    ArrayList<String> dayWeek = new ArrayList<>();
                    long currentTimeMillis = calendar.getTimeInMillis();

                    float maxValue = 0;

                    for (int i = 0; i < count; i++) {
                        float val = dailyActive.get(i);
                        if (maxValue < val) maxValue = val;
                        long time = currentTimeMillis - ((6 - i) * ((long) 24 * (long) 3600000));
                        dayWeek.add(sdf.format(new Date(time)));
                        values.add(new Entry(i, val));
                    }

                    // One above the highest count keeps the peak below the top edge; counts
                    // 0,2,5,1,0,3,4 give a maximum of 5 and an axis maximum of 6.
                    chart.getAxisLeft().setAxisMaximum(maxValue + 1);
                    chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dayWeek));

                    // The data set created just above is what this branch updates; if the chart
                    // held no data set the new values would be dropped.
                    if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                        ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(values);
                        ((LineDataSet) chart.getData().getDataSetByIndex(0)).notifyDataSetChanged();
                        chart.getData().notifyDataChanged();
                        chart.notifyDataSetChanged();
                    }
                }
            };

            DailyActiveHelper dailyActiveHelper = new DailyActiveHelper(dailyActiveCallback);
            // Passes the same midnight millis used for the labels so the loaded counts line up
            // with the day labels.
            dailyActiveHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentTimeMillis);
        }
    }


    /**
     * Each LiveData is observed with this activity as owner, so the handlers run only while the
     * screen is at least started and are removed when it is destroyed.
     */
    private void setupViewModel() {
        userViewModel = UserViewModel.Companion.newInstance(this);

        userViewModel.getLoginLiveData().observe(this, this::onUserDataChange);

        userViewModel.getLogOutResponseLiveData().observe(this, this::onLogoutResponse);

        userViewModel.getLogOutAllResponseLiveData().observe(this, this::onLogoutAllResponse);

        userViewModel.getDeleteUserLiveData().observe(this, this::onDeleteUser);

        billingViewModel = BillingViewModel.Companion.newInstance(this);
    }

    /**
     * Dismisses any showing progress dialog when the login LiveData emits, such as after an avatar
     * upload started by onActivityResult; a null user only shows an error toast.
     */
    private void onUserDataChange(User userData) {
        if (isFinishing()) return;
        // Dismiss progress dialog
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        if (userData == null) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * The result string is "false" on failure, "true" or this device's own id when this device is
     * signed out, or another device's id when only that device is signed out.
     */
    private void onLogoutAllResponse(String deviceId) {
        if (deviceId.equals("false")) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, getString(R.string.sign_out_success), Toast.LENGTH_LONG).show();

        // For this device the stored user is cleared, Google is signed out if connected and
        // billing is restored with false.
        if (deviceId.equals("true") || deviceId.equals(getPreferenceHelper().getDeviceId())) {
            getPreferenceHelper().setUserData(null);
            if (mGoogleApiClient.isConnected()) Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            billingViewModel.restore(false);
        } else {
            // For another device its id is removed from the user's device list, and the remaining
            // list is stored back as JSON through setDeviceId.
            User user = getPreferenceHelper().getUserData();
            List<String> listDeviceId = user.getListDeviceId();
            listDeviceId.remove(deviceId);
            user.setDeviceId(new Gson().toJson(listDeviceId));
            getPreferenceHelper().setUserData(user);
        }

        // Posted in both success branches so onSettingsEvent calls updateUserProfile and the
        // sign-in controls match the new state.
        EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
    }

    /**
     * On success clears the stored user, signs out of Google and Facebook, restores billing with
     * false and posts the refresh event; an IllegalStateException from any step stops the
     * remaining steps and is ignored.
     */
    private void onLogoutResponse(Boolean status) {
        if (status) {
            try {
                getPreferenceHelper().setUserData(null);

                if (mGoogleApiClient.isConnected()) Auth.GoogleSignInApi.signOut(mGoogleApiClient);

                LoginManager.getInstance().logOut();

                billingViewModel.restore(false);

                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
            } catch (IllegalStateException ignore) {
            }
        } else {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the same teardown as onLogoutResponse after the server confirms deletion; a false
     * status shows an error toast and leaves the user signed in.
     */
    private void onDeleteUser(Boolean status) {

        if (status) {
            try {
                getPreferenceHelper().setUserData(null);

                if (mGoogleApiClient.isConnected()) Auth.GoogleSignInApi.signOut(mGoogleApiClient);

                LoginManager.getInstance().logOut();

                billingViewModel.restore(false);

                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
            } catch (IllegalStateException ignore) {
            }
        } else {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Left empty, so the banner height does not change this layout.
     */
    @Override
    public void updateContentViewWithBanner(int heightBanner) {
    }

    /**
     * When ads are removed, the banner container is collapsed and the height callback is told 0.
     */
    @Override
    public void onAdsmobEvent(AdsHelper adsHelper) {
        super.onAdsmobEvent(adsHelper);
        if (adsHelper.getState() == AdsHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    /**
     * deviceId null means sign out this device through logout; any non-null value, including the
     * empty string from the device manager, goes through logoutAll with that id.
     */
    private void showConfirmDialogSignOut(String deviceId) {
        // Checked before the dialog appears, so offline taps only show a toast.
        if (!NetworkHelper.isNetWork(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        AlertHelper.showYesNoAlert(this, R.drawable.question, getString(R.string.sign_out), getString(R.string.sign_out_confirm),
                () -> {
                    User user = getPreferenceHelper().getUserData();
                    // Without a stored user or token there is nothing to sign out, and the
                    // confirmation does nothing.
                    if (user == null || user.getToken() == null) return;
                    // Premium users sync their notebooks first and are only signed out once the
                    // sync work reaches SUCCEEDED; any other final state leaves them signed in.
                    if (user.isUserPremium()) {
                        snackBarSyncNote = Snackbar.make(coordinatorLayout, getString(R.string.syncing_notebooks), Snackbar.LENGTH_INDEFINITE);
                        UUID workerId = SyncNoteWorker.Companion.startScheduleSync(this, user.getToken(), snackBarSyncNote, true);
                        WorkManager.getInstance(this).getWorkInfoByIdLiveData(workerId).observe(this, workInfo -> {
                            if (workInfo != null) {
                                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                    String token = user.getToken();
                                    if (deviceId != null) {
                                        userViewModel.logoutAll(token, deviceId);
                                    } else {
                                        userViewModel.logout(token);
                                    }
                                }
                            }

                        });
                    } else {
                        // Non-premium users have no notebooks to sync and are signed out
                        // immediately.
                        String token = user.getToken();
                        if (deviceId != null) {
                            userViewModel.logoutAll(token, deviceId);
                        } else {
                            userViewModel.logout(token);
                        }
                    }

                }, null);
    }

    /**
     * Each tap plays a 0.96 scale animation, and the action runs in its completion callback.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_user_name, R.id.tv_sign_in_out, R.id.tv_device_manager})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                AnimationHelper.INSTANCE.scaleAnimation(ivAvatar, new VoidCallback() {
                    @Override
                    public void execute() {
                        // A null token means the user is anonymous, so tapping the avatar acts
                        // like tapping the sign-in control; it expects getUserData to return a
                        // user object even when signed out.
                        if (getPreferenceHelper().getUserData().getToken() == null) {
                            tvSignInOut.performClick();
                        } else {
                            userDetailInformationBSDF = new UserDetailInformationBSDF();
                            userDetailInformationBSDF.show(getSupportFragmentManager(), userDetailInformationBSDF.getTag());
                        }
                    }
                }, 0.96f);
                break;
            case R.id.tv_user_name:
                AnimationHelper.INSTANCE.scaleAnimation(tvUserName, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (getPreferenceHelper().getUserData().getToken() == null) {
                            tvSignInOut.performClick();
                        } else {
                            userDetailInformationBSDF = new UserDetailInformationBSDF();
                            userDetailInformationBSDF.show(getSupportFragmentManager(), userDetailInformationBSDF.getTag());
                        }
                    }
                }, 0.96f);
                break;
            case R.id.tv_sign_in_out:
                AnimationHelper.INSTANCE.scaleAnimation(tvSignInOut, () -> {
                    // The control's text is the state flag here: updateUserProfile sets it to sign
                    // in or sign out depending on whether a token is stored.
                    if (tvSignInOut.getText().equals(getString(R.string.sign_in))) {
                        Intent intent = new Intent(this, SignInActivity.class);
                        intent.putExtra("TYPE", 0);
                        startActivityForResult(intent, SIGN_IN_CODE);
                    } else {
                        showConfirmDialogSignOut(null);
                    }
                }, 0.96f);
                break;
            case R.id.tv_device_manager:
                AnimationHelper.INSTANCE.scaleAnimation(tvDeviceManager, new VoidCallback() {
                    @Override
                    public void execute() {
                        devicesManagerBSDF = new DevicesManagerBSDF();
                        // This device's id signs out locally; a null or empty id calls logoutAll
                        // with "", and any other id signs out only that device; the callback's
                        // return value is null.
                        devicesManagerBSDF.showDeviceManagerDialog(getSupportFragmentManager(), deviceId -> {
                            if (getPreferenceHelper().getDeviceId().equals(deviceId)) {
                                showConfirmDialogSignOut(null);
                            } else {
                                if (deviceId == null || deviceId.isEmpty()) {
                                    showConfirmDialogSignOut("");
                                } else {
                                    showConfirmDialogSignOut(deviceId);
                                }
                            }
                            return null;
                        });
                    }
                }, 0.96f);
                break;
        }
    }

    /**
     * Refreshes all sign-in-dependent views from the stored user; called from onCreate and again
     * whenever a USER_PROFILE event arrives.
     */
    private void updateUserProfile() {
        User user = getPreferenceHelper().getUserData();

        int pos = getPreferenceHelper().getCurrentLanguagePosition();
        // The language row is built from entries 1 and 4 of the row chosen by the saved language
        // position.
        String[] language = LanguageHelper.LIST_LANGUAGE[pos];
        tvLanguage.setText(language[1] + " " + language[4]);

        if (user.getToken() != null) {
            if (user.getImage() != null) {
                Glide.with(this).load(user.getImage()).into(ivAvatar);
            }
            // Mode 1 starts at 0 and the clamp raises it to 1, while other modes set 1, so the
            // label always ends with 1.
            int level = 0;
            if (getPreferenceHelper().getLearningMode() == 1) {
                level = 0;
            } else {
                level = 1;
            }
            if (level < 1) level = 1;
            tvLevel.setText(getPreferenceHelper().getLearningLevelLabel() + level);
            tvLevel.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);

            tvSignInOut.setText(getString(R.string.sign_out));
            tvDeviceManager.setVisibility(View.VISIBLE);

            tvUserName.setText(user.getName());

            btnDeleteUser.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this).load(R.drawable.ic_ninja).into(ivAvatar);
            tvLevel.setVisibility(View.INVISIBLE);
            ivEdit.setVisibility(View.INVISIBLE);

            tvDeviceManager.setVisibility(View.GONE);

            tvSignInOut.setText(getString(R.string.sign_in));
            tvUserName.setText(getString(R.string.anonymous));
            btnDeleteUser.setVisibility(View.GONE);
        }
        // The crown shows only for premium users and takes the space of an invisible view
        // otherwise, so the layout does not shift.
        ivCrowns.setVisibility(getPreferenceHelper().getUserData().isUserPremium() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SIGN_IN_CODE) {
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
                User user = getPreferenceHelper().getUserData();
                // After a sign-in, premium users start a notebook sync with the flag set to false,
                // unlike the sign-out path which passes true; the work-state observer here does
                // nothing.
                if(user != null && user.getToken() != null && user.isUserPremium()){
                    snackBarSyncNote = Snackbar.make(coordinatorLayout, getString(R.string.syncing_notebooks), Snackbar.LENGTH_INDEFINITE);
                    UUID workerId = SyncNoteWorker.Companion.startScheduleSync(this, user.getToken(), snackBarSyncNote, false);
                    WorkManager.getInstance(this).getWorkInfoByIdLiveData(workerId).observe(this, workInfo -> {
                    });
                }
            } else {
                // Any other OK result that carries data is read as a picked image: it is decoded,
                // PNG-encoded, Base64-encoded and sent through editAvatar while a progress dialog
                // is shown.
                if (data != null) {
                    Uri thisUri = data.getData();
                    try (InputStream inputStream = getContentResolver().openInputStream(thisUri)) {
                        Bitmap thisBitmap = BitmapFactory.decodeStream(inputStream);
                        // A stream that does not decode to a bitmap is dropped without a message.
                        if (thisBitmap == null) return;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 20 has no effect on the output.
                        thisBitmap.compress(Bitmap.CompressFormat.PNG, 20, baos);
                        byte[] imageBytes = baos.toByteArray();
                        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        showProgressAlert();
                        userViewModel.editAvatar(encodedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @OnClick({R.id.layout_analystics_news, R.id.layout_analystics_trans,
            R.id.layout_analystics_word, R.id.layout_favorite_news,
            R.id.layout_favorite_word, R.id.layout_level_1,
            R.id.layout_level_2, R.id.layout_level_3, R.id.layout_level_4,
            R.id.iv_edit, R.id.btn_delete_user})
    void click(View view) {
        // The animation runs first for every bound view, and the switch on the view id runs only
        // when it ends.
        AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.layout_analystics_news:
                    startListNewsActivity(TYPE_READED);
                    break;
                case R.id.layout_analystics_trans:
                    startListNewsActivity(TYPE_TRANS);
                    break;
                case R.id.layout_analystics_word:
                    startWordsReviewActivity(TYPE_HISTORY, 0);
                    break;
                case R.id.layout_favorite_news:
                    startListNewsActivity(TYPE_FAVORITE);
                    break;
                case R.id.layout_favorite_word:
                    startWordsReviewActivity(TYPE_FAVORITE, 0);
                    break;
                // Card 1 opens level 1 in mode 0 and level 5 in any other mode, matching the C1
                // label set by setupVocabulary.
                case R.id.layout_level_1:
                    if (getPreferenceHelper() != null) {
                        if (getPreferenceHelper().getLearningMode() == 0) {
                            checkImportLevel(1);
                        } else {
                            checkImportLevel(5);
                        }
                    }
                    break;
                case R.id.layout_level_2:
                    if (getPreferenceHelper() != null) {
                        if (getPreferenceHelper().getLearningMode() == 0) {
                            checkImportLevel(2);
                        } else {
                            checkImportLevel(6);
                        }
                    }
                    break;
                // Cards 3 and 4 are only visible in mode 0, so they always pass levels 3 and 4.
                case R.id.layout_level_3:
                    checkImportLevel(3);
                    break;
                case R.id.layout_level_4:
                    checkImportLevel(4);
                    break;
                case R.id.iv_edit:
                    showAlertEditProfile();
                    break;
                case R.id.btn_delete_user:
                    deleteUser();
                    break;
            }
        }, 0.96f);
    }


    /**
     * Delete user account
     */
    private void deleteUser() {
        // Confirming starts deletion through the view model, and the outcome arrives in
        // onDeleteUser; declining does nothing.
        AlertHelper.showYesNoAlert(this, R.drawable.ic_delete_other, getString(R.string.delete_user) + "?", getString(R.string.delete_user_description), () -> {
            userViewModel.deleteUser();
        }, () -> {
        });
    }

    /**
     * Convert TimeOnApp to String
     *
     * @param time time on app in milliseconds
     * @return "Xh Ym" when at least one hour, otherwise "Ym Zs"
     */
    private String convertTimeOnApp(long time) {
        // Whole seconds only: 3,723,000 ms is 3723 s, which gives 1 hour, 2 minutes and 3 seconds
        // and is shown as 1h 2m; 125,000 ms is shown as 2m 5s.
        long seconds = time / 1000;
        long hours = seconds / (60 * 60);
        long remainingSeconds = seconds % (60 * 60);
        long minutes = remainingSeconds / 60;
        remainingSeconds %= 60;
        if (hours > 0) {
            return String.format("%dh %dm", hours, minutes);
        } else {
            return String.format("%dm %ds", minutes, remainingSeconds);
        }
    }


    /**
     * Opens the news list of the given type.
     *
     * @param TYPE list type passed as the TYPE extra
     */
    private void startListNewsActivity(String TYPE) {
        Intent intent = new Intent(this, ListNewsActivity.class);
        intent.putExtra("TYPE", TYPE);
        startActivity(intent);
    }

    /**
     * startWordsReviewActivity
     *
     * @param TYPE word review type
     */
    private void startWordsReviewActivity(String TYPE, int LEVEL) {
        // The type and level travel in one bundle under WORD_REVIEW_TYPE and WORD_REVIEW_LEVEL.
        Intent intent = new Intent(this, WordsReviewActivity.class);
        Bundle data = new Bundle();
        data.putString("WORD_REVIEW_TYPE", TYPE);
        data.putInt("WORD_REVIEW_LEVEL", LEVEL);
        intent.putExtras(data);
        startActivity(intent);
    }


    /**
     * Check levels to DELF A1..B2
     * Check levels to DALF C1..C2
     *
     * @param level level to import or review
     */
    private void checkImportLevel(int level) {
        // The imported-flag key is shifted by learning mode: mode 1 adds 4 and mode 2 adds 7, so
        // level 5 tapped in mode 1 uses key 9, while the import and the review still use the
        // unshifted level.
        int checkLevel = level;
        if (getPreferenceHelper().getLearningMode() == 1) {
            checkLevel += 4;
        } else if (getPreferenceHelper().getLearningMode() == 2) {
            checkLevel += 7;
        }
        // Levels already imported go straight to review; other levels are imported first with a
        // blocking progress dialog.
        if (getPreferenceHelper().isImportWordHSKOrTOCFL(checkLevel)) {
            startWordsReviewActivity(type, level);
        } else {
            showProgressAlert();
            VoidCallback startCall = () -> myProgressDialog.importDLevel(level);
            // Progress is count times 100 divided by the level's total; for level 5 with a total
            // of 692, 346 imported words give 50.
            IntegerCallback progressCall = count -> myProgressDialog.updateProgress((count * 100) / (getTotalWord(level)));
            int importedLevel = checkLevel;
            // On success the shifted key is marked imported, the dialog is dismissed only while
            // the activity is alive, and review opens; on failure the dialog shows the failed
            // state for this level.
            BooleanCallback endCall = status -> {
                try {
                    if (status) {
                        getPreferenceHelper().setImportedHSKOrTOCFL(importedLevel, true);
                        if (!isFinishing() && !isDestroyed()) {
                            myProgressDialog.dismiss();
                        }
                        startWordsReviewActivity(type, level);
                    } else {
                        myProgressDialog.importJLPTFailed(level);
                    }
                } catch (IllegalArgumentException ignore) {
                }
            };
            ImportWordsHelper importWordsHelper = new ImportWordsHelper(this, startCall, progressCall, endCall);
            // The helper receives the unshifted level, the same one used for the progress total
            // and the review.
            importWordsHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, level);
        }
    }

    /**
     * Not cancelable, so the dialog stays until code dismisses it on a result.
     */
    private void showProgressAlert() {
        myProgressDialog = new MyProgressDialog(this, R.style.AppTheme_AlertTheme);
        myProgressDialog.setCancelable(false);
        myProgressDialog.show();
        myProgressDialog.setTextColor();
    }

    private void showAlertEditProfile() {
        editUserProfileDF = EditUserProfileDF.newInstance();
        editUserProfileDF.show(getSupportFragmentManager(), "edit_user_profile");
    }

    /**
     * USER_PROFILE events refresh the sign-in views in place, while a language change rebuilds the
     * whole activity through resetActivity.
     */
    @Override
    public void onSettingsEvent(EventSettingsHelper settingsHelper) {
        super.onSettingsEvent(settingsHelper);
        if (settingsHelper.getStateChange() == EventBusState.USER_PROFILE) {
            updateUserProfile();
        } else if (settingsHelper.getStateChange() == EventBusState.CHANGED_LANGUAGE) {
            resetActivity();
        }
    }
}
