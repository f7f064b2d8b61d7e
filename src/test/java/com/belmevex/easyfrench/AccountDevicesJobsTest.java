/*
 * Signs a new account in, opens the devices sheet from the profile and confirms the sign-out-all
 * dialog, then waits for the sign-out to reach the stored token and the button label before
 * checking the toast.
 */
package com.belmevex.easyfrench;

import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;


import com.belmevex.easyfrench.activity.userprofile.UserProfileActivity;
import com.belmevex.easyfrench.fragment.DevicesManagerBSDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The devices sheet signs every device out, this one included. */
@RunWith(RobolectricTestRunner.class)
public class AccountDevicesJobsTest extends AccountTestBase {

    @Test
    public void signOutAllDevicesFromDevicesSheet() {
        UserProfileActivity profile = openProfile();
        signedInProfile(profile, uniqueEmail());

        tap(profile.findViewById(R.id.tv_device_manager));
        // shownFragment idles the looper first, so a sheet that the tap added is found.
        DevicesManagerBSDF sheet = shownFragment(profile, DevicesManagerBSDF.class);
        tap(sheet.requireView().findViewById(R.id.tvSignOutAll));
        confirmLatestDialog();
        settle(() -> prefs().getUserData().getToken() == null);
        settle(() -> profile.getString(R.string.sign_in).equals(profile.<TextView>findViewById(R.id.tv_sign_in_out).getText().toString()));
        // Read only after both waits pass, so by then the success toast is the latest one shown.
        assertEquals(profile.getString(R.string.sign_out_success), ShadowToast.getTextOfLatestToast());
    }
}
