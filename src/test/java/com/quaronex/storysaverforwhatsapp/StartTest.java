/*
 * Starts the app the way the system would and checks the first screen. It reads the launch intent
 * from the package manager, builds that activity, and expects two tabs, Images and Videos, under
 * an action bar. It then clicks the saved menu item and checks that the next started activity is
 * SavedGrideViewActivity.
 */
package com.quaronex.storysaverforwhatsapp;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.quaronex.storysaverforwhatsapp.activity.MainActivity;
import com.quaronex.storysaverforwhatsapp.activity.SavedGrideViewActivity;
import com.quaronex.storysaverforwhatsapp.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's launcher shows the recent tabs under the action bar, and its menu opens the
 * saved gallery. The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsRecentTabsAndOpensSavedGallery() {
        // The cast fails unless the manifest names MyApplication as the application class.
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launch intent comes from the manifest's launcher entry, so this checks the manifest
        // rather than the class itself.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // The tab order matters: index 0 is Images and index 1 is Videos.
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_saved));
        assertEquals(SavedGrideViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
