package app.statussaver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.permission.BuildVersions;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareUtils {

    /**
     * Returns group 1 of the first match, or an empty string when nothing matches, so callers test
     * isEmpty. The regex needs at least one capturing group or group(1) throws; the patterns in
     * StatusAdapter wrap the whole alternation in parentheses, so for "a/b.mp4" and the video
     * pattern the result is ".mp4".
     */
    public static String findGroup(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.find()) {
            return matcher.group(1);

        }
        return "";
    }

    public static void shareMedia(String filepath , Activity mcontext){
        if (BuildVersions.isAndroid11OrLater()) {
            Intent videoIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse(String.valueOf(filepath)));
            // contains looks anywhere in the string, so a path with .mp4 in a folder name also
            // takes the video branch, while files such as .webm take the image branch.
            if(filepath.contains(".mp4")) {
                videoIntent.setDataAndType(Uri.parse(filepath), "video/*");
                videoIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(filepath));
                mcontext.startActivity(Intent.createChooser(videoIntent, "Share video using"));
            }else {
                videoIntent.setDataAndType(Uri.parse(filepath), "image/*");
                videoIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(filepath));
                mcontext.startActivity(Intent.createChooser(videoIntent, "Share Image using"));
            }
        } else {
            Log.e("TAG", "mShare: filepath "+filepath );
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority, and nothing here catches it.
            Uri imagePath = FileProvider.getUriForFile(mcontext, "com.obvotec.status.saver.provider", new File(filepath));

            Log.e("TAG", "mShare: uri "+imagePath.toString() );
            Intent videoIntent = new Intent(android.content.Intent.ACTION_SEND);


            if(filepath.contains(".mp4")) {
                videoIntent.setType("video/*");
                videoIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
                videoIntent=Intent.createChooser(videoIntent, "Share video using");
                mcontext.startActivity(videoIntent);
            }else {
                videoIntent.setType("image/*");
                videoIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
                videoIntent=Intent.createChooser(videoIntent, "Share Image using");
                mcontext.startActivity(videoIntent);
            }

        }
    }

    /**
     * Works like shareMedia but sends ACTION_VIEW, so the chooser lists apps that can open the
     * media; the pre-11 branch puts the FileProvider URI into the intent's data as well as into
     * EXTRA_STREAM.
     */
    public static void viewMedia(String filepath , Activity mcontext){
        if (BuildVersions.isAndroid11OrLater()) {
            Intent videoIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String.valueOf(filepath)));
            // The viewer gets read access to the content URI.
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(filepath.contains(".mp4")) {
                videoIntent.setDataAndType(Uri.parse(filepath), "video/*");
                videoIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(filepath));
                mcontext.startActivity(Intent.createChooser(videoIntent, "Share video using"));
            }else {
                videoIntent.setDataAndType(Uri.parse(filepath), "image/*");
                videoIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(filepath));
                mcontext.startActivity(Intent.createChooser(videoIntent, "Share Image using"));
            }
        } else {
            Log.e("TAG", "mShare: filepath "+filepath );
            Uri imagePath = FileProvider.getUriForFile(mcontext, "com.obvotec.status.saver.provider", new File(filepath));

            Log.e("TAG", "mShare: uri "+imagePath.toString() );
            Intent videoIntent = new Intent(android.content.Intent.ACTION_VIEW);


            if(filepath.contains(".mp4")) {
                videoIntent.setDataAndType(imagePath, "video/*");
                videoIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
                videoIntent=Intent.createChooser(videoIntent, "Share video using");
                mcontext.startActivity(videoIntent);
            }else {
                videoIntent.setDataAndType(imagePath, "image/*");
                videoIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
                videoIntent=Intent.createChooser(videoIntent, "Share Image using");
                mcontext.startActivity(videoIntent);
            }

        }
    }

}
