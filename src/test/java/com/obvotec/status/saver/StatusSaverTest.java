/*
 * Exercises the Status Saver screen end to end under Robolectric. setUp registers a documents
 * provider under the external-storage authority and writes one image, one video and a .nomedia
 * file into the .Statuses folder. open() starts the screen from Home's card, and openWithAccess()
 * also grants the media permissions and answers the tree picker with that folder. Helpers then
 * reach the current navigation fragment, its list and its bound rows, so the tests can check
 * listing, saving into DCIM, sharing and the permission flow. Each step that changes what is shown
 * calls layout() afterwards, because rows are bound only once the window has been measured and
 * laid out.
 */
package com.obvotec.status.saver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.obvotec.status.saver.a1_status_saver.DataModel;
import com.obvotec.status.saver.a1_status_saver.DownloadsFragment;
import com.obvotec.status.saver.a1_status_saver.StatusFragment;
import com.obvotec.status.saver.a1_status_saver.StatusSaver;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Tutorial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import app.permission.StorageHelper;
import app.statussaver.FileModifiedComparator;
import app.statussaver.StatusAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Status Saver, opened from Home's card, over real status files served by the host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * Authority under which the provider is registered in setUp. The tree and document URIs below
     * are built on it, so the two must match for document queries to reach the files.
     */
    private static final String DOCS = "com.android.externalstorage.documents";
    /**
     * Path relative to external storage. It is used both for the files on disk and, after
     * "primary:", as the tree's document ID.
     */
    private static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    /**
     * Small distinct payloads, so a saved copy can be compared byte for byte with its source and
     * an image told apart from a video.
     */
    private static final byte[] IMAGE = {1, 2, 3, 4};
    private static final byte[] VIDEO = {5, 6, 7};

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Tree URI whose document ID is "primary:" plus STATUSES. It is the data the picker result
     * hands back and the value later expected in the screen's preferences.
     */
    private final Uri tree = DocumentsContract.buildTreeDocumentUri(DOCS, "primary:" + STATUSES);
    // Android 13 and later grant the media permissions; the legacy storage ones are never granted there.
    private final String[] storage = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    /**
     * Kept in a field so tests can pause and resume this same activity after the picker result;
     * the listing is checked only after that resume.
     */
    private ActivityController<StatusSaver> controller;

    @Before
    public void setUp() throws IOException {
        // The provider must be registered before any activity starts, or the screen's document
        // queries against DOCS would find no provider.
        Robolectric.setupContentProvider(host.ExternalStorageDocumentsProvider.class, DOCS);
        // public folders such as DCIM lie under external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // mkdirs() creates the whole nested chain of folders. The three files give one image, one
        // video and a .nomedia entry, which the tests expect to appear in neither list.
        File folder = new File(Environment.getExternalStorageDirectory(), STATUSES);
        folder.mkdirs();
        write(new File(folder, "a1.jpg"), IMAGE);
        write(new File(folder, "b2.mp4"), VIDEO);
        write(new File(folder, ".nomedia"), new byte[0]);
    }

    /**
     * Creating the parent first lets a test write a file into a folder that does not exist yet.
     */
    private static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Folder the screen saves into: two nested "Status Saver" folders under DCIM. setUp places
     * DCIM under external storage.
     */
    private static File saveFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Status Saver/Status Saver");
    }

    /** Home's Status Saver card starts the screen; it is then built from that intent. */
    private StatusSaver open() {
        // Home is set up fresh each time. The card click only queues an intent on the application
        // shadow, which is then checked and used to build StatusSaver.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardStatusSaver).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StatusSaver.class.getName(), started.getComponent().getClassName());
        // The controller is stored so later steps can pause and resume this same instance.
        controller = Robolectric.buildActivity(StatusSaver.class, started).setup();
        return layout(controller.get());
    }

    /**
     * Idles the main looper so posted work such as fragment transactions and adapter updates runs.
     * It then measures and lays out the decor view at a fixed 720 by 2400, so the RecyclerView
     * binds its visible rows; without this, findViewHolderForAdapterPosition returns null.
     */
    private static StatusSaver layout(StatusSaver activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        return activity;
    }

    /** Opens the screen with access given: storage granted, and the .Statuses tree picked in the picker. */
    private StatusSaver openWithAccess() {
        // Granting before open() means the screen shows no permission dialog and goes straight to
        // the tree picker.
        shadowOf(app).grantPermissions(storage);
        StatusSaver activity = open();
        // The screen must have launched the tree picker for result with the helper's request code.
        // The test answers with RESULT_OK and the status tree as data, as a user picking that
        // folder would.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(StorageHelper.safRequestCode, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        // Pausing and resuming makes the screen reload with the picked tree, and layout then binds
        // the new rows.
        controller.pause().resume();
        return layout(activity);
    }

    private static Fragment current(StatusSaver activity) {
        // The navigation host in fragment_container holds the shown fragment as its primary
        // navigation fragment. This returns StatusFragment or DownloadsFragment, depending on the
        // bottom-bar item selected.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView list(StatusSaver activity) {
        return current(activity).getView().findViewById(R.id.rv);
    }

    private static void selectTab(StatusSaver activity, int position) {
        // In both fragments tab 0 holds images and tab 1 holds videos, as the listing tests show.
        TabLayout tabs = current(activity).getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(position).select();
        layout(activity);
    }

    private static View row(StatusSaver activity, int position, int id) {
        // The row must already be bound by a prior layout, or the view holder lookup gives null
        // and this throws.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The chooser's inner intent, checked for its action, type and stream. */
    private Intent chosen(Activity activity, String action, String type) {
        // Takes the next intent the activity started, so each click that opens a chooser must be
        // followed by exactly one call here, in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        assertEquals(type, inner.getType());
        return inner;
    }

    /**
     * Registers a launcher activity for the com.whatsapp package so a launch intent for it
     * resolves. Tests that skip this see the path taken when that package is not installed.
     */
    private void installWhatsapp() {
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void opensWithToolbarNavigationHelpAndWhatsappButton() {
        installWhatsapp();
        StatusSaver activity = openWithAccess();
        assertNotNull(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.tool_bar)).getNavigationIcon());
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        // The bar has three items, and the middle one is expected to be disabled.
        assertEquals(3, nav.getMenu().size());
        assertFalse(nav.getMenu().getItem(1).isEnabled());
        assertTrue(current(activity) instanceof StatusFragment);
        // access given: no permission dialog, and the save folder is made
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(saveFolder().isDirectory());

        // Help in the toolbar menu must start Tutorial, and the floating button must start an
        // activity in the com.whatsapp package.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(Tutorial.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.fab).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withoutWhatsappTheButtonOpensItsStorePage() {
        StatusSaver activity = openWithAccess();
        activity.findViewById(R.id.fab).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fileModifiedComparatorSortsOldestFirst() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), STATUSES);
        File[] files = {new File(folder, "a1.jpg"), new File(folder, "b2.mp4"), new File(folder, "c3.jpg")};
        write(files[2], IMAGE);
        files[0].setLastModified(3000);
        files[1].setLastModified(1000);
        files[2].setLastModified(2000);
        Arrays.sort(files, new FileModifiedComparator());
        assertEquals(Arrays.asList("b2.mp4", "c3.jpg", "a1.jpg"), Arrays.asList(files[0].getName(), files[1].getName(), files[2].getName()));
    }

    @Test
    public void withoutAccessShowsPermissionDialogThenPickerAfterGrant() {
        // No permission is granted here, so the screen is expected to start the picker and also
        // show its permission dialog.
        StatusSaver activity = open();
        // the picker opens at the .Statuses folder at once on Android 11+
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The platform reads the INITIAL_URI extra to open the picker at a given folder. Here it
        // must equal the helper's status URI.
        assertEquals(StorageHelper.whatsappStatusUri, picker.intent.getParcelableExtra("android.provider.extra.INITIAL_URI"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Storage Permission", ((TextView) dialog.findViewById(R.id.permission_name)).getText().toString());
        dialog.findViewById(R.id.permissions_btn).performClick();
        assertFalse(dialog.isShowing());
        // The dialog's button must request exactly the two media permissions, in the same order as
        // the storage array.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(storage, request.requestedPermissions);

        // a denied request changes nothing
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The result is delivered by hand with the request's own code, because nothing in the test
        // answers the permission request on its own.
        activity.onRequestPermissionsResult(request.requestCode, storage, denied);
        assertFalse(saveFolder().exists());

        // granted: the folder is made and the dialog explaining the picker shows, then the picker
        shadowOf(app).grantPermissions(storage);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Both steps are needed: the shadow grant makes permission checks pass, while this
        // callback drives the screen's response to the grant.
        activity.onRequestPermissionsResult(request.requestCode, storage, granted);
        assertTrue(saveFolder().isDirectory());
        Dialog saf = ShadowDialog.getLatestDialog();
        assertTrue(saf.isShowing());
        // This time it is Okay on the explanation dialog that launches the picker.
        saf.findViewById(R.id.okayButton).performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(StorageHelper.safRequestCode, picker.requestCode);

        // the picked tree is stored and the statuses show after the screen resumes
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        // The picked tree is stored as a string under uri_status_saver in the myprefs file, and
        // isSafGranted is expected to accept it.
        assertEquals(tree.toString(), activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("uri_status_saver", null));
        assertTrue(StorageHelper.isSafGranted(activity, "uri_status_saver"));
        controller.pause().resume();
        layout(activity);
        // One item is shown, because the images tab lists only a1.jpg.
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void anotherFoldersGrantDoesNotCountAsTheStatusFolder() {
        // Grants the parent Media folder under another tool's key. The status check must not
        // accept it, so the picker still opens even with permissions granted.
        Uri media = DocumentsContract.buildTreeDocumentUri(DOCS, "primary:Android/media/com.whatsapp/WhatsApp/Media");
        app.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putString("uri_chat_recovery", media.toString()).commit();
        // The persisted read grant exists on the resolver, so the only difference from the status
        // case is which tree and key were stored.
        app.getContentResolver().takePersistableUriPermission(media, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shadowOf(app).grantPermissions(storage);
        StatusSaver activity = open();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void statusesTabListsImagesAndVideosOfThePickedFolder() {
        StatusSaver activity = openWithAccess();
        // Each DataModel path is the document URI built from the tree and the file's document ID,
        // not a file system path.
        StatusFragment fragment = (StatusFragment) current(activity);
        assertEquals(1, fragment.imageList.size());
        assertEquals("a1.jpg", fragment.imageList.get(0).name);
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:" + STATUSES + "/a1.jpg").toString(),
                fragment.imageList.get(0).path);
        assertEquals(View.GONE, fragment.noFilesLayout.getVisibility());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        // The play icon is hidden on the image row and shown on the video row once the tab
        // changes.
        assertEquals(View.GONE, row(activity, 0, R.id.iStatus_ivPlay).getVisibility());

        selectTab(activity, 1);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("b2.mp4", ((StatusFragment) current(activity)).videoList.get(0).name);
        assertEquals(View.VISIBLE, row(activity, 0, R.id.iStatus_ivPlay).getVisibility());
    }

    @Test
    public void emptyFoldersShowTheNoFilesViewWhichOpensWhatsapp() {
        // Deleting every file, .nomedia included, leaves the tree with no children. Both tabs and
        // the downloads screen are therefore empty.
        for (File file : new File(Environment.getExternalStorageDirectory(), STATUSES).listFiles()) {
            file.delete();
        }
        installWhatsapp();
        StatusSaver activity = openWithAccess();
        View noFiles = ((StatusFragment) current(activity)).noFilesLayout;
        assertEquals(View.VISIBLE, noFiles.getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());
        noFiles.performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // Clicking the bottom item by its view id switches the navigation host to
        // DownloadsFragment. With nothing saved, its emptyView is expected to show.
        activity.findViewById(R.id.downloadsFragment).performClick();
        layout(activity);
        assertEquals(View.VISIBLE, ((DownloadsFragment) current(activity)).emptyView.getVisibility());
    }

    @Test
    public void saveCopiesTheStatusIntoDcimEvenBeforeTheFolderExists() throws IOException {
        StatusSaver activity = openWithAccess();
        // Removes the whole Status Saver tree under DCIM, which opening the screen created. The
        // save must then recreate both folder levels; assertTrue fails the test if the delete did
        // not complete.
        assertTrue(deleteTree(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Status Saver")));
        // Saves the bound image row. The toast and the copied bytes in DCIM are the two signs of
        // success.
        row(activity, 0, R.id.iStatus_ivSave).performClick();
        assertEquals("Saved successfully!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(saveFolder(), "a1.jpg").toPath()));

        // a status that is gone by now is reported, not saved
        StatusAdapter adapter = (StatusAdapter) list(activity).getAdapter();
        // saveMedia is called directly with a document URI for a file that is not in the tree. The
        // test expects the error toast and no file written.
        StatusAdapter.saveMedia(adapter, new DataModel(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:" + STATUSES + "/gone.jpg").toString(), "gone.jpg"));
        assertEquals("Sorry we can't save file, try with other file.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saveFolder(), "gone.jpg").exists());
    }

    /**
     * Depth-first delete. listFiles returns null for a plain file, so only folders recurse, and
     * each folder is deleted after its children. The return value comes from the final delete of
     * the given file.
     */
    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    @Test
    public void shareViewAndSendAStatus() {
        StatusSaver activity = openWithAccess();
        // The image row's path is a content URI string. Share, view and send must all carry that
        // same URI.
        String image = ((StatusFragment) current(activity)).imageList.get(0).path;
        row(activity, 0, R.id.iStatus_ivShare).performClick();
        assertEquals(Uri.parse(image), chosen(activity, Intent.ACTION_SEND, "image/*").getParcelableExtra(Intent.EXTRA_STREAM));
        row(activity, 0, R.id.iStatus_ivLogo).performClick();
        Intent view = chosen(activity, Intent.ACTION_VIEW, "image/*");
        assertEquals(Uri.parse(image), view.getData());
        // the viewer may read the status it is handed
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        row(activity, 0, R.id.iStatus_ivWhatsapp).performClick();
        // The send button starts its intent directly, aimed at the com.whatsapp package with no
        // chooser.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.parse(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // On the videos tab, sharing must use the video MIME type.
        selectTab(activity, 1);
        row(activity, 0, R.id.iStatus_ivShare).performClick();
        chosen(activity, Intent.ACTION_SEND, "video/*");
    }

    @Test
    public void downloadsTabListsSavedFilesToViewAndShareThroughTheFileProvider() throws IOException {
        StatusSaver activity = openWithAccess();
        // Saving a1.jpg and writing c3.mp4 straight into the save folder give the downloads screen
        // one image and one video.
        row(activity, 0, R.id.iStatus_ivSave).performClick();
        write(new File(saveFolder(), "c3.mp4"), VIDEO);

        activity.findViewById(R.id.downloadsFragment).performClick();
        layout(activity);
        DownloadsFragment fragment = (DownloadsFragment) current(activity);
        assertEquals(1, fragment.images.size());
        assertEquals(1, fragment.videos.size());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        row(activity, 0, R.id.iDownload_ivShare).performClick();
        // Saved files are shared through the app's FileProvider authority, not as document URIs.
        Uri stream = chosen(activity, Intent.ACTION_SEND, "image/*").getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.obvotec.status.saver.provider", stream.getAuthority());
        row(activity, 0, R.id.iDownload_ivLogo).performClick();
        assertEquals(stream, chosen(activity, Intent.ACTION_VIEW, "image/*").getData());
        // the provider maps the URI back to the saved file
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class)
                .create(app.getPackageManager().resolveContentProvider(stream.getAuthority(), PackageManager.GET_META_DATA));
        // The query must return the display name a1.jpg and the size 4, the length of IMAGE. This
        // shows the URI maps back to the saved copy.
        try (Cursor cursor = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("a1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(IMAGE.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        selectTab(activity, 1);
        row(activity, 0, R.id.iDownload_ivShare).performClick();
        chosen(activity, Intent.ACTION_SEND, "video/*");
    }
}
