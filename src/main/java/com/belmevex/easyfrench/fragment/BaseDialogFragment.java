/*
 * Dialog fragment base that keeps a FirebaseAnalytics instance from onCreate to onDestroy and lets
 * subclasses log events through it.
 */
package com.belmevex.easyfrench.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseDialogFragment extends DialogFragment {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        mFirebaseAnalytics = null;
        super.onDestroy();
    }

    public void trackerEvent(String type, String action, String value) {
        // Calls made before onCreate or after onDestroy are dropped without logging.
        if (mFirebaseAnalytics == null) return;

        Bundle bundle = new Bundle();
        // An empty action or label is left out of the bundle; both arguments must be non-null
        // because isEmpty is called on them.
        if (!action.isEmpty()) {
            bundle.putString("action", action);
        }
        if (!value.isEmpty()) {
            bundle.putString("label", value);
        }

        mFirebaseAnalytics.logEvent(type, bundle);
    }
}
