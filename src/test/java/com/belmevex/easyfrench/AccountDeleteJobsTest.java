/*
 * Signs a new account in through the profile and deletes it there, then checks the server
 * directly: a login from another device ID must answer 400.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;


import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting the account from the profile signs out and the account no longer signs in. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteJobsTest extends AccountTestBase {

    @Test
    public void deleteAccountFromProfile() throws Exception {
        UserProfileActivity profile = openProfile();
        String email = uniqueEmail();
        signedInProfile(profile, email);

        tap(profile.findViewById(R.id.btn_delete_user));
        confirmLatestDialog();
        // The stored token and the button label are awaited one after the other, so the sign-out
        // must reach both the preferences and the screen.
        settle(() -> prefs().getUserData().getToken() == null);
        settle(() -> profile.getString(R.string.sign_in).equals(profile.<TextView>findViewById(R.id.tv_sign_in_out).getText().toString()));
        assertEquals(400, otherDevice("login", creds(email, "other-dev")));
    }
}
