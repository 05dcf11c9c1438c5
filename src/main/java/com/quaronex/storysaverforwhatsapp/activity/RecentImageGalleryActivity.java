/*
 * Shows one status picture full size with Glide and, under it, a horizontal row of every status
 * picture. The folder in imageRoot is listed once in onCreate with UtilsV.listFiles, pictures
 * only. The position extra picks the large picture from that list, and the same list feeds
 * setRecyclerView. A subclass changes the screen by replacing imageRoot in its constructor, before
 * onCreate reads it, and by overriding setRecyclerView.
 */
package com.quaronex.storysaverforwhatsapp.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.adapter.ImageRecycerAdapter;
import com.quaronex.storysaverforwhatsapp.extras.Shkeys;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;
import com.quaronex.storysaverforwhatsapp.models.FileModel;
import com.quaronex.storysaverforwhatsapp.models.ImageFileModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The status picture at the extras' position, large, over the status pictures as circles. The
 * folder is listed as RecentImagesFragment lists it, so positions match.
 */
public class RecentImageGalleryActivity extends AppCompatActivity {
    /**
     * Not final, so a subclass constructor can point the screen at another folder before onCreate
     * lists it.
     */
    File imageRoot = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        // The file name extra is only the title; the picture itself is found by position.
        setTitle(getIntent().getStringExtra(Shkeys.shKeyFileName));
        ArrayList<FileModel> fileModels = UtilsV.listFiles(imageRoot, false);
        // The position defaults to 0 and must lie within this fresh listing. For example, with
        // a.jpg and b.png in the folder, position 1 loads the second listed file.
        int position = getIntent().getIntExtra(Shkeys.shKeyFilePosition, 0);
        Glide.with(this).load(new File(fileModels.get(position).getImageFilePath()))
                .into((ImageView) findViewById(R.id.imgLarge));
        setRecyclerView(fileModels);
    }

    void setRecyclerView(ArrayList<FileModel> fileModels) {
        // Each model is copied into an ImageFileModel with its path and name only, because the
        // circle adapter is given a list of that type; check flags are not carried over.
        ArrayList<ImageFileModel> imageFileModels = new ArrayList<ImageFileModel>();
        for (FileModel fileModel : fileModels) {
            ImageFileModel imageFileModel = new ImageFileModel();
            imageFileModel.setImageFilePath(fileModel.getImageFilePath());
            imageFileModel.setImageFileName(fileModel.getImageFileName());
            imageFileModels.add(imageFileModel);
        }
        RecyclerView recyclerView = findViewById(R.id.circleRecyclerView);
        // Horizontal and not reversed, so the circles run left to right in listing order, the same
        // order the positions use.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ImageRecycerAdapter(this, imageFileModels));
    }
}
