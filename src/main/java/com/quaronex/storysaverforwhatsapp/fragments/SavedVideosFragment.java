/*
 * Lists the MP4 videos saved under StorySaver/Videos on external storage in a three-column grid,
 * where a long press starts selection and the menu then deletes or shares the checked videos,
 * rates the app or shares a link to it. onCreateView prepares the ads, scans the folder into
 * FilePathStrings and hands that list to a new adapter. The long-press and menu handlers then work
 * from FilePathStrings and the saved menu, reading each item's check flag. Most user actions first
 * pass through showFullScreenAd, a stored click counter that decides when the interstitial ad may
 * appear.
 */
package com.quaronex.storysaverforwhatsapp.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.activity.SavedGrideViewActivity;
import com.quaronex.storysaverforwhatsapp.adapter.VideoGridRecycerAdapter;
import com.quaronex.storysaverforwhatsapp.extras.UtilsV;
import com.quaronex.storysaverforwhatsapp.models.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedVideosFragment extends Fragment implements VideoGridRecycerAdapter.onItemLongClickListener {
    RecyclerView recyclerView;
    View view;
    /**
     * Built once when the fragment object is created: the StorySaver/Videos folder under the
     * external storage root.
     */
    File imageRoot=new File(Environment.getExternalStorageDirectory() + "/StorySaver/Videos/");
    /**
     * Set only when storage is mounted; otherwise it keeps its earlier value, which is null on the
     * first scan, so the scan finds nothing.
     */
    File file;
    File[] listFile;
    VideoGridRecycerAdapter adapter;
    /**
     * One FileModel per video found, in directory listing order; positions match adapter
     * positions, and share and delete read each model's check flag from this list.
     */
    ArrayList<FileModel> FilePathStrings;
    /**
     * Kept from onCreateOptionsMenu so the long-press and delete handlers can switch menu groups
     * later.
     */
    Menu menu;
    /**
     * Remembers selection mode so a rebuilt menu shows the same groups as before.
     */
    boolean isImageSelecting;
    AlertDialog alertDialogue;
    InterstitialAd mInterstitialAd;

    /**
     * Stores the tab index under tab_position in the fragment's arguments, which Android keeps
     * across fragment re-creation.
     */
    public static SavedVideosFragment newInstance(int tabPosition) {
        SavedVideosFragment fragment = new SavedVideosFragment();
        Bundle args = new Bundle();
        args.putInt("tab_position", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public SavedVideosFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_saved_video, container, false);

        // The interstitial must exist before requestNewInterstitial loads into it and before any
        // handler asks isLoaded.
        mInterstitialAd = new InterstitialAd(getActivity());

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        requestNewInterstitial();

        // Loads a fresh ad each time one is closed, since a shown interstitial cannot be shown
        // again.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestForBannerAd();
        setRecyclerView();
        return view;
    }

    /**
     * Rescans the folder and replaces the adapter on every call, which is how the grid is rebuilt
     * from disk after a deletion.
     */
    private void setRecyclerView() {
        fetchImageLocationAndName();
        recyclerView = view.findViewById(R.id.videoGridRecyclerView);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter=new VideoGridRecycerAdapter(getActivity(), FilePathStrings);
        recyclerView.setAdapter(this.adapter);
        // Registered on each new adapter, as the old adapter's listener is lost when it is
        // replaced.
        adapter.setOnItemLongClickListener(this);
    }

    public void fetchImageLocationAndName() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            file = new File(imageRoot + File.separator);
        }
        FilePathStrings=new ArrayList<>();
        // The path test is a substring match on the full path, so a name like clip.mp4.tmp also
        // counts as a video.
        if (file != null && file.isDirectory()) {
            listFile = file.listFiles();
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    String filepath = listFile[i].getAbsolutePath();
                    String name = listFile[i].getName();
                    if (filepath.contains(".mp4")) {
                        FileModel fileModel = new FileModel();
                        fileModel.setImageFilePath(filepath);
                        fileModel.setImageChecked(false);
                        FilePathStrings.add(fileModel);
                    }
                }
            }
        }

    }

    @Override
    public void onItemLongClick(int position) {
        // A long press also counts toward the ad counter, even when no ad is loaded to show.
        if (showFullScreenAd(getActivity())){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        isImageSelecting=true;
        menu.setGroupVisible(R.id.menuGroup1, true);
        menu.setGroupVisible(R.id.menuGroup2, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater paramMenuInflater) {
        // The group shown depends on isImageSelecting, so re-inflating the menu keeps selection
        // mode intact.
        getActivity().getMenuInflater().inflate(R.menu.menu_saved_video_fragment, menu);
        this.menu = menu;
        if (isImageSelecting) {
            this.menu.setGroupVisible(R.id.menuGroup1, true);
            this.menu.setGroupVisible(R.id.menuGroup2, false);
        } else {
            super.onCreateOptionsMenu(menu, paramMenuInflater);
            this.menu.setGroupVisible(R.id.menuGroup1, false);
            this.menu.setGroupVisible(R.id.menuGroup2, true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean mHandled=true;
        int id = item.getItemId();
        // Every menu selection, even one passed to super, advances the shared click counter.
        if(showFullScreenAd(getActivity())) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        if(id==R.id.action_delete){
            deleteFiles();
        }
        else if(id == R.id.action_rate_us){
            final String appPackageName = getContext().getPackageName();
            try {
                // Tries the store app first with the market scheme, and falls back to the web page
                // when no activity handles that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // Uses the interstitial held statically by SavedGrideViewActivity rather than this
            // fragment's own.
            if(SavedGrideViewActivity.mInterstitialAd.isLoaded())
                SavedGrideViewActivity.mInterstitialAd.show();
        }
        else if (id == R.id.action_share) {
            // Gathers a file URI for each checked item; with nothing checked the list is empty and
            // the chooser still opens.
            ArrayList<Uri> imageUriArray = new ArrayList<Uri>();
            for(int i=0; i < FilePathStrings.size(); i++){
                if(FilePathStrings.get(i).getImageChecked()){
                    imageUriArray.add(Uri.fromFile(new File(FilePathStrings.get(i).getImageFilePath())));
                }
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("video/mp4");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share images..."));
            if(SavedGrideViewActivity.mInterstitialAd.isLoaded())
                SavedGrideViewActivity.mInterstitialAd.show();
        }
        else if (id == R.id.action_share_this_app) {
            shareThisApp();
            if(SavedGrideViewActivity.mInterstitialAd.isLoaded())
                SavedGrideViewActivity.mInterstitialAd.show();
        }
        else if(id == R.id.action_select_all){
            adapter.selectAllImages();
        }
        else
            mHandled=super.onOptionsItemSelected(item);
        return mHandled;
    }

    /**
     * Builds a chooser for the share-text intent, then adds an explicit, labelled intent for every
     * activity that answers a plain text ACTION_SEND. These are passed as EXTRA_INITIAL_INTENTS so
     * each app appears with its own name and icon. Every message is a newline, the share_subject
     * string, a blank line and the Play Store link built from this package name.
     */
    public void shareThisApp() {
        Resources resources = getResources();
        Intent shareIntent = new Intent();
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Story Saver For Whatsapp");
        String sAux = "\n" +resources.getString(R.string.share_subject) + "\n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id="+getActivity().getPackageName() +" \n\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT,sAux );
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent openInChooser = Intent.createChooser(shareIntent, resources.getString(R.string.share_chooser_text));

        PackageManager pm = getContext().getPackageManager();
        // sendIntent is used only for this query; it carries no extras.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            Intent intent = new Intent();
            // An explicit component makes each entry open that one activity directly.
            intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Story Saver For Whatsapp");
            sAux ="\n" + resources.getString(R.string.share_subject) + "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id="+getActivity().getPackageName() +"\n\n";
            intent.putExtra(Intent.EXTRA_TEXT,sAux );
            intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
        }

        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[ intentList.size() ]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }

    /**
     * Counts checked items for the message, e.g. three checked gives "Are you sure to delete 3
     * Video ?". The dialog still opens when nothing is checked.
     */
    public void deleteFiles(){
        int checkBoxStatuscount=0;
        for(int j=0; j < FilePathStrings.size(); j++){
            if(FilePathStrings.get(j).getImageChecked()){
                checkBoxStatuscount++;
            }
        }
        alertDialogue=new AlertDialog.Builder(getActivity()).create();
        alertDialogue.setTitle("Confirm");
        alertDialogue.setMessage("Are you sure to delete "+checkBoxStatuscount +" Video ?");
        alertDialogue.setCancelable(true);
        // Dialog buttons exist only once the dialog is shown, so their colour is set in onShow.
        alertDialogue.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                alertDialogue.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alertDialogue.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        alertDialogue.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // On a successful delete the item is removed and i steps back, so the item that
                // moved into slot i is checked too. Example: checked at 1 and 2; deleting 1 shifts
                // the old 2 to slot 1, i returns to 0 and then 1, and that item is deleted next.
                // An item whose file fails to delete stays in the list, still checked.
                for (int i=0;i< FilePathStrings.size(); i++){
                    String filepath=FilePathStrings.get(i).getImageFilePath();
                    if(FilePathStrings.get(i).getImageChecked()){
                        File deleteFile=new File(filepath);
                        if(deleteFile.delete()) {
                            FilePathStrings.remove(i);
                            menu.setGroupVisible(R.id.menuGroup1, false);
                            menu.setGroupVisible(R.id.menuGroup2, true);
                            adapter.notifyItemRemoved(i);
                            i--;
                        }
                    }
                }
                if (showFullScreenAd(getActivity())){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                // Rebuilds the list and adapter from disk after the loop, whatever each delete
                // returned.
                setRecyclerView();
                Toast.makeText(getContext(), "Sucessfully deleted", Toast.LENGTH_SHORT).show();
                alertDialogue.dismiss();
            }
        });
        alertDialogue.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialogue.dismiss();
            }
        });
        alertDialogue.show();
        // The window exists only after show, so gravity is set here.
        alertDialogue.getWindow().setGravity(Gravity.CENTER);
    }

    /*
    This method is to load full screen Ad
     */
    private void requestNewInterstitial() {
        // Requests from the emulator are marked as test requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }

    /*
    This method is to load banner Ad
     */
    private void requestForBannerAd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity(),"YOUR_ADMOB_APP_ID");

        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Reads the stored clickCount and returns true only when it has reached 15, resetting it to 0;
     * otherwise it writes the count plus one. Starting from 0, fifteen calls raise it to 15 and
     * return false, and the sixteenth returns true. The counter is kept through UtilsV, so every
     * caller shares it.
     */
    public static boolean showFullScreenAd(Context context){
        boolean showAd=false;
        int clickCount= UtilsV.getValue(context,"clickCount");
        UtilsV.getValue(context,"defaultCount");
        if(clickCount >=15) {
            UtilsV.putValue(context, "clickCount",0);
            showAd=true;
        }
        else {
            clickCount++;
            UtilsV.putValue(context, "clickCount", clickCount);
        }
        return showAd;
    }
    /**
     * Callback contract taking a Uri, declared for the host of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
