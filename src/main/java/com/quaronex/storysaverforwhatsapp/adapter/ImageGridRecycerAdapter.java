/*
 * Binds a grid of image thumbnails from a FileModel list and runs a multi-select mode on top of
 * it. A single field, checkBoxVisibility, switches the mode for every row: a long press turns it
 * on through setVisible, and resetAdapter or hideAllCheckbox turn it off again. Checked state
 * lives in the list itself, mostly as fresh models that copy path and name and replace the old
 * entries. A host screen drives the bulk actions through selectAllImages, setAsAllSelected and
 * deleteFiles. Every tap also advances a stored click counter through showFullScreenAd.
 */
package com.quaronex.storysaverforwhatsapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.activity.RecentImageGalleryActivity;
import com.quaronex.storysaverforwhatsapp.activity.SavedImageGalleryActivity;
import com.quaronex.storysaverforwhatsapp.extras.Constants;
import com.quaronex.storysaverforwhatsapp.extras.SmoothCheckBox;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;
import com.quaronex.storysaverforwhatsapp.models.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Grid of FileModel images. A long press enters selection mode, where taps toggle checkboxes.
 * Outside selection mode, activity_type picks the viewer a tap opens: Constants.RECENT_IMAGE
 * opens RecentImageGalleryActivity, Constants.SAVED_IMAGE opens SavedImageGalleryActivity, and
 * any other value opens nothing.
 */
public class ImageGridRecycerAdapter extends RecyclerView.Adapter<ImageGridRecycerAdapter.ViewHolderImages> {
    private Context context;
    ArrayList<FileModel> fileModelArrayList;
    boolean isAllSelected;
    /**
     * Host callback that receives the long-pressed position; it is registered through
     * setOnItemLongClickListener.
     */
    onItemLongClickListener onItemLongClickListener;
    int selectedImageCount;
    Toolbar toolbar;
    int activity_type;
    /**
     * Mode switch shared by all rows: GONE means normal browsing and VISIBLE means selection mode.
     * The click handler reads it at tap time, but checkboxes appear or vanish only after a notify
     * call rebinds the rows.
     */
    int checkBoxVisibility = View.GONE;
    File imageRoot = new File(Environment.getExternalStorageDirectory() + "/InstaSave For Images/");
    File imageRoot1 = new File(Environment.getExternalStorageDirectory() + "/InstaSave For Saved Images/");


    /**
     * Leaves the list null, so getItemCount reports no rows, and the bulk methods, which index the
     * list, must not be called.
     */
    public ImageGridRecycerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, so every replacement or removal made here also shows up in
     * the caller's list.
     */
    public ImageGridRecycerAdapter(Context context, ArrayList<FileModel> fileModelArrayList, int TYPE) {
        this.context = context;
        this.fileModelArrayList = fileModelArrayList;
        this.activity_type = TYPE;
    }

