/*
 * Checks that the Premium page of the main screen shows its three plan rows, and that tapping a
 * plan in this test, where no sign-in is done, leads to sign-in instead of a purchase. The test
 * confirms the login prompt, then checks that SignInActivity is started and that premium stays
 * off.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static com.belmevex.easyfrench.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.activity.userprofile.SignInActivity;
import com.belmevex.easyfrench.fragment.PremiumBSDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Premium tab shows the three plans; buying asks a signed-out user to sign in first. */
@RunWith(RobolectricTestRunner.class)
public class AccountPremiumJobsTest extends AccountTestBase {

    @Test
    public void premiumTabShowsPlansAndBuyingAsksToSignIn() {
        MainActivity main = startApp();
        // The test treats page index 3 as the one that hosts PremiumBSDF, which shownFragment then
        // looks up.
        main.<ViewPager>findViewById(R.id.vp_horizontal_ntb).setCurrentItem(3);
        PremiumBSDF page = shownFragment(main, PremiumBSDF.class);
        View v = page.requireView();
        // isShown needs the row and all its ancestors to be visible, so a row that is inflated but
        // hidden fails here.
        for (int id : new int[]{R.id.layout_premium, R.id.layout_sub12, R.id.layout_sub3}) assertTrue(v.findViewById(id).isShown());

        tap(v.findViewById(R.id.layout_sub12));
        AlertDialog login = alertSaying(main.getString(R.string.login_to_sync_premium_after_purchase));
        assertNotNull(login);
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued by the button click before the started activity is read.
        shadowOf(getMainLooper()).idle();
        // If nothing was started this returns null, and the next line then fails with a
        // NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().isPremium());
    }
}
