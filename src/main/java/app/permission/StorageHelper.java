/*
 * Static helpers for the permission flow: permission lists, a check of runtime grants, the
 * notification listener setting, and persisted folder access. Each dialog method builds an
 * untitled, non-cancelable dialog over a transparent background, fills in its texts, and attaches
 * a click listener that closes it and starts the next step. That next step is, for example, a
 * permission request or the folder picker. openDocumentTree opens the picker at a given document
 * uri, and isSafGranted later checks whether the tree uri stored under a key is among the app's
 * persisted grants.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.chatlock.ui.MultiActionClickListener;
import app.statussaver.DispatchingClickListener;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;
import privacy.PrivacyClickAction;
import consent.ConfirmClickAction;

import java.util.List;

public final class StorageHelper {

    /**
     * Reassigned on every isSafGranted call to the myprefs file, which that method reads for the
     * uri string stored under a folder name.
     */
    public static SharedPreferences prefs;

    /**
     * Requested by RouteClickListener's default branch with request code 101.
     */
    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Requested on its own by ActionClickListener with request code 102.
     */
    public static String[] contactPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };
    public static String[] mediaPermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    /**
     * Requested together by PermissionRequestListener with code 100.
     */
    public static String[] mediaAndContactPermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    public static String[] storageAndContactPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    /**
     * Document uri built from the external storage provider and a path on the primary volume,
     * suitable as the picker's starting location in openDocumentTree.
     */
    public static Uri whatsappMediaUri = DocumentsContract.buildDocumentUri(
            "com.android.externalstorage.documents",
            "primary:Android/media/com.whatsapp/WhatsApp/Media");

    /**
     * Same provider and root as the uri above, one folder deeper in .Statuses.
     */
    public static Uri whatsappStatusUri = DocumentsContract.buildDocumentUri(
            "com.android.externalstorage.documents",
            "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses");

    public static int safRequestCode = 6969;
    public static int notificationRequestCode = 2525;

    /**
     * EXTRA_INITIAL_URI asks the picker to start at uri. The chosen tree comes back in the
     * activity's result callback under requestCode.
     */
    public static void openDocumentTree(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        startActivityForResultSafe(activity, intent, requestCode);
    }

    /**
     * Returns true only if every listed permission is granted. A null context or an empty list
     * also returns true, because the loop is skipped.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * The secure setting lists enabled notification listeners as flattened component names
     * separated by colons, such as a/.X:b/.Y. A match needs only the package part to equal this
     * app's package.
     */
    public static boolean isNotificationServiceEnabled(Activity activity) {
        Log.e("TAG", "isNotificationServiceEnabled: called");

        String pkgName = activity.getPackageName();
        final String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        Log.e("TAG", "isNotificationServiceEnabled: " + flat);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                // Entries that do not parse give null and are skipped, so they do not fail the
                // check.
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        // An empty or missing setting, or no entry for this package, gives false.
        return false;
    }

    /**
     * The button uses DispatchingClickListener with kind 1, and the action is decided inside that
     * class.
     */
    public static void showStorageContactDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With setCancelable(false), the back key and outside taps cannot close the dialog, so
        // closing depends on the button's listener.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permissions_layout_view2);

        TextView permissionName = dialog.findViewById(R.id.permission_name);
        TextView permissionDetail = dialog.findViewById(R.id.permission_detail);
        CardView cardView = dialog.findViewById(R.id.permissions_btn);

        permissionName.setText("Storage & Contact Permission");
        permissionDetail.setText("Storage & Contact Permission is needed.\nPlease Allow.");
        cardView.setOnClickListener(new DispatchingClickListener(dialog, activity, 1));

        dialog.show();
    }

    /**
     * Same layout and texts as showStorageContactDialog, but the button goes to
     * PermissionRequestListener, which asks for the media and contact permissions.
     */
    public static void showStoragePermissionDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permissions_layout_view2);

        TextView permissionName = dialog.findViewById(R.id.permission_name);
        TextView permissionDetail = dialog.findViewById(R.id.permission_detail);
        CardView cardView = dialog.findViewById(R.id.permissions_btn);

        permissionName.setText("Storage & Contact Permission");
        permissionDetail.setText("Storage & Contact Permission is needed.\nPlease Allow.");
        cardView.setOnClickListener(new PermissionRequestListener(dialog, activity));

        dialog.show();
    }

    /**
     * Uses the other permission layout, whose icon is set here to a notification drawable. The
     * button runs MultiActionClickListener with the activity first, then the dialog, then kind 1.
     */
    public static void showNotificationPermissionDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permissions_layout_view);

        TextView permissionName = dialog.findViewById(R.id.permission_name);
        TextView permissionDetail = dialog.findViewById(R.id.permission_detail);
        ImageView imageView = dialog.findViewById(R.id.permission_icon);
        CardView cardView = dialog.findViewById(R.id.permissions_btn);

        permissionName.setText("Notification Permission");
        permissionDetail.setText("Notification Permission is needed.\nPlease Allow.");
        imageView.setBackgroundResource(R.drawable.ic_outline_notifications_24);
        cardView.setOnClickListener(new MultiActionClickListener(activity, dialog, 1));

        dialog.show();
    }


    /**
     * Confirm gets a ConfirmClickAction holding the check box, its warning, the activity and the
     * dialog. Privacy uses PrivacyClickAction with kind 4, and decline closes the dialog and
     * finishes the activity.
     */
    public static void showNotificationConsentDialog(Activity activity) {

        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.consent_layout_notify);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  // full width
        dialog.setCancelable(false);

        CheckBox checkBox = dialog.findViewById(R.id.checkBox);
        TextView checkBoxWarning = dialog.findViewById(R.id.checkBoxWarning);
        CardView confirmButton = dialog.findViewById(R.id.confirmButton);
        TextView privacyButton = dialog.findViewById(R.id.privacyButton);
        CardView declineButton = dialog.findViewById(R.id.declineButton);

        // add listeners
        checkBox.setOnCheckedChangeListener(new HideOnCheckListener(checkBoxWarning));
        privacyButton.setOnClickListener(new PrivacyClickAction(activity, 4));
        confirmButton.setOnClickListener(new ConfirmClickAction(checkBox, checkBoxWarning, activity, dialog, 1));
        declineButton.setOnClickListener(new DismissAndFinishListener(dialog, activity));

        dialog.show();

    }

    /**
     * Single-button dialog: okay closes it and opens the picker at uri with requestCode through
     * SafOpenListener.
     */
    public static void showSafDialog(Activity activity, Uri uri, int requestCode) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.saf_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  // full width
        dialog.setCancelable(false);

        CardView okayButton = dialog.findViewById(R.id.okayButton);
        okayButton.setOnClickListener(new SafOpenListener(dialog, activity, uri, requestCode));

        dialog.show();
    }

    /**
     * Reads the uri string stored under folderName in myprefs and compares it as text with each
     * persisted uri grant the app holds. Returns true on the first exact match.
     */
    public static boolean isSafGranted(Activity activity, String folderName) {
        Log.e("TAG", "verifySAF: called");
        prefs = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);

        // A missing key gives an empty string, which matches no persisted grant.
        Uri uri = Uri.parse(prefs.getString(folderName, ""));
        // Only grants the app kept with takePersistableUriPermission appear here. A tree chosen in
        // the picker but never persisted is not listed.
        List<UriPermission> permissionList = activity.getContentResolver().getPersistedUriPermissions();
        Log.e("TAG", "verifySAF: " + permissionList);
        // granted when a persisted permission is for the stored tree uri itself
        for (int i = 0; i < permissionList.size(); i++) {
            // The comparison is on the full string, so a grant for a parent or child tree, or a
            // differently encoded uri, does not count.
            if (permissionList.get(i).getUri().toString().equals(uri.toString())) {
                Log.e("TAG", "verifySAF: Granted");
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the activity for a result and does nothing when intent is null. The log line only
     * records the call.
     */
    public static void startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
