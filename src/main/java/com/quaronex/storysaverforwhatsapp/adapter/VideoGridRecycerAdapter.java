/*
 * Shows video files as a grid of thumbnails, each decoded at about a third of the screen width,
 * with a selection mode controlled by the shared checkBoxVisibility field. A long press calls
 * setVisible, which makes the checkboxes visible, marks the pressed entry checked and rebinds
 * every row, then notifies the registered listener. While in selection mode, taps toggle the
 * checkbox and each change is written back into fileModelArrayList as a new FileModel. Outside
 * selection mode, a tap opens VideoPlayer with the file path. The bulk actions (check all, toggle
 * all, delete checked, hide checkboxes, reset) edit the same list and then call
 * notifyDataSetChanged so every holder rebinds from it.
 */
package com.quaronex.storysaverforwhatsapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.activity.VideoPlayer;
import com.quaronex.storysaverforwhatsapp.extras.PrefKeys;
import com.quaronex.storysaverforwhatsapp.extras.SmoothCheckBox;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;
import com.quaronex.storysaverforwhatsapp.models.FileModel;

import java.io.File;
import java.util.ArrayList;

public class VideoGridRecycerAdapter extends RecyclerView.Adapter<VideoGridRecycerAdapter.ViewHolderImages> {

    private Context context;
    /**
     * The constructor stores the caller's list reference, so edits made here also change the
     * caller's list. It is null after the one-argument constructor, and getItemCount treats that
     * as no items.
     */
    ArrayList<FileModel> fileModelArrayList;
    /**
     * Selection mode flag. GONE hides every checkbox and makes a tap open the player. VISIBLE
     * shows the checkboxes and makes a tap toggle one. It is read on every bind and every tap.
     */
    int checkBoxVisibility = View.GONE;
    boolean isAllSelected;
    int selectedImageCount;
    /**
     * Set through setOnItemLongClickListener. If it is still null at a long press, the call throws
     * inside the handler's try and is logged, after selection mode has already been switched on.
     */
    onItemLongClickListener onItemLongClickListener;


    /**
     * The context must be an Activity, because onBindViewHolder casts it to read the display
     * metrics and the dialog and startActivity calls use it.
     */
    public VideoGridRecycerAdapter(Context context) {
        this.context = context;
    }

    public VideoGridRecycerAdapter(Context context, ArrayList<FileModel> fileModelArrayList) {
        this.context = context;
        this.fileModelArrayList = fileModelArrayList;
    }

