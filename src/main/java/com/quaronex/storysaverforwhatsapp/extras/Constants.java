/*
 * Integer codes for recent and saved images, and a dialog title.
 */
package com.quaronex.storysaverforwhatsapp.extras;

public interface Constants {
    int RECENT_IMAGE = 72;
    int SAVED_IMAGE = 387;


    String titleConfirm = "Confirm";


}
