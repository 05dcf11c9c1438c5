/*
 * Media helpers. They scan a fixed external-storage folder for .mp4 files into FileModel lists,
 * list the pictures or videos in any folder, copy checked entries into a folder, and report the
 * screen width. Small integers such as the adapter's click counter are kept in the "prefData"
 * preferences file. Instance methods use the Context given to the constructor, which getFilePaths
 * also needs for showing dialogs. The static methods take a Context or folder on each call and
 * keep no state, apart from the last SharedPreferences handle in sp.
 */
package com.quaronex.storysaverforwhatsapp.extras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.quaronex.storysaverforwhatsapp.models.FileModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class UtilsV {

    private Context _context;
    /**
     * Reassigned on every getValue and putValue call, so it only holds the most recently fetched
     * handle.
     */
    private static SharedPreferences sp;

    public UtilsV(Context context) {
        _context = context;
    }

    /**
     * Scans StorySaver/Images under external storage and returns its .mp4 files, unchecked, in
     * descending path order. An empty folder shows a "No videos found" dialog, and a missing or
     * unreadable folder shows an error dialog; both cases return an empty list.
     */
    public ArrayList<FileModel> getFilePaths() {

        ArrayList<FileModel> filePaths = new ArrayList<FileModel>();

        File directory = new File(Environment.getExternalStorageDirectory()
                + "/StorySaver/Images/");

        // getting list of file paths, null when the folder can't be read
        File[] listFiles = directory.listFiles();

        // check for directory
        if (directory.isDirectory() && listFiles != null) {
            // File's natural order compares pathnames, so reversing it puts names in descending
            // order, for example "b.mp4" before "a.mp4".
            Arrays.sort(listFiles, Collections.<File> reverseOrder());


            // Check for count
            if (listFiles.length > 0) {

                // loop through all files
                for (File file : listFiles) {

                    // get file path
                    String filePath = file.getAbsolutePath();
                    String fileName = file.getName();

                    // check for supported file extension
                    if (IsSupportedFile(filePath)) {
                        FileModel data = new FileModel();
                        data.setImageChecked(false);
                        data.setImageFilePath(filePath);
                        data.setImageFileName(fileName);

                        // Add file to array list
                        filePaths.add(data);
                    }
                }
            } else {
                // directory is empty
                AlertDialog.Builder alert = new AlertDialog.Builder(_context);

                alert.setTitle("No videos found !");
                alert.setMessage("Your saved videos will appear here");

                alert.setPositiveButton("OK", null);
                alert.show();

            }

        } else {
            // Reached when the path is not a directory or when listFiles returned null.
            AlertDialog.Builder alert = new AlertDialog.Builder(_context);

            alert.setTitle("Error!");
            alert.setMessage("Sorry, this is embarrasing!!\nLet us know about this via email");

            alert.setPositiveButton("OK", null);
            alert.show();
        }
        return filePaths;
    }

    /**
     * Case-sensitive substring test anywhere in the path, so "clip.mp4.tmp" passes while
     * "CLIP.MP4" does not.
     */
    private boolean IsSupportedFile(String filePath) {

      if(filePath.contains(".mp4")){
          return true;
      }
      else return false;

    }

    /**
     * apply() writes to disk asynchronously.
     */
    public static void putValue(Context _context, String propertyName, int countValue) {
        // apply updates the in-memory copy at once, so getValue sees the new value straight away,
        // before the disk write finishes.
        sp = _context.getSharedPreferences(Shkeys.prefData, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(propertyName, countValue);
        editor.apply();
    }

    public static int getValue(Context _context, String propertyName) {
        sp = _context.getSharedPreferences(Shkeys.prefData, Context.MODE_PRIVATE);
        // A key never written reads as 0.
        int data = sp.getInt(propertyName, 0);
        return data;
    }

    /**
     * Width in pixels of the default display, taken from the WindowManager of the constructor's
     * Context.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);

        final Display display = wm.getDefaultDisplay();
        Point outPoint = new Point();
        try {
            display.getSize(outPoint);
        } catch (NoSuchMethodError e) {
            // getSize is missing on older platforms
            outPoint.x = display.getWidth();
            outPoint.y = display.getHeight();
        }

        int deviceWidth = outPoint.x;

        return deviceWidth;
    }

    /**
     * The files of folder that are pictures (extension in AppConstant.FILE_EXTN, any case) or,
     * with videos, whose path holds ".mp4" as SavedVideosFragment tests it. Empty when the folder
     * is missing.
     */
    public static ArrayList<FileModel> listFiles(File folder, boolean videos) {
        ArrayList<FileModel> filePaths = new ArrayList<FileModel>();
        // Entries keep the order listFiles returns; unlike getFilePaths, this method does not
        // sort.
        File[] listFiles = folder.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                String filePath = file.getAbsolutePath();
                // Takes the text after the last dot and lowercases it: "/a/B.JPG" gives "jpg",
                // which is accepted. With no dot, lastIndexOf gives -1, so the whole path is
                // compared and does not match.
                String extension = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (videos ? filePath.contains(".mp4") : AppConstant.FILE_EXTN.contains(extension)) {
                    FileModel data = new FileModel();
                    data.setImageFilePath(filePath);
                    data.setImageFileName(file.getName());
                    filePaths.add(data);
                }
            }
        }
        return filePaths;
    }

    /**
     * Copies each checked file into folder, made when missing, under its own name, and returns
     * how many were copied.
     */
    public static int copyCheckedFiles(ArrayList<FileModel> fileModels, File folder) throws IOException {
        // If the folder cannot be created, opening the output below throws FileNotFoundException
        // to the caller.
        folder.mkdirs();
        int copied = 0;
        for (FileModel fileModel : fileModels) {
            if (fileModel.getImageChecked()) {
                File source = new File(fileModel.getImageFilePath());
                InputStream in = new FileInputStream(source);
                // An existing file with the same name in the target folder is truncated and
                // overwritten.
                OutputStream out = new FileOutputStream(new File(folder, source.getName()));
                try {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // Counted only after a copy finishes without throwing.
                copied++;
            }
        }
        return copied;
    }
}
