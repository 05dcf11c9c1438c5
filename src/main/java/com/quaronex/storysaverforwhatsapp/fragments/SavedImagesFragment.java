/*
 * Lists the pictures in StorySaver/Images by pointing the inherited imageRoot there and tagging
 * the grid with Constants.SAVED_IMAGE. It inflates the saved-files menu, showing the first group
 * only while selecting and always hiding the second. The inherited onItemLongClick still starts
 * selection. Delete is passed to the adapter, and share sends every checked file through one
 * chooser.
 */
package com.quaronex.storysaverforwhatsapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.extras.Constants;
import com.quaronex.storysaverforwhatsapp.models.FileModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures saved into StorySaver/Images; the checked ones can be deleted or shared.
 */
public class SavedImagesFragment extends RecentImagesFragment {

    public static SavedImagesFragment newInstance(int tabPosition) {
        SavedImagesFragment fragment = new SavedImagesFragment();
        Bundle args = new Bundle();
        args.putInt("tab_position", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public SavedImagesFragment() {
        // Set before onCreateView lists the folder.
        imageRoot = new File(Environment.getExternalStorageDirectory() + "/StorySaver/Images/");
        imageType = Constants.SAVED_IMAGE;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_saved_video_fragment, menu);
        this.menu = menu;
        menu.setGroupVisible(R.id.menuGroup1, isImageSelecting);
        menu.setGroupVisible(R.id.menuGroup2, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The adapter asks first in a dialog. On confirmation it drops from the list only
            // checked items whose file was deleted, as RulesTest shows. Unlike save, this leaves
            // selection mode on.
            adapter.deleteFiles();
        } else if (item.getItemId() == R.id.action_share) {
            // Uris are built from the paths of the checked models, in list order; with none
            // checked the chooser still opens with an empty list.
            ArrayList<Uri> imageUriArray = new ArrayList<Uri>();
            for (FileModel fileModel : FilePathStrings) {
                if (fileModel.getImageChecked()) {
                    imageUriArray.add(Uri.fromFile(new File(fileModel.getImageFilePath())));
                }
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // One wildcard image type covers jpg and png alike.
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
            startActivity(Intent.createChooser(shareIntent, "Share images..."));
        } else {
            // Other items, such as select all, are handled by RecentImagesFragment.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
