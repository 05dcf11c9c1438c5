/*
 * Shows a three-column grid of the files UtilsV.listFiles finds in imageRoot: pictures, or .mp4
 * files when videos is set. A long press starts selection mode, which shows the first menu group.
 * Save copies the checked models into saveRoot with UtilsV.copyCheckedFiles, reports the count in
 * a toast, hides the checkboxes and ends selection mode. The package-private fields are set in
 * subclass constructors, so subclasses reuse the whole flow and override only createAdapter and
 * the two selection calls.
 */
package com.quaronex.storysaverforwhatsapp.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.adapter.ImageGridRecycerAdapter;
import com.quaronex.storysaverforwhatsapp.extras.Constants;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;
import com.quaronex.storysaverforwhatsapp.models.FileModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The status pictures the chat app keeps; the checked ones can be saved into StorySaver/Images.
 * RecentVideosFragment does the same for the status videos, and SavedImagesFragment lists the
 * saved pictures.
 */
public class RecentImagesFragment extends Fragment implements ImageGridRecycerAdapter.onItemLongClickListener {
    RecyclerView recyclerView;
    View view;
    /**
     * Read in onCreateView, so a subclass constructor may replace it.
     */
    File imageRoot = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
    File saveRoot = new File(Environment.getExternalStorageDirectory() + "/StorySaver/Images/");
    /**
     * Passed to listFiles: false keeps jpg, jpeg and png in any case, and true keeps .mp4;
     * .nomedia and other files are never listed.
     */
    boolean videos;
    /**
     * Passed to ImageGridRecycerAdapter; SavedImagesFragment sets it to Constants.SAVED_IMAGE.
     */
    int imageType = Constants.RECENT_IMAGE;
    ImageGridRecycerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so check marks set in the grid are the flags
     * that save and share read back here.
     */
    ArrayList<FileModel> FilePathStrings;
    /**
     * Kept from onCreateOptionsMenu; onItemLongClick and save need the menu to have been created
     * first.
     */
    Menu menu;
    /**
     * Remembered so that a rebuilt menu keeps the selection group visible.
     */
    boolean isImageSelecting;

    public static RecentImagesFragment newInstance(int tabPosition) {
        RecentImagesFragment fragment = new RecentImagesFragment();
        Bundle args = new Bundle();
        args.putInt("tab_position", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saved_video, container, false);
        // The folder must be listed before createAdapter runs, since the adapter is built from
        // FilePathStrings.
        fetchImageLocationAndName();
        recyclerView = view.findViewById(R.id.videoGridRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(createAdapter());
        return view;
    }

    public void fetchImageLocationAndName() {
        // Replaces the list; an adapter that has already been built keeps the list it was given.
        FilePathStrings = UtilsV.listFiles(imageRoot, videos);
    }

    RecyclerView.Adapter createAdapter() {
        // Kept in a field so the menu actions can reach the adapter later.
        adapter = new ImageGridRecycerAdapter(getActivity(), FilePathStrings, imageType);
        adapter.setOnItemLongClickListener(this);
        return adapter;
    }

    void selectAllImages() {
        adapter.selectAllImages();
    }

    void hideAllCheckbox() {
        adapter.hideAllCheckbox();
    }

    @Override
    public void onItemLongClick(int position) {
        // The position is not used; a long press on any row puts the whole grid in selection mode.
        isImageSelecting = true;
        menu.setGroupVisible(R.id.menuGroup1, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recent_fragment, menu);
        this.menu = menu;
        // The group starts hidden unless selection is already on, for example when the menu is
        // recreated mid-selection.
        menu.setGroupVisible(R.id.menuGroup1, isImageSelecting);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            try {
                // The returned count is what the toast shows; with one of two files checked it
                // reads "1 saved in" followed by the folder.
                int saved = UtilsV.copyCheckedFiles(FilePathStrings, saveRoot);
                Toast.makeText(getActivity(), saved + " saved in " + saveRoot, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(getActivity(), "Error! Not saved", Toast.LENGTH_LONG).show();
            }
            // These steps run whether the copy succeeded or failed, so selection mode always ends
            // after save.
            hideAllCheckbox();
            isImageSelecting = false;
            menu.setGroupVisible(R.id.menuGroup1, false);
        } else if (item.getItemId() == R.id.action_select_all) {
            selectAllImages();
        } else {
            // The superclass reports other items as unhandled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
