package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.fragment.DevicesManagerBSDF;
import com.belmevex.easyfrench.fragment.EditUserProfileDF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J56: deleting the account from the profile signs out and the account no longer signs in. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteJobsTest {

    @Before
    public void setUp() {
        online();
    }

    @After
    public void tearDown() {
        new AccountJobsTest().closeScreens();
    }

    @Test
    public void deleteAccountFromProfile() throws Exception {
        UserProfileActivity profile = openProfile();
        String email = uniqueEmail();
        signedInProfile(profile, email);

        tap(profile.findViewById(R.id.btn_delete_user));
        confirmLatestDialog();
        settle(() -> prefs().getUserData().getToken() == null);
        settle(() -> profile.getString(R.string.sign_in).equals(profile.<TextView>findViewById(R.id.tv_sign_in_out).getText().toString()));
        assertEquals(400, otherDevice("login", creds(email, "other-dev")));
    }
}
