/*
 * Shows image thumbnails from an ImageFileModel list as circular views, and each one opens
 * RecentImageGalleryActivity when tapped. Each bind loads the path through Glide and attaches a
 * tap handler. That handler first advances the same stored "clickCount" key the grid adapter uses,
 * so taps in both adapters count toward one threshold.
 */
package com.quaronex.storysaverforwhatsapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.activity.RecentImageGalleryActivity;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;
import com.quaronex.storysaverforwhatsapp.models.ImageFileModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ImageRecycerAdapter extends RecyclerView.Adapter<ImageRecycerAdapter.ViewHolderImages> {
    private Context context;
    ArrayList<ImageFileModel> fileModelArrayList;
    private ClickListener clickListener;
    String filePath;

    public ImageRecycerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference. The one-argument constructor leaves it null, and
     * getItemCount turns that into zero rows.
     */
    public ImageRecycerAdapter(Context context, ArrayList<ImageFileModel> fileModelArrayList) {
        this.context = context;
        this.fileModelArrayList = fileModelArrayList;
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public ViewHolderImages onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_image_recyler_view, parent, false);
        return new ViewHolderImages(view);
    }

    public void onBindViewHolder(ViewHolderImages holder, final int position) {

        ImageFileModel imageFileModel = fileModelArrayList.get(position);
        final String filePath = imageFileModel.getImageFilePath();
        final String fileName = imageFileModel.getImageFileName();
        // Glide loads the path string straight into the circular view, with no size override,
        // unlike the grid adapter.
        Glide.with(context).load(filePath).into(holder.circleImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            showFullScreenAd(context);
            // The viewer receives the file name and the bind-time position under "fileName" and
            // "filePosition", the same keys the grid adapter sends.
            Intent intent=new Intent(context, RecentImageGalleryActivity.class);
            intent.putExtra("fileName",fileName);
            intent.putExtra("filePosition",position);
            context.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        return this.fileModelArrayList != null ? this.fileModelArrayList.size() : 0;
    }

    class ViewHolderImages extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;

        public ViewHolderImages(View itemView) {
            super(itemView);
            this.circleImageView = itemView.findViewById(R.id.imgProfile);
        }
    }

    public static interface ClickListener {
        void itemClicked(View view, int position);
    }

    /**
     * Applies the same counter rule as the grid adapter: a stored value of 15 or more resets to 0
     * and returns true, and anything lower is incremented and returns false, so a stored 7 becomes
     * 8.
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
