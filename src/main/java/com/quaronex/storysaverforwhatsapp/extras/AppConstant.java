/*
 * Shared constants: an album folder name, the lowercase picture extensions that UtilsV.listFiles
 * accepts, and a grid column count.
 */
package com.quaronex.storysaverforwhatsapp.extras;

import java.util.Arrays;
import java.util.List;

public class AppConstant {
    public static final String PHOTO_ALBUM = "InstaGallery";

    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
    public static final int NUM_OF_COLUMNS = 2;
}
