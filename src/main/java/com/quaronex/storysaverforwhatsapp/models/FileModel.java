/*
 * Mutable data for one listed file: its path, its display name and a selection flag that adapters,
 * save, delete and share read and write in place.
 */
package com.quaronex.storysaverforwhatsapp.models;

/**
 * One file of a grid: its path, its name and whether it is checked in selection mode.
 */
public class FileModel {
    String imageFilePath;
    String imageFileName;
    /**
     * Defaults to false, so every new model starts unchecked; it is also reachable without the
     * accessors.
     */
    public boolean isImageChecked;

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /**
     * Boxes the primitive field, so it never returns null.
     */
    public Boolean getImageChecked() {
        return isImageChecked;
    }

    public void setImageChecked(boolean imageChecked) {
        this.isImageChecked = imageChecked;
    }
}
