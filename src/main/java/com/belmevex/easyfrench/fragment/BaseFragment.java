/*
 * Base for the app's fragments. On creation it builds a PreferenceHelper and an AdsInterval for
 * subclasses, registers the fragment on the default EventBus and obtains FirebaseAnalytics; on
 * destruction it unregisters and drops analytics. Its empty @Subscribe methods are the event hooks
 * subclasses override, each delivered on the main thread. isSafe lets code check that the fragment
 * is still attached and has a view before touching the UI.
 */
package com.belmevex.easyfrench.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belmevex.easyfrench.google.admob.AdsHelper;
import com.belmevex.easyfrench.google.admob.AdsInterval;
import com.belmevex.easyfrench.util.app.EventState;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyfrench.util.eventbus.EventSearchHelper;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.eventbus.MessageEvent;
import com.belmevex.easyfrench.util.eventbus.PlayVideoEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {
    public PreferenceHelper preferenceHelper;
    public AdsInterval adsInterval;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
        // getChildFragmentManager gives AdsInterval this fragment's own child manager rather than
        // the activity's.
        adsInterval = new AdsInterval(getContext(), getChildFragmentManager());

        super.onCreate(savedInstanceState);

        //-- register eventbus --//
        EventBus.getDefault().register(this);

        //-- init firebase analytics --//
        if (getActivity() != null) {
            // Analytics stays null when there is no activity, which turns trackerEvent into a
            // no-op.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    /**
     * Registration spans onCreate to onDestroy, so events keep arriving after the view is
     * destroyed; handlers that touch views should check isSafe first.
     */
    @Override
    public void onDestroy() {
        //-- unregister eventbus --//
        EventBus.getDefault().unregister(this);
        //-- destroy firebase analytics --//
        mFirebaseAnalytics = null;
        super.onDestroy();
    }

    /**
     * Nothing is sent while analytics is null, and an empty action or label string is omitted from
     * the bundle.
     */
    public void trackerEvent(String type, String action, String value) {
        if (mFirebaseAnalytics == null) return;
        Bundle bundle = new Bundle();
        if (!action.isEmpty()) {
            bundle.putString("action", action);
        }
        if (!value.isEmpty()) {
            bundle.putString("label", value);
        }
        mFirebaseAnalytics.logEvent(type, bundle);
    }

    /**
     * Empty hook for subclasses that apply colors; calling it here does nothing.
     */
    void setupTheme() {

    }

    public boolean isSafe() {
        // True only while the fragment is added, not being removed or detached, has an activity
        // and still has a view.
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventState event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playVideoEvent(PlayVideoEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteEvent(EventFavoriteHelper event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(EventSearchHelper event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsEvent(EventSettingsHelper event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsmobEvent(AdsHelper event) {
    }

}
