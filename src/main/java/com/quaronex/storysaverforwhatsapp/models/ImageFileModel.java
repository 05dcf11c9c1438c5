package com.quaronex.storysaverforwhatsapp.models;

/**
 * One picture of the circle list: its path and name.
 */
public class ImageFileModel extends FileModel {
}
