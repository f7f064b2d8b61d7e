/*
 * Drives SignInActivity through three failures in a row and checks that none of them stores a user
 * token.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevex.easyfrench.activity.userprofile.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in and sign-up rules: empty field, wrong password, existing e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestBase {

    /**
     * Searches the view tree depth-first for a visible TextView whose text matches exactly. An
     * EditText matches too, since it extends TextView. This lets the wrong-password message be
     * found wherever it appears.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void emptyFieldWrongPasswordAndTakenEmailAreShownAndStoreNoUser() throws Exception {
        String email = uniqueEmail();
        // Registers the e-mail first through otherDevice, so that the sign-up later in this test
        // meets an address that is already taken.
        assertEquals(200, otherDevice("register", creds(email, "other-dev")));
        SignInActivity signIn = launch(SignInActivity.class, new Intent().putExtra("TYPE", 0));

        // An empty e-mail is rejected before any server call, so its error is read at once, with
        // no wait.
        signIn(signIn, "", "secret1");
        assertEquals(signIn.getString(R.string.enter_your_email), signIn.<TextView>findViewById(R.id.tv_email_error).getText().toString());

        signIn(signIn, email, "wrong12");
        // The wrong-password answer comes from the server, so the test polls until the message is
        // shown.
        settle(() -> shows(signIn.getWindow().getDecorView(), signIn.getString(R.string.wrong_password)));
        assertNull(prefs().getUserData().getToken());

        signUp(signIn, email, "secret1");
        // The expected text is the server's message, not an app string, so it is compared
        // literally.
        settle(() -> "The email has already been taken.".equals(signIn.<TextView>findViewById(R.id.tv_signup_email_error).getText().toString()));
        assertNull(prefs().getUserData().getToken());
    }
}