    @Override
    public ViewHolderImages onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_for_image_recycler, parent, false);
        return new ViewHolderImages(view);
    }

    @Override
    public void onBindViewHolder(final VideoGridRecycerAdapter.ViewHolderImages holder, final int position) {

        // Display metrics are read again on every bind; only the width is used, to size the
        // thumbnail.
        int heightPixels, widthPixels;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        heightPixels = displaymetrics.heightPixels;
        widthPixels = displaymetrics.widthPixels;
        // The FileModel at this position is the single source for the row's path and checked
        // state.
        FileModel fileModel = fileModelArrayList.get(position);

        final String imageFilePath = fileModel.getImageFilePath();
        final Boolean isImageFileChecked = fileModel.getImageChecked();
        // When the path is null, nothing in the holder is reset, so the recycled view keeps the
        // image and listeners from its previous binding.
        if (imageFilePath != null) {

            // For example, a 1080-pixel-wide screen gives a decode target of (1080 - 10) / 3 = 356
            // by 180 pixels.
            Glide.with(context).
                    load(new File(imageFilePath)).
                    override((widthPixels - 10) / 3, 180).
                    fitCenter().
                    centerCrop().
                    into(holder.img);

            // Holders are recycled, so visibility, listener, checked state and tag are reset on
            // every bind.
            holder.smChkbx.setVisibility(checkBoxVisibility);
            // The previous binding's listener is removed before setChecked, so restoring this
            // entry's state cannot write into the position the holder showed before.
            holder.smChkbx.setOnCheckedChangeListener((SmoothCheckBox.OnCheckedChangeListener) null);
            holder.smChkbx.setChecked(isImageFileChecked);
            holder.smChkbx.setTag(imageFilePath);

            // The handlers use the position captured at bind time; the list edits in this class
            // keep it current by calling notifyDataSetChanged, which rebinds.
            holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        setVisible(position, View.VISIBLE);
                        // Selection mode is switched on and the pressed entry is checked before
                        // the listener hears of it.
                        onItemLongClickListener.onItemLongClick(position);
                    } catch (Exception e) {
                        Log.e("Exception in filemodel arrat list", "");
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });


            // The write-back listener is attached only in selection mode; with the checkboxes
            // hidden, it stays cleared from the reset above.
            if (checkBoxVisibility == View.VISIBLE) {
                holder.smChkbx.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        // The entry is replaced by a new FileModel holding only the path and the
                        // new flag, rather than being changed in place.
                        FileModel fileModel = new FileModel();
                        fileModel.setImageFilePath(fileModelArrayList.get(position).getImageFilePath());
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

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every tap advances the click counter, in either mode.
                    showFullScreenAd(context);

                    // Toggling through the checkbox lets the listener attached at bind store the
                    // new state in the list.
                    if (checkBoxVisibility == View.VISIBLE) {
                        if (holder.smChkbx.isChecked()) {
                            holder.smChkbx.setChecked(false);
                        } else {
                            holder.smChkbx.setChecked(true);

                        }
                    } else {
                        //video player here
                        Intent i = new Intent(context, VideoPlayer.class);
                        i.putExtra("Vplay", fileModelArrayList.get(position).getImageFilePath());
                        context.startActivity(i);


                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than throwing.
        return (fileModelArrayList != null) ? fileModelArrayList.size() : 0;
    }

    /**
     * Finds the thumbnail and checkbox once per inflated row, so binds reuse them.
     */
    public class ViewHolderImages extends RecyclerView.ViewHolder {

        ImageView img;
        SmoothCheckBox smChkbx;

        public ViewHolderImages(final View itemView) {

            super(itemView);
            img = itemView.findViewById(R.id.img);
            smChkbx = itemView.findViewById(R.id.chkbox);

        }
    }

    /**
     * Forces a full rebind, for use after the caller changes the shared list.
     */
    public void refreshadapter() {
        notifyDataSetChanged();
    }

    /**
     * Writes to the "PrefData" file, which is a different preferences file from UtilsV's
     * "prefData", because the names differ in case.
     */
    public void putArrayCountInSharedPref(int arrayListCount) {
        SharedPreferences sharedPreferencesLongClickState = context.getSharedPreferences(PrefKeys.shKeyPrefData, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferencesLongClickState.edit();
        sharedPreferencesEditor.putInt(PrefKeys.shKeyArrayListCount, arrayListCount);
        sharedPreferencesEditor.apply();
    }

    /**
     * Leaves selection mode and clears every checked flag in place on the existing entries, unlike
     * the other bulk methods, which replace them.
     */
    public void resetAdapter() {
        for (FileModel fm : fileModelArrayList) {
            fm.isImageChecked = false;
        }
        isAllSelected = false;
        checkBoxVisibility = View.GONE;
        selectedImageCount = 0;
        notifyDataSetChanged();

    }

    public void setOnItemLongClickListener(VideoGridRecycerAdapter.onItemLongClickListener onItemLongClickListener) {

        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Called with the long-pressed position after selection mode is already on.
     */
    public interface onItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Checks every entry without changing checkbox visibility; each entry is replaced by a model
     * holding only its path and the flag.
     */
    public void setAsAllSelected() {

        for (int checkboxCount = 0; checkboxCount < fileModelArrayList.size(); checkboxCount++) {
            FileModel fileModel = new FileModel();
            fileModel.setImageFilePath(fileModelArrayList.get(checkboxCount).getImageFilePath());
            fileModel.setImageChecked(true);
            fileModelArrayList.set(checkboxCount, fileModel);
        }
        notifyDataSetChanged();
    }

    /**
     * The given position is marked checked whatever visibility is passed, so setVisible(3,
     * View.GONE) still checks entry 3.
     */
    public void setVisible(int position, int visible) {

        checkBoxVisibility = visible;


        FileModel fileModel = new FileModel();
        fileModel.setImageFilePath(fileModelArrayList.get(position).getImageFilePath());
        fileModel.setImageChecked(true);
        fileModelArrayList.set(position, fileModel);

        notifyDataSetChanged();
    }

    /**
     * Acts as a toggle. If every entry is checked, all become unchecked; otherwise all become
     * checked. With 5 of 5 checked, all clear; with 3 of 5, all five become checked. An empty list
     * matches 0 == 0 and takes the clearing branch over nothing.
     */
    public void selectAllImages() {

        int checkBoxStatuscount = 0;
        for (int p = 0; p < fileModelArrayList.size(); p++) {
            Boolean checkBoxStatus = fileModelArrayList.get(p).getImageChecked();
            if (checkBoxStatus) {
                checkBoxStatuscount++;
            }
        }

        if (checkBoxStatuscount == fileModelArrayList.size()) {
            for (int checkboxCount = 0; checkboxCount < fileModelArrayList.size(); checkboxCount++) {
                FileModel fileModel = new FileModel();
                fileModel.setImageFilePath(fileModelArrayList.get(checkboxCount).getImageFilePath());
                fileModel.setImageChecked(false);
                fileModelArrayList.set(checkboxCount, fileModel);

            }
        } else {
            for (int checkboxCount = 0; checkboxCount < fileModelArrayList.size(); checkboxCount++) {
                FileModel fileModel = new FileModel();
                fileModel.setImageFilePath(fileModelArrayList.get(checkboxCount).getImageFilePath());
                fileModel.setImageChecked(true);
                fileModelArrayList.set(checkboxCount, fileModel);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The count only fills the prompt; files are deleted only when Ok is pressed, and Cancel
     * leaves the list untouched.
     */
    public void deleteFiles() {
        int checkBoxStatuscount = 0;
        for (int p = 0; p < fileModelArrayList.size(); p++) {
            Boolean checkBoxStatus = fileModelArrayList.get(p).getImageChecked();
            if (checkBoxStatus) {
                checkBoxStatuscount++;
            }
        }

        new AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Are you sure to delete " + checkBoxStatuscount + " Videos ?")
                .setCancelable(true)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                showFullScreenAd(context);

                                // Entries whose file was deleted leave the list; the next entry
                                // then moves into the same index.
                                for (int fileCount = 0; fileCount < fileModelArrayList.size(); fileCount++) {

                                    String imageFilePath = fileModelArrayList.get(fileCount).getImageFilePath();

                                    if (fileModelArrayList.get(fileCount).getImageChecked()) {
                                        File deleteFile = new File(imageFilePath);
                                        // If delete() returns false, the entry stays in the list
                                        // and stays checked.
                                        if (deleteFile.delete()) {
                                            fileModelArrayList.remove(fileCount);
                                            fileCount--;
                                        }
                                    }
                                }

                                // Selection mode is left as it was; only the rows are rebound.
                                notifyDataSetChanged();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        }).show();

    }


    /**
     * Leaves selection mode and unchecks everything. Unlike the other bulk methods, it carries the
     * file name into each replacement model.
     */
    public void hideAllCheckbox() {

        checkBoxVisibility = View.GONE;
        for (int checkboxCount = 0; checkboxCount < fileModelArrayList.size(); checkboxCount++) {
            FileModel fileModel = new FileModel();
            fileModel.setImageFilePath(fileModelArrayList.get(checkboxCount).getImageFilePath());
            fileModel.setImageFileName(fileModelArrayList.get(checkboxCount).getImageFileName());
            fileModel.setImageChecked(false);
            fileModelArrayList.set(checkboxCount, fileModel);

        }
        notifyDataSetChanged();

    }

    // Counts clicks and returns true (resetting the counter) once 15 have been reached
    public boolean showFullScreenAd(Context context) {
        boolean result = false;
        // The counter lives in UtilsV's prefData file and reads as 0 when absent. Starting from
        // empty, calls one to fifteen raise it to 15 and return false; the sixteenth sees 15,
        // stores 0 and returns true.
        int clickCount = UtilsV.getValue(context, "clickCount");
        UtilsV.getValue(context, "defaultCount");

        if (clickCount >= 15) {
            UtilsV.putValue(context, "clickCount", 0);
            result = true;
        } else {
            UtilsV.putValue(context, "clickCount", clickCount + 1);
        }
        return result;
    }
}
