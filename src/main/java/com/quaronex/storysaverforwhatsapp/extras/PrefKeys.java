/*
 * Preference file and key names; the adapter stores its list count under shKeyArrayListCount in
 * the shKeyPrefData file.
 */
package com.quaronex.storysaverforwhatsapp.extras;

public interface PrefKeys {
    String shKeyPrefData = "PrefData";
    String shKeyLongClickState = "longClickState";
    String shKeyCheckBox = "checkBox";
    String shKeyArrayListCount = "arrayListCount";

    String keyNotificationPref = "notificationKey";
}
