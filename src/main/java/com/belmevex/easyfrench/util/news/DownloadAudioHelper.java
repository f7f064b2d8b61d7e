/*
 * Downloads the audio for one news item. It first resolves an audio URL from a code, then fetches
 * the file into the app's files directory while a non-cancelable progress dialog reports
 * preparation, progress and the outcome. With the StringCallback constructor it only resolves the
 * URL: downloadAudio hands the URL to that callback, shows no dialog, and idNews stays null. On
 * success the optional VoidCallback runs, and a DOWNLOADED_AUDIO event is posted on the default
 * EventBus.
 */
package com.belmevex.easyfrench.util.news;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.BooleanCallback;
import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.util.app.GetAudioName;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.language.DownloadAudioProgress;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.belmevex.easyfrench.view.progressdialog.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class DownloadAudioHelper {

    private final Context context;
    private String idNews;
    private MyProgressDialog myProgressDialog;
    private VoidCallback successCallback;
    private StringCallback callback;
    private final PreferenceHelper preferenceHelper;

    public DownloadAudioHelper(Context context, String idNews) {
        this.context = context;
        this.idNews = idNews;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    public DownloadAudioHelper(Context context, String idNews, VoidCallback successCallback) {
        this.context = context;
        this.idNews = idNews;
        this.successCallback = successCallback;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    /**
     * URL-only mode: no news id is set, so downloadAudioWithUrl is not meant to be reached through
     * this instance.
     */
    public DownloadAudioHelper(Context context, StringCallback callback) {
        this.callback = callback;
        this.context = context;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    public static void showPremiumOnlyAlert(Context context) {
        AlertHelper.showTipAlert(context, R.drawable.img_premium, context.getResources().getString(R.string.premium_only), context.getResources().getString(R.string.download_audio_not_premium), null);
    }

    /**
     * The dialog is shown up front only when the download will happen here. downloadAudioWithUrl
     * is then called with false so it reuses this dialog instead of opening a second one.
     */
    public void downloadAudio(String code) {
        if (callback == null) {
            showProgressAlert();
        }
        new GetAudioName(preferenceHelper, null, url -> {
            if (callback != null) {
                callback.execute(url);
            } else {
                downloadAudioWithUrl(url, false);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, code);
    }

    /**
     * Callers that skip downloadAudio must pass true, because every callback below dereferences
     * myProgressDialog, which only showProgressAlert assigns.
     */
    public void downloadAudioWithUrl(String url, boolean isNeedCreateProgress) {
        if (isNeedCreateProgress) {
            showProgressAlert();
        }
        // The three lambdas are, in order: data prepared, finished with a success flag, and
        // progress update. Each of them drives the same dialog.
        new DownloadAudioProgress(() -> {
            myProgressDialog.prepareDataSuccess();
        }, result -> {
            if (result) {
                myProgressDialog.downloadAudioSuccessful();
                if (successCallback != null)
                    successCallback.execute();
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.DOWNLOADED_AUDIO));
            } else {
                myProgressDialog.downloadAudioFailed();
            }
        }, progress -> {
            myProgressDialog.updateProgress(progress);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, context.getApplicationContext().getFilesDir().getAbsolutePath(), idNews);
    }

    private void showProgressAlert() {
        // Each call replaces the dialog held in the field, so later callbacks update only the
        // newest one.
        myProgressDialog = new MyProgressDialog(context, R.style.AppTheme_AlertTheme);
        myProgressDialog.setCancelable(false);
        myProgressDialog.show();
        myProgressDialog.setTextColor();
    }
}
