package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;

import android.widget.EditText;

import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.fragment.EditUserProfileDF;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start check: init-login refreshes the signed-in account; a device signed out elsewhere gets 403, the
 * "max devices" alert, and is signed out; an expired token signs nobody out and its account calls fail.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStartRulesTest extends AccountTestBase {

    @Test
    public void forbiddenAtStartShowsMaxDevicesAndSignsOut() throws Exception {
        SignInActivity signIn = launch(SignInActivity.class, new Intent().putExtra("TYPE", 0));
        signUp(signIn, uniqueEmail(), "secret1");
        settle(signIn::isFinishing);
        String token = prefs().getUserData().getToken();
        assertNotNull(token);
        // Another device signs this one out.
        try (Response r = HTTP.newCall(new Request.Builder().url(USER_API + "logout?type=one&device_id=" + prefs().getDeviceId())
                .header("Authorization", "Bearer " + token).build()).execute()) {
            assertEquals(200, r.code());
        }

        MainActivity main = startApp();
        settle(() -> alertSaying(main.getString(R.string.max_device_desc)) != null);
        AlertDialog alert = alertSaying(main.getString(R.string.max_device_desc));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(prefs().getUserData().getToken());
    }

    /** Signs a new account up through the app; returns its token. */
    static String signedUp() {
        SignInActivity signIn = launch(SignInActivity.class, new Intent().putExtra("TYPE", 0));
        signUp(signIn, uniqueEmail(), "secret1");
        settle(signIn::isFinishing);
        assertNotNull(prefs().getUserData().getToken());
        return prefs().getUserData().getToken();
    }

    static int fromOtherDevice(Request.Builder request, String token) throws Exception {
        try (Response r = HTTP.newCall(request.header("Authorization", token).build()).execute()) {
            return r.code();
        }
    }

    // Renamed on another device, the account comes back refreshed at start and stays signed in here.
    @Test
    public void startCheckRefreshesTheAccountAndKeepsItSignedIn() throws Exception {
        String token = signedUp();
        assertEquals(200, fromOtherDevice(new Request.Builder().url(USER_API + "edit-profile")
                .patch(RequestBody.create("{\"name\":\"Renamed Elsewhere\",\"language\":\"en\"}", MediaType.get("application/json"))), token));

        MainActivity main = startApp();
        settle(() -> "Renamed Elsewhere".equals(prefs().getUserData().getName()));
        assertEquals(token, prefs().getUserData().getToken());
        assertTrue(prefs().getUserData().getListDeviceId().contains(prefs().getDeviceId()));
        assertNull(alertSaying(main.getString(R.string.max_device_desc)));
    }

    // Rule: expired token.
    @Test
    public void expiredTokenSignsNobodyOutAndAccountCallsFail() throws Exception {
        String token = signedUp();
        // The account is deleted on another device: the token this one keeps is no longer known.
        assertEquals(200, fromOtherDevice(new Request.Builder().url(USER_API + "delete-user").delete(), token));

        UserProfileActivity profile = openProfile();
        tap(profile.findViewById(R.id.iv_edit));
        tap(shownFragment(profile, EditUserProfileDF.class).requireView().findViewById(R.id.password));
        AlertDialog pw = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pw.findViewById(R.id.edit_text_current_password)).setText("secret1");
        ((EditText) pw.findViewById(R.id.edit_text_new_password)).setText("secret2");
        pw.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> profile.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // Only a 403 at start signs out; the 401 of init-login leaves the stored user as it was.
        assertEquals(token, prefs().getUserData().getToken());
        assertNull(alertSaying(profile.getString(R.string.max_device_desc)));
    }
}
