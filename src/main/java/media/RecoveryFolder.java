package media;

import com.obvotec.status.saver.a4_recover_chats.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Reads a recovery folder into list entries.
 */
public final class RecoveryFolder {

    /**
     * The files of the folder, newest first, each tagged with type ("image", "video" or "audio");
     * a missing folder gives an empty list. Hidden files such as .nomedia are left out.
     */
    public static ArrayList<MediaFile> getFiles(String path, String type) {
        ArrayList<MediaFile> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is missing, is not a folder or cannot be read.
        if (files == null) {
            return list;
        }
        // Sorted by modification time, newest first. Folders and hidden files are dropped after
        // sorting, so the order is kept.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(".")) {
                list.add(new MediaFile(file.getName(), file.getAbsolutePath(), String.valueOf(file.length()), type));
            }
        }
        return list;
    }
}
