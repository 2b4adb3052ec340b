package app.statussaver;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        File file1 = (File) obj;
        File file2 = (File) obj2;
        // Equal timestamps yield file2's time, so the sign depends on the timestamp's low bits
        // rather than order.
        return (int) ((file1.lastModified() > file2.lastModified() ? 1 : (file1.lastModified() == file2.lastModified() ? 0 : -1)) > 0 ? file1.lastModified() : file2.lastModified());
    }
}
