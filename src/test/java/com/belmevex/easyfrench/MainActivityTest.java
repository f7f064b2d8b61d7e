/*
 * Robolectric test that resolves the launcher intent of the app's own package, starts that
 * activity and moves its view pager through each tab, checking that every page is a fragment of
 * the expected type and is attached.
 */
package com.belmevex.easyfrench;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.activity.MainActivity;
import com.belmevex.easyfrench.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyfrench.fragment.MainMoreFragment;
import com.belmevex.easyfrench.fragment.MainNewsFragment;
import com.belmevex.easyfrench.fragment.PremiumBSDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devlight.io.library.ntb.NavigationTabBar;

/** The app starts from its manifest into MainActivity, whose four tabs each show their page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithFourTabs() {
        // getLaunchIntentForPackage reads the launcher entry of the manifest, so the assert below
        // checks that MainActivity is that entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling the main looper runs the work the activity posted, so the pager's fragments are
        // added before they are checked.
        shadowOf(getMainLooper()).idle();

        NavigationTabBar tabs = activity.findViewById(R.id.ntb_horizontal);
        ViewPager pager = activity.findViewById(R.id.vp_horizontal_ntb);
        // The tab bar has exactly four models, one per pager page.
        assertEquals(4, tabs.getModels().size());
        Class<?>[] pages = {MainNewsFragment.class, DictionaryFragment.class, MainMoreFragment.class, PremiumBSDF.class};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem returns the pager's fragment for position i, which must be of the
            // matching class in pages and already added.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isAdded());
        }
    }
}
