/*
 * Runs MainActivity under Robolectric on an external storage whose status folder holds two
 * pictures, two .mp4 files and a .nomedia file. The helpers switch the pager tab, lay out a grid
 * so its rows exist, and read menu items from the action bar toolbar. The tests drive long
 * presses, taps and menu clicks, then check the files, toasts, started intents and Glide requests
 * that result.
 */
package com.quaronex.storysaverforwhatsapp;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.VideoView;

import com.quaronex.storysaverforwhatsapp.activity.MainActivity;
import com.quaronex.storysaverforwhatsapp.activity.RecentImageGalleryActivity;
import com.quaronex.storysaverforwhatsapp.activity.VideoPlayer;
import com.quaronex.storysaverforwhatsapp.extras.Shkeys;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recent tabs list the status folder, save the checked files, open the viewer and
 * play a video.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentTest {
    File storage = Environment.getExternalStorageDirectory();
    MainActivity activity;

    /**
     * Each file's content is its own name, so no file is empty and a copy can be compared by
     * length.
     */
    static File write(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(name.getBytes());
        out.close();
        return file;
    }

    @Before
    public void startWithStatuses() throws IOException {
        File statuses = new File(storage, "WhatsApp/Media/.Statuses");
        write(statuses, "a.jpg");
        write(statuses, "b.png");
        write(statuses, "c.mp4");
        write(statuses, "d.mp4");
        // .nomedia must be left out of both tabs, which each count exactly two items.
        write(statuses, ".nomedia");
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // and options menu exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView grid(FragmentActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // Idling the main looper lets the pager finish attaching the page before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the fragment at index tab in the manager's list being that tab's page.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return (RecyclerView) fragment.getView().findViewById(R.id.videoGridRecyclerView);
    }

    MenuItem menuItem(int id) {
        // The options menu lives on the appcompat action bar toolbar, so item visibility is read
        // there.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().findItem(id);
    }

    /** The file that Glide was asked to show in view. */
    static Object glideModel(View view) throws ReflectiveOperationException {
        // Glide keeps its request as the view's tag, and reflection reads the request's private
        // model field.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    static View row(RecyclerView grid, int position) {
        // A RecyclerView adds no child views until it is measured and laid out; 480 by 800 pixels
        // is room for the rows used.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        return grid.getChildAt(position).findViewById(R.id.img);
    }

    @Test
    public void recentImagesAreCheckedSavedAndOpened() {
        RecyclerView grid = grid(activity, 0);
        // Only a.jpg and b.png are listed.
        assertEquals(2, grid.getAdapter().getItemCount());

        assertFalse(menuItem(R.id.action_save).isVisible());
        // The long press shows the save group and also checks row 0.
        row(grid, 0).performLongClick();
        assertTrue(menuItem(R.id.action_save).isVisible());
        // Tapping row 1 checks it, so select all finds every row checked and clears them. Tapping
        // row 0 then checks it alone, so one file, row 0's, is saved.
        row(grid, 1).performClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_select_all));
        row(grid, 0).performClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_save));
        String[] saved = new File(storage, "StorySaver/Images").list();
        assertEquals(1, saved.length);
        // The checkbox tag holds the row's file path.
        assertTrue(((String) grid.getChildAt(0).findViewById(R.id.chkbox).getTag()).endsWith(saved[0]));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("1 saved"));
        // Saving ends selection mode and hides the group again.
        assertFalse(menuItem(R.id.action_save).isVisible());

        // Outside selection mode a tap opens the viewer with the row's position and file name.
        row(grid, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecentImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(Shkeys.shKeyFilePosition, -1));
        row(grid, 0).performClick();
        assertEquals(new File((String) grid.getChildAt(0).findViewById(R.id.chkbox).getTag()).getName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Shkeys.shKeyFileName));
    }

    @Test
    public void recentImageViewerShowsCirclesThatOpenTheirImage() throws ReflectiveOperationException {
        // Position 1 selects the second entry of the same UtilsV listing that the test reads
        // below.
        Intent intent = new Intent(activity, RecentImageGalleryActivity.class)
                .putExtra(Shkeys.shKeyFilePosition, 1);
        RecentImageGalleryActivity viewer = Robolectric.buildActivity(RecentImageGalleryActivity.class, intent).setup().get();
        File second = new File(UtilsV.listFiles(new File(storage, "WhatsApp/Media/.Statuses"), false).get(1).getImageFilePath());
        assertEquals(second, glideModel(viewer.findViewById(R.id.imgLarge)));
        RecyclerView circles = (RecyclerView) viewer.findViewById(R.id.circleRecyclerView);
        // Two circles, one per status picture.
        assertEquals(2, circles.getAdapter().getItemCount());

        circles.measure(0, 0);
        circles.layout(0, 0, 480, 100);
        // Tapping a circle opens a new viewer on that circle's position.
        circles.getChildAt(0).performClick();
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(RecentImageGalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(Shkeys.shKeyFilePosition, -1));
    }

    @Test
    public void recentVideosAreSavedAndPlayed() {
        // Tab 1 is the videos page.
        RecyclerView grid = grid(activity, 1);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The long press checks row 0, so select all, finding one of two checked, checks both and
        // both files are copied.
        row(grid, 0).performLongClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_select_all));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_save));
        assertTrue(new File(storage, "StorySaver/Videos/c.mp4").exists());
        assertTrue(new File(storage, "StorySaver/Videos/d.mp4").exists());

        // Outside selection mode a tap on a video starts VideoPlayer.
        row(grid, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        // VideoPlayer sets the VideoView as its content, so it is the content frame's only child.
        VideoView videoView = (VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The intent carries the row's file path, which is also its checkbox tag.
        assertEquals(grid.getChildAt(1).findViewById(R.id.chkbox).getTag(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
    }
}
