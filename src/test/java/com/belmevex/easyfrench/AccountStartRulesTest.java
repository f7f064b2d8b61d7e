package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J57 rule: a device signed out elsewhere gets 403 at start, the "max devices" alert, and is signed out. */
@RunWith(RobolectricTestRunner.class)
public class AccountStartRulesTest {

    @Before
    public void setUp() {
        online();
    }

    @After
    public void tearDown() {
        new AccountJobsTest().closeScreens();
    }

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
}
