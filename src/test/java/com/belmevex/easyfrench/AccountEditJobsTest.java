/*
 * Each test signs a new account in and opens EditUserProfileDF from the edit icon. The first test
 * renames the user and changes the password through the latest alert dialog, checking the name on
 * screen and in the preferences, and the password by a login made from outside the app. The second
 * answers the gallery request with a registered image stream and waits for the upload's progress
 * dialog to close.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.fragment.EditUserProfileDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile's edit sheet renames the user, changes the password and uploads an avatar on the account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditJobsTest extends AccountTestBase {

    @Test
    public void editNameAndPasswordFromProfile() throws Exception {
        UserProfileActivity profile = openProfile();
        String email = uniqueEmail();
        signedInProfile(profile, email);

        tap(profile.findViewById(R.id.iv_edit));
        EditUserProfileDF sheet = shownFragment(profile, EditUserProfileDF.class);
        tap(sheet.requireView().findViewById(R.id.name));
        // The name row opens an alert; the latest dialog is taken to be that alert, and its
        // positive button confirms the typed name.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText("Renamed User");
        ((AlertDialog) nameDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The label is awaited first and the stored user is read after it, so the new name must
        // reach both.
        settle(() -> "Renamed User".equals(profile.<TextView>findViewById(R.id.tv_user_name).getText().toString()));
        assertEquals("Renamed User", prefs().getUserData().getName());

        tap(profile.findViewById(R.id.iv_edit));
        sheet = shownFragment(profile, EditUserProfileDF.class);
        tap(sheet.requireView().findViewById(R.id.password));
        Dialog pwDialog = ShadowDialog.getLatestDialog();
        ((EditText) pwDialog.findViewById(R.id.edit_text_current_password)).setText("secret1");
        ((EditText) pwDialog.findViewById(R.id.edit_text_new_password)).setText("secret2");
        ((AlertDialog) pwDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> profile.getString(R.string.change_password_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // creds always sends secret1, so the replace swaps in secret2; a 200 shows the server now
        // accepts the new password for this e-mail.
        assertEquals(200, otherDevice("login", creds(email, "other-dev").replace("secret1", "secret2")));
    }

    // The avatar picked from the gallery is uploaded and its new address stored.
    @Test
    public void uploadAvatarPickedFromGallery() {
        UserProfileActivity profile = openProfile();
        signedInProfile(profile, uniqueEmail());

        tap(profile.findViewById(R.id.iv_edit));
        tap(shownFragment(profile, EditUserProfileDF.class).requireView().findViewById(R.id.image));
        // The tap must start an activity for result; its intent is kept so that receiveResult
        // below answers that same request.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The gallery hands back a one-pixel PNG.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked Uri is backed by a registered stream, so the app's read of the image gets
        // these bytes.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The dialog shown after the result is taken to be the upload's progress, and its closing
        // marks the end of the upload.
        Dialog progress = ShadowDialog.getLatestDialog();
        settle(() -> !progress.isShowing());
        assertTrue(String.valueOf(prefs().getUserData().getImage()).startsWith("https://api-en.newsapp.example/avatar/"));
    }
}
