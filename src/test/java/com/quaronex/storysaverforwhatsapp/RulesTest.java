/*
 * Checks the rules the screens rely on directly against UtilsV, the two grid adapters and
 * SavedVideosFragment. A bare Robolectric activity serves as context, and the files are written
 * into external storage. The helpers build unchecked FileModel lists from files and return model
 * names sorted, so the results can be compared regardless of listing order.
 */
package com.quaronex.storysaverforwhatsapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.quaronex.storysaverforwhatsapp.adapter.ImageGridRecycerAdapter;
import com.quaronex.storysaverforwhatsapp.adapter.VideoGridRecycerAdapter;
import com.quaronex.storysaverforwhatsapp.extras.Constants;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;
import com.quaronex.storysaverforwhatsapp.fragments.SavedVideosFragment;
import com.quaronex.storysaverforwhatsapp.models.FileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.quaronex.storysaverforwhatsapp.RecentTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on: which files are listed, select all, what is saved and deleted,
 * the ad counter and UtilsV's public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    File storage = Environment.getExternalStorageDirectory();
    /**
     * The adapters, dialogs and UtilsV calls get only this activity as their context.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only the path is set; names stay null and every model starts unchecked.
     */
    static ArrayList<FileModel> models(File... files) {
        ArrayList<FileModel> fileModels = new ArrayList<FileModel>();
        for (File file : files) {
            FileModel fileModel = new FileModel();
            fileModel.setImageFilePath(file.getAbsolutePath());
            fileModels.add(fileModel);
        }
        return fileModels;
    }

    static String[] names(ArrayList<FileModel> fileModels) {
        String[] names = new String[fileModels.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(fileModels.get(i).getImageFilePath()).getName();
        }
        // Sorting keeps the assertions independent of the order listFiles or the adapters leave.
        java.util.Arrays.sort(names);
        return names;
    }

    @Test
    public void listFilesKeepsPicturesByExtensionOrMp4Videos() throws IOException {
        File folder = new File(storage, "list");
        // b.JPEG shows that extensions match in any case; d.gif, .nomedia and, for pictures, e.mp4
        // are left out.
        for (String name : new String[]{"a.jpg", "b.JPEG", "c.png", "d.gif", "e.mp4", ".nomedia"}) {
            write(folder, name);
        }
        assertArrayEquals(new String[]{"a.jpg", "b.JPEG", "c.png"}, names(UtilsV.listFiles(folder, false)));
        assertArrayEquals(new String[]{"e.mp4"}, names(UtilsV.listFiles(folder, true)));
        // A missing folder gives an empty list rather than an error.
        assertEquals(0, UtilsV.listFiles(new File(storage, "missing"), false).size());
    }

    @Test
    public void selectAllChecksAllUnlessAllAreChecked() throws IOException {
        File folder = new File(storage, "select");
        ArrayList<FileModel> images = models(write(folder, "a.jpg"), write(folder, "b.jpg"));
        ArrayList<FileModel> videos = models(write(folder, "c.mp4"), write(folder, "d.mp4"));
        // One of two is checked, so the first select all checks both; the second finds all checked
        // and clears both.
        images.get(0).setImageChecked(true);
        videos.get(0).setImageChecked(true);
        ImageGridRecycerAdapter imageAdapter = new ImageGridRecycerAdapter(activity, images, Constants.RECENT_IMAGE);
        VideoGridRecycerAdapter videoAdapter = new VideoGridRecycerAdapter(activity, videos);

        imageAdapter.selectAllImages();
        videoAdapter.selectAllImages();
        assertTrue(images.get(1).getImageChecked() && videos.get(1).getImageChecked());
        imageAdapter.selectAllImages();
        videoAdapter.selectAllImages();
        assertFalse(images.get(0).getImageChecked() || images.get(1).getImageChecked());
        assertFalse(videos.get(0).getImageChecked() || videos.get(1).getImageChecked());
    }

    @Test
    public void copyCheckedFilesSavesOnlyCheckedFilesIntoANewFolder() throws IOException {
        File folder = new File(storage, "copy");
        ArrayList<FileModel> fileModels = models(write(folder, "a.jpg"), write(folder, "b.jpg"));
        fileModels.get(1).setImageChecked(true);
        // Neither the target nor its parent exists yet: copyCheckedFiles creates them, copies only
        // the checked b.jpg and returns 1.
        File target = new File(storage, "new/folder");

        assertEquals(1, UtilsV.copyCheckedFiles(fileModels, target));
        assertArrayEquals(new String[]{"b.jpg"}, target.list());
        // Equal length shows the whole content was copied.
        assertEquals(new File(folder, "b.jpg").length(), new File(target, "b.jpg").length());
    }

    @Test
    public void everySixteenthCountedClickShowsTheAd() {
        // The count persists as a preference. Calls 1 to 15 return false, and the 16th returns
        // true and resets clickCount to 0.
        for (int click = 1; click <= 15; click++) {
            assertFalse(SavedVideosFragment.showFullScreenAd(activity));
        }
        assertTrue(SavedVideosFragment.showFullScreenAd(activity));
        assertEquals(0, UtilsV.getValue(activity, "clickCount"));
    }

    @Test
    public void deleteRemovesOnlyCheckedItemsWhoseFileWasDeleted() throws IOException {
        File folder = new File(storage, "delete");
        // gone.jpg has a model but no file.
        ArrayList<FileModel> fileModels = models(write(folder, "a.jpg"), write(folder, "b.jpg"),
                new File(folder, "gone.jpg"));
        fileModels.get(0).setImageChecked(true);
        fileModels.get(2).setImageChecked(true);
        // deleteFiles only shows the dialog; deletion runs once its positive button is clicked and
        // the main looper is idled.
        new ImageGridRecycerAdapter(activity, fileModels, Constants.SAVED_IMAGE).deleteFiles();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Checked a.jpg was deleted, so its model goes. Checked gone.jpg had no file to delete, so
        // its model stays. Unchecked b.jpg stays in the list and on disk.
        assertArrayEquals(new String[]{"b.jpg", "gone.jpg"}, names(fileModels));
        assertArrayEquals(new String[]{"b.jpg"}, folder.list());

        fileModels = models(write(folder, "c.mp4"), new File(folder, "gone.mp4"));
        fileModels.get(0).setImageChecked(true);
        fileModels.get(1).setImageChecked(true);
        new VideoGridRecycerAdapter(activity, fileModels).deleteFiles();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video adapter keeps the same rule: c.mp4 goes and gone.mp4 stays.
        assertArrayEquals(new String[]{"gone.mp4"}, names(fileModels));
    }

    @Test
    public void aRowReboundToAnotherItemLeavesTheOldItemsFlag() throws IOException {
        File folder = new File(storage, "rebind");
        ArrayList<FileModel> images = models(write(folder, "a.jpg"), write(folder, "b.jpg"));
        ArrayList<FileModel> videos = models(write(folder, "c.mp4"), write(folder, "d.mp4"));
        ImageGridRecycerAdapter imageAdapter = new ImageGridRecycerAdapter(activity, images, Constants.RECENT_IMAGE);
        VideoGridRecycerAdapter videoAdapter = new VideoGridRecycerAdapter(activity, videos);
        // After setVisible on item 0 and a bind, item 0 ends up checked. Rebinding the same row
        // holder to item 1 must neither clear that flag nor set item 1's.
        imageAdapter.setVisible(0, View.VISIBLE);
        videoAdapter.setVisible(0, View.VISIBLE);
        FrameLayout parent = new FrameLayout(activity);
        ImageGridRecycerAdapter.ViewHolderImages imageRow = imageAdapter.createViewHolder(parent, 0);
        VideoGridRecycerAdapter.ViewHolderImages videoRow = videoAdapter.createViewHolder(parent, 0);

        imageAdapter.bindViewHolder(imageRow, 0);
        videoAdapter.bindViewHolder(videoRow, 0);
        imageAdapter.bindViewHolder(imageRow, 1);
        videoAdapter.bindViewHolder(videoRow, 1);
        assertTrue(images.get(0).getImageChecked() && videos.get(0).getImageChecked());
        assertFalse(images.get(1).getImageChecked() || videos.get(1).getImageChecked());
    }

    @Test
    public void getFilePathsListsMp4NewestNameFirstAndAlertsWhenMissingOrEmpty() throws IOException {
        // getFilePaths is an instance call that reads StorySaver/Images.
        UtilsV utils = new UtilsV(activity);
        File folder = new File(storage, "StorySaver/Images");
        folder.mkdirs();
        // The folder exists but is empty, so the "No videos found !" dialog appears.
        utils.getFilePaths();
        assertEquals("No videos found !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        write(folder, "a.mp4");
        write(folder, "c.mp4");
        write(folder, "b.jpg");
        // Only .mp4 files are returned, in descending name order, so c.mp4 comes before a.mp4 and
        // b.jpg is left out.
        ArrayList<FileModel> fileModels = utils.getFilePaths();
        assertEquals("c.mp4", fileModels.get(0).getImageFileName());
        assertEquals("a.mp4", fileModels.get(1).getImageFileName());
        assertEquals(2, fileModels.size());

        // The folder must be emptied before File.delete can remove it; once it is gone, an empty
        // list comes back with an "Error!" dialog.
        for (String name : folder.list()) {
            new File(folder, name).delete();
        }
        folder.delete();
        assertEquals(0, utils.getFilePaths().size());
        assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void preferenceValuesAndScreenWidth() {
        // A key never written reads as 0.
        assertEquals(0, UtilsV.getValue(activity, "missing"));
        UtilsV.putValue(activity, "clickCount", 7);
        assertEquals(7, UtilsV.getValue(activity, "clickCount"));
        // getScreenWidth matches the display metrics width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, new UtilsV(activity).getScreenWidth());
    }
}
