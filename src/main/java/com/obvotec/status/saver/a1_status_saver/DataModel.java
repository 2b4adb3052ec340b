package com.obvotec.status.saver.a1_status_saver;

/**
 * One status or saved file. On Android 11 and later path is a content URI string; on earlier
 * versions it is a plain file path. name is the bare file name, used when the file is saved.
 */
public class DataModel {
    /**
     * Read with Uri.parse on Android 11 and later, so there it must be a full URI string.
     */
    public String path;
    public String name;

    public DataModel(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
