/*
 * Compares two File objects by lastModified; missing files report 0 and so sort before existing
 * ones.
 */
package app.statussaver;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        File file1 = (File) obj;
        File file2 = (File) obj2;
        // Oldest first; equal timestamps compare as equal.
        return Long.compare(file1.lastModified(), file2.lastModified());
    }
}