    public ViewHolderImages onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_for_image_recycler, parent, false);
        return new ViewHolderImages(view);
    }



    @Override
    public void onBindViewHolder(final ViewHolderImages holder, final int position) {
        // Screen metrics are read on every bind. The cast requires context to be an Activity,
        // otherwise binding throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        FileModel fileModel = fileModelArrayList.get(position);
        final String imageFilePath = fileModel.getImageFilePath();
        final String imageFileName = fileModel.getImageFileName();
        final Boolean isImageFileChecked = fileModel.getImageChecked();
        // A model with a null path gets no image, no checkbox state and no listeners in this bind.
        if (imageFilePath != null) {
            // Each thumbnail is requested at a third of the screen width less 10 px, by 180 px
            // tall; on a 1080 px wide screen that is (1080 - 10) / 3 = 356 px.
            Glide.with(context).load(new File(imageFilePath)).override((width - 10) / 3, 180).fitCenter().centerCrop().into(holder.img);
            holder.smChkbx.setVisibility(checkBoxVisibility);
            // A recycled row still holds the listener of the position it showed before.
            holder.smChkbx.setOnCheckedChangeListener((SmoothCheckBox.OnCheckedChangeListener) null);
            holder.smChkbx.setChecked(isImageFileChecked);
            holder.smChkbx.setTag(imageFilePath);
            // Returning true consumes the long press, so the tap listener below does not fire as
            // well.
            holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    try {
                        // setVisible runs before the callback, so selection mode starts and this
                        // item is checked even when no host listener is set and the call below
                        // throws.
                        setVisible(position, View.VISIBLE);
                        onItemLongClickListener.onItemLongClick(position);
                    } catch (Exception e) {
                        Log.e("Exception in filemodel array list", "");
                    }
                    return true;
                }
            });

            if (checkBoxVisibility == View.VISIBLE) {
                // The listener is attached only in selection mode. It replaces the list entry with
                // a new model carrying the path, the name and the new checked flag.
                holder.smChkbx.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        FileModel fileModel = new FileModel();
                        fileModel.setImageFilePath(fileModelArrayList.get(position).getImageFilePath());
                        fileModel.setImageFileName(fileModelArrayList.get(position).getImageFileName());

                        if (isChecked) {
                            fileModel.setImageChecked(true);
                            fileModelArrayList.set(position, fileModel);
                        } else {
                            fileModel.setImageChecked(false);
                            fileModelArrayList.set(position, fileModel);
                        }
                    }
                });
            }


            // Each tap advances the stored click counter first, in either mode.
            holder.img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showFullScreenAd(context);
                    // In selection mode a tap only flips the checkbox, which fires the listener
                    // attached above and so updates the list entry.
                    if (checkBoxVisibility == View.VISIBLE) {
                        if (holder.smChkbx.isChecked()) {
                            holder.smChkbx.setChecked(false);
                        } else {
                            holder.smChkbx.setChecked(true);
                        }
                    }else if (activity_type == Constants.RECENT_IMAGE) {
                        // The viewer receives the file name and the bind-time position as the
                        // extras "fileName" and "filePosition".
                        Intent intent=new Intent(context, RecentImageGalleryActivity.class);
                        intent.putExtra("fileName",imageFileName);
                        intent.putExtra("filePosition",position);
                        context.startActivity(intent);
                    }
                    else if (activity_type == Constants.SAVED_IMAGE){
                        Intent intent=new Intent(context, SavedImageGalleryActivity.class);
                        intent.putExtra("fileName",imageFileName);
                        intent.putExtra("filePosition",position);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    public int getItemCount() {
        // A null list, as left by the one-argument constructor, gives an empty grid.
        return this.fileModelArrayList != null ? this.fileModelArrayList.size() : 0;
    }


    public class ViewHolderImages extends RecyclerView.ViewHolder {
        ImageView img;
        SmoothCheckBox smChkbx;

        /**
         * The thumbnail and checkbox views are looked up once here, so later binds reuse them.
         */
        public ViewHolderImages(View itemView) {
            super(itemView);
            this.img = itemView.findViewById(R.id.img);
            this.smChkbx = itemView.findViewById(R.id.chkbox);
        }
    }

    public void refreshadapter() {
        // Rebinds every row, which is how a change to checkBoxVisibility or to the list reaches
        // the visible checkboxes.
        notifyDataSetChanged();
    }

    /**
     * Unlike the other bulk methods, this clears the flag on the existing model objects instead of
     * replacing them, and it also zeroes the selection fields. It needs a non-null list.
     */
    public void resetAdapter() {
        Iterator<FileModel> iterator = fileModelArrayList.iterator();
        while (iterator.hasNext()) {
            FileModel fileModel = iterator.next();
            fileModel.isImageChecked = false;
        }

        isAllSelected = false;
        checkBoxVisibility = View.GONE;
        selectedImageCount = 0;

        notifyDataSetChanged();
    }


    public void setOnItemLongClickListener(onItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Marks every entry checked through fresh copies but leaves checkBoxVisibility alone, so the
     * checkboxes show only if selection mode is already on. An empty list just triggers a rebind.
     */
    public void setAsAllSelected() {
        for (int position = 0; position < fileModelArrayList.size(); position++) {
            FileModel fileModel = new FileModel();
            fileModel.setImageFileName(fileModelArrayList.get(position).getImageFileName());
            fileModel.setImageFilePath(fileModelArrayList.get(position).getImageFilePath());
            fileModel.setImageChecked(true);

            fileModelArrayList.set(position, fileModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to react to the long press that starts selection mode; it receives
     * the pressed row's position.
     */
    public static interface onItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * The visibility applies to every row, not just position. Only the item at position is marked
     * checked, and its replacement keeps the path and the name.
     */
    public void setVisible(int position, int View_visible) {
        checkBoxVisibility = View_visible;
        FileModel fileModel = new FileModel();
        fileModel.setImageFilePath(fileModelArrayList.get(position).getImageFilePath());
        fileModel.setImageFileName(fileModelArrayList.get(position).getImageFileName());
        fileModel.setImageChecked(true);
        fileModelArrayList.set(position, fileModel);
        notifyDataSetChanged();
    }

    /**
     * Works as a toggle: if every entry is already checked, all are unchecked, and otherwise all
     * become checked.
     */
    public void selectAllImages() {
        int checkBoxStatuscount = 0;
        for (int j = 0; j < fileModelArrayList.size(); j++) {
            FileModel fileModel = fileModelArrayList.get(j);
            Boolean checkBoxStatus = fileModel.getImageChecked();
            if (checkBoxStatus == true) {
                checkBoxStatuscount++;
            }
        }
        // With 3 of 5 checked, the else branch checks all 5; with 5 of 5, all are cleared. An
        // empty list counts as fully checked and simply stays empty.
        if (checkBoxStatuscount == fileModelArrayList.size()) {
            for (int i = 0; i < fileModelArrayList.size(); i++) {
                FileModel fileModel = new FileModel();
                fileModel.setImageFilePath(fileModelArrayList.get(i).getImageFilePath());
                fileModel.setImageFileName(fileModelArrayList.get(i).getImageFileName());
                fileModel.setImageChecked(false);
                fileModelArrayList.set(i, fileModel);
            }

        } else {

            for (int i = 0; i < fileModelArrayList.size(); i++) {
                FileModel fileModel = new FileModel();
                fileModel.setImageFilePath(fileModelArrayList.get(i).getImageFilePath());
                fileModel.setImageFileName(fileModelArrayList.get(i).getImageFileName());
                fileModel.setImageChecked(true);
                fileModelArrayList.set(i, fileModel);
            }

        }
        notifyDataSetChanged();

    }

    /**
     * The checked entries are counted only to word the confirmation. Nothing is deleted unless Ok
     * is pressed; Cancel, or the back key since the dialog is cancelable, leaves the list
     * unchanged.
     */
    public void deleteFiles() {
        int checkBoxStatuscount = 0;
        for (int j = 0; j < fileModelArrayList.size(); j++) {
            FileModel fileModel = fileModelArrayList.get(j);
            Boolean checkBoxStatus = fileModel.getImageChecked();
            if (checkBoxStatus == true) {
                checkBoxStatuscount++;
            }
        }
        new AlertDialog.Builder(context).setTitle("Confirm").setMessage("Are you sure to delete " + checkBoxStatuscount + " Images ?").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showFullScreenAd(context);
                for (int i = 0; i < fileModelArrayList.size(); i++) {
                    String imageFilePath = fileModelArrayList.get(i).getImageFilePath();
                    // An entry is removed only when File.delete succeeds, so an item whose file
                    // could not be deleted stays in the list and stays checked.
                    if (fileModelArrayList.get(i).getImageChecked()) {
                        File deleteFile = new File(imageFilePath);
                        if (deleteFile.delete()) {
                            // With [a, b, c, d] and b and c checked, b at 1 is removed and i drops
                            // to 0, then rises to 1 where c now sits, so c is removed too, leaving
                            // [a, d].
                            fileModelArrayList.remove(i);
                            notifyItemRemoved(i);
                            // the next item has shifted into index i
                            i--;
                        }
                    }
                }
                // The full rebind refreshes the positions that the remaining rows' listeners
                // captured at bind time.
                notifyDataSetChanged();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();
    }

    /**
     * Leaves selection mode and unchecks every entry through fresh copies. Unlike resetAdapter, it
     * does not touch isAllSelected or selectedImageCount.
     */
    public void hideAllCheckbox() {
        checkBoxVisibility = View.GONE;
        for (int i = 0; i < fileModelArrayList.size(); i++) {
            FileModel fileModel = new FileModel();
            fileModel.setImageFilePath(fileModelArrayList.get(i).getImageFilePath());
            fileModel.setImageFileName(fileModelArrayList.get(i).getImageFileName());
            fileModel.setImageChecked(false);
            fileModelArrayList.set(i, fileModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts taps under the stored key "clickCount". A stored value of 15 or more is reset to 0
     * and true is returned; a lower value is incremented and false is returned. Starting from 0,
     * the sixteenth call is the first to return true.
     */
    public boolean showFullScreenAd(Context context) {
        boolean adShown = false;
        int clickCount = UtilsV.getValue(context, "clickCount");
        int defaultCount = UtilsV.getValue(context, "defaultCount");

        if (clickCount >= 15) {
            clickCount = 0;
            adShown = true;
            UtilsV.putValue(context, "clickCount", clickCount);
        } else {
            clickCount++;
            UtilsV.putValue(context, "clickCount", clickCount);
        }
        return adShown;
    }
}
