/*
 * Preference names; prefData is the file UtilsV reads and writes, and clickCount matches the
 * adapter's counter key.
 */
package com.quaronex.storysaverforwhatsapp.extras;

public interface Shkeys {
    String prefData = "prefData";
    String clickCount = "clickCount";
    String shkeyDefaultCount = "defaultCount";

    String shKeyFileName = "fileName";
    String shKeyFilePath = "filePath";
    String shKeyArray = "arraylist";
    String shKeyFilePosition = "filePosition";


}
