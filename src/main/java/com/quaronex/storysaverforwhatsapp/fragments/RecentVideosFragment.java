/*
 * Reuses RecentImagesFragment for the status videos. The constructor switches the listing to .mp4
 * files and the save target to StorySaver/Videos. The overrides replace the grid adapter and the
 * select-all and hide-checkbox actions with VideoGridRecycerAdapter. The inherited adapter field
 * is never assigned here, so every grid action must go through these overrides.
 */
package com.quaronex.storysaverforwhatsapp.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.quaronex.storysaverforwhatsapp.adapter.VideoGridRecycerAdapter;

import java.io.File;

/**
 * The status videos (.mp4) the chat app keeps; the checked ones can be saved into
 * StorySaver/Videos.
 */
public class RecentVideosFragment extends RecentImagesFragment implements VideoGridRecycerAdapter.onItemLongClickListener {
    VideoGridRecycerAdapter videoAdapter;

    public static RecentVideosFragment newInstance(int tabPosition) {
        RecentVideosFragment fragment = new RecentVideosFragment();
        Bundle args = new Bundle();
        args.putInt("tab_position", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public RecentVideosFragment() {
        // imageRoot keeps its inherited status folder; only the file filter and the save folder
        // change.
        videos = true;
        saveRoot = new File(Environment.getExternalStorageDirectory() + "/StorySaver/Videos/");
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // onCreateView lists the folder before calling this, so FilePathStrings is already filled.
        videoAdapter = new VideoGridRecycerAdapter(getActivity(), FilePathStrings);
        videoAdapter.setOnItemLongClickListener(this);
        return videoAdapter;
    }

    @Override
    void selectAllImages() {
        videoAdapter.selectAllImages();
    }

    @Override
    void hideAllCheckbox() {
        videoAdapter.hideAllCheckbox();
    }
}
