/*
 * Checks the saved-files gallery end to end under Robolectric by writing two images and two videos
 * to emulated external storage and opening SavedGrideViewActivity through the launcher's menu. It
 * builds the gallery from the intent MainActivity started, so the gallery gets the same extras a
 * real tap would send. Each test then works one tab's grid. A long click selects a row, and the
 * share and delete menu items act on that selection. The grid, row, glideModel and write helpers
 * come from RecentTest.
 */
package com.quaronex.storysaverforwhatsapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.quaronex.storysaverforwhatsapp.activity.MainActivity;
import com.quaronex.storysaverforwhatsapp.activity.SavedGrideViewActivity;
import com.quaronex.storysaverforwhatsapp.activity.SavedImageGalleryActivity;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.quaronex.storysaverforwhatsapp.RecentTest.glideModel;
import static com.quaronex.storysaverforwhatsapp.RecentTest.grid;
import static com.quaronex.storysaverforwhatsapp.RecentTest.row;
import static com.quaronex.storysaverforwhatsapp.RecentTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved gallery, opened from the launcher's menu, shares and deletes what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    File images = new File(Environment.getExternalStorageDirectory(), "StorySaver/Images");
    File videos = new File(Environment.getExternalStorageDirectory(), "StorySaver/Videos");
    SavedGrideViewActivity activity;

    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh activity and the
     * same four written files.
     */
    @Before
    public void openSavedGalleryFromLauncher() throws IOException {
        // Robolectric reports no storage until told, and SavedVideosFragment checks for it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        write(images, "a.jpg");
        write(images, "b.jpg");
        write(videos, "c.mp4");
        write(videos, "d.mp4");
        // setup() runs the activity through create, start and resume, so the options menu exists
        // before clickMenuItem is called.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(launcher).clickMenuItem(R.id.action_saved);
        activity = Robolectric.buildActivity(SavedGrideViewActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void savedImagesAreOpenedSharedAndDeleted() throws ReflectiveOperationException {
        // Tab 0 holds images and tab 1 holds videos, the indexes passed to grid below.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        RecyclerView grid = grid(activity, 0);
        // Two items, one for each jpg written in the @Before method.
        assertEquals(2, grid.getAdapter().getItemCount());

        row(grid, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
        SavedImageGalleryActivity viewer = Robolectric.buildActivity(SavedImageGalleryActivity.class, intent).setup().get();
        // The viewer built from this intent leaves circleRecyclerView without an adapter.
        assertNull(((RecyclerView) viewer.findViewById(R.id.circleRecyclerView)).getAdapter());
        // The large image loads the second file from UtilsV.listFiles(images, false), so row 1 of
        // the grid maps to index 1 of that list.
        assertEquals(new File(UtilsV.listFiles(images, false).get(1).getImageFilePath()),
                glideModel(viewer.findViewById(R.id.imgLarge)));

        // The long click selects row 0, and clickMenuItem returns true only if the activity
        // handled the item.
        row(grid, 0).performLongClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the actual share intent is wrapped inside it under
        // EXTRA_INTENT.
        ArrayList<Uri> shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, shared.size());

        // Delete acts on the row still selected from the long click, which is the same file that
        // was just shared.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work queued on the main looper by the dialog click runs only when the looper is idled,
        // so the checks below would otherwise see the old state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(shared.get(0).getPath()).exists());
        // The count drops from 2 to 1 in both the adapter and the folder, so the file is gone from
        // disk and from the list.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, images.list().length);
    }

    @Test
    public void savedVideoIsSharedDeletedWithYesAndTheAppSharedAndRated() {
        // The field is static, and after setup it reads true because loadAd in the stub marks the
        // ad loaded.
        assertTrue(SavedGrideViewActivity.mInterstitialAd.isLoaded());
        RecyclerView grid = grid(activity, 1);
        assertEquals(2, grid.getAdapter().getItemCount());

        row(grid, 0).performLongClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("video/mp4", share.getType());
        // Sharing went through show(), which in the stub clears the loaded flag and closes the ad
        // at once.
        assertFalse(SavedGrideViewActivity.mInterstitialAd.isLoaded());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, videos.list().length);
        // The grid is fetched again here rather than reusing the earlier reference, and it now
        // shows the one remaining video.
        assertEquals(1, grid(activity, 1).getAdapter().getItemCount());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate_us));
        // Rating opens the market URI built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share_this_app));
        Intent shareApp = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.share_subject)));
    }
}
