package com.obvotec.status.saver.a4_recover_chats;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.util.Log;

import com.obvotec.status.saver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.permission.BuildVersions;

/**
 * Watches the messenger's media folders and copies every new file into the recovery folders
 * that ChatRecover creates (images, videos, audios), so it stays when the messenger deletes it.
 */
public class MediaObService extends Service {

    /**
     * Every started observer is kept here so onDestroy can stop it, and because a FileObserver
     * that is no longer referenced may be garbage collected and stop delivering events.
     */
    public final List<FileObserver> observers = new ArrayList<>();

    /**
     * The messenger's media folder: under Android/media on Android 11 and later, else at the
     * storage root.
     */
    public static File whatsappMediaDir() {
        if (BuildVersions.isAndroid11OrLater()) {
            return new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media");
        }
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
    }

    /**
     * The recovery folder of one kind ("images", "videos" or "audios"), the same path
     * ChatRecover.createMediaDirectories makes.
     */
    public final File recoveryDir(String kind) {
        String appName = getResources().getString(R.string.app_name);
        String folder = getResources().getString(R.string.folder_recover_chats);
        File root;
        if (BuildVersions.isAndroid11OrLater()) {
            // On Android 11 and later, audio goes under the public Music folder and images and
            // videos under DCIM. Earlier, all three sit in one app folder at the storage root.
            root = Environment.getExternalStoragePublicDirectory("audios".equals(kind) ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DCIM);
        } else {
            root = Environment.getExternalStorageDirectory();
        }
        return new File(root, appName + File.separator + folder + File.separator + kind);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        File media = whatsappMediaDir();
        watch(new File(media, "WhatsApp Images"), recoveryDir("images"));
        watch(new File(media, "WhatsApp Video"), recoveryDir("videos"));
        watch(new File(media, "WhatsApp Audio"), recoveryDir("audios"));
        // Audio and voice notes share the one "audios" target. A file name found in both folders
        // keeps only the copy written last.
        watch(new File(media, "WhatsApp Voice Notes"), recoveryDir("audios"));
    }

    /**
     * Watches the folder, if the messenger has made it, and its direct subfolders (voice notes
     * are kept in one per week).
     */
    public final void watch(File folder, File target) {
        if (!folder.isDirectory()) {
            return;
        }
        startObserver(folder, target);
        // Only one level of subfolders is watched, and only the ones that exist now. A subfolder
        // made later is not observed until the service is created again.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    startObserver(child, target);
                }
            }
        }
    }

    public final void startObserver(File folder, File target) {
        // A file is complete once it is closed after writing or moved in; a create event is
        // taken too, when the file already has content.
        FileObserver observer = new FileObserver(folder.getPath(), FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String path) {
                // A null path means the event concerns the watched folder itself, not a file in
                // it.
                if (path == null) {
                    return;
                }
                File source = new File(folder, path);
                // Hidden and empty files are skipped. A file reported at CREATE and again at
                // CLOSE_WRITE is copied twice, and the second copy overwrites the first.
                if (source.isFile() && source.length() > 0 && !source.getName().startsWith(".")) {
                    copy(source, new File(target, source.getName()));
                }
            }
        };
        observer.startWatching();
        observers.add(observer);
    }

    /**
     * Copies source to target, replacing an earlier (possibly partial) copy.
     */
    public static void copy(File source, File target) {
        // The parent is never null here, because every target is built as a name inside a recovery
        // folder.
        if (!target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
            Log.e("MediaObService", "Problem creating folder " + target.getParent());
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("MediaObService", "copy failed: " + source, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates a killed service, which runs onCreate and sets up the observers
        // again. The intent itself is not used.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
