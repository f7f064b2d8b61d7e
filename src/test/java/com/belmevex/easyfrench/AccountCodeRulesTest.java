/*
 * Reaches the settings list through the helpers of AccountJobsTest and SettingsJobsTest, submits a
 * code in the activation dialog, waits for the toast and then reads the stored premium state.
 */
package com.belmevex.easyfrench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.fragment.SettingsAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A code the licence server refuses tells the user so and leaves them unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AccountCodeRulesTest {

    @Test
    public void refusedCodeKeepsUserUnpaid() {
        // online() runs before the activity starts, so the screen sees this test's device ID and
        // fresh view models.
        AccountJobsTest.online();
        SettingsJobsTest.returningUser();
        MainActivity activity = SettingsJobsTest.start(null).get();
        SettingsAllFragment all = SettingsJobsTest.find(SettingsJobsTest.openSettings(activity).getChildFragmentManager(), SettingsAllFragment.class);
        SettingsJobsTest.tap(all.requireView().findViewById(R.id.tv_active));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.edt_code));
        ((EditText) dialog.findViewById(R.id.edt_code)).setText("FREE-PREMIUM-1");
        // The click is not followed by idling; the wait below runs the looper until the answer
        // shows a toast.
        dialog.findViewById(R.id.btn_ok).performClick();
        SettingsJobsTest.settle(() -> ShadowToast.getTextOfLatestToast() != null, 100);
        assertEquals(activity.getString(R.string.code_not_exist), ShadowToast.getTextOfLatestToast());
        // Premium is checked both on the stored user and on the preference flag, and the test
        // needs both to be false.
        assertFalse(AccountJobsTest.prefs().getUserData().isUserPremium());
        assertFalse(AccountJobsTest.prefs().isPremium());
    }
}
