/*
 * Reuses RecentImageGalleryActivity for the saved pictures. The constructor swaps the folder
 * before onCreate lists it, and the empty override drops the circle row, so the position extra
 * indexes the saved folder's picture listing.
 */
package com.quaronex.storysaverforwhatsapp.activity;

import android.os.Environment;

import com.quaronex.storysaverforwhatsapp.models.FileModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved picture at the extras' position, large, with no circles below it.
 */
public class SavedImageGalleryActivity extends RecentImageGalleryActivity {

    public SavedImageGalleryActivity() {
        // Superclass field initialisers run before this constructor body, so this assignment
        // replaces the status folder.
        imageRoot = new File(Environment.getExternalStorageDirectory() + "/StorySaver/Images/");
    }

    @Override
    void setRecyclerView(ArrayList<FileModel> fileModels) {
    }
}
