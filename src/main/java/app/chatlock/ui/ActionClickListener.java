/*
 * Routes clicks from several screens through one listener, choosing the behaviour by actionId and
 * casting target to the type that id expects. Ids 0 and 3 leave a lock screen, 1 may show an ad
 * before opening the created-contacts list, 2 shares scanned QR text, 4 builds and shows a
 * tutorial dialog, and any other id closes a dialog. The constructor pairs the id with its target,
 * and the two must agree or the cast fails when the click arrives. startActivitySafely is the
 * single place where these branches launch activities.
 */
package app.chatlock.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.inmobi.ads.R;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a5_chat_locker.Locker;
import com.obvotec.status.saver.a8_friend_search.CreatedContacts;
import com.obvotec.status.saver.a8_friend_search.FriendSearch;
import com.obvotec.status.saver.a9_qr_scanner.QRScanner;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.PPFLock;
import com.obvotec.status.saver.main.Tutorial;
import dialogs.DialogOkListener;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 4 each have their own branch. Any other value falls to the default, which expects
     * target to be a Dialog.
     */
    public final int actionId;
    /**
     * Must be a Locker, FriendSearch, QRScanner, PPFLock, Tutorial or Dialog as actionId requires.
     * Otherwise the click throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                Locker self = (Locker) target;
                self.fingerprintHelper.setEnabled(false);
                self.onUnlocked();
                break;
            }
            case 1: {
                FriendSearch self = (FriendSearch) target;
                // Preferences live in a private file named after the app_name string. A missing
                // "isPremiumUnlocked" key reads as false, so the ad path is taken.
                SharedPreferences shp = self.getSharedPreferences(self.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = shp.edit();
                Boolean isAdsRemoved = shp.getBoolean("isPremiumUnlocked", false);
                if (!isAdsRemoved) {
                    // The ad is shown only if it has loaded. CreatedContacts is started right
                    // after in every case, so an unready ad never blocks navigation.
                    if (self.interstitialAd.isReady()) self.interstitialAd.showAd();
                }
                startActivitySafely(self, new Intent(self, CreatedContacts.class));
                break;
            }
            case 2: {
                QRScanner self = (QRScanner) target;
                // The text is read from QRScanner's static resultText, not from the clicked view.
                // Empty text produces a toast and no share.
                if (QRScanner.resultText.getText().toString().isEmpty()) {
                    Toast.makeText(self, "Please scan a QR code", Toast.LENGTH_SHORT).show();
                } else {
                    String text = QRScanner.resultText.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    // Wrapping ACTION_SEND in a chooser lets the user pick the target app for the
                    // plain-text result each time.
                    startActivitySafely(self, Intent.createChooser(intent, "Share URL"));
                }
                break;
            }
            case 3: {
                PPFLock self = (PPFLock) target;
                self.fingerprintHelper.setEnabled(false);
                // Without a "fromSettings" extra the lock screen was the entry point, so Home is
                // started before finishing. With the extra it only finishes, returning to the
                // caller.
                if (self.getIntent().getStringExtra("fromSettings") == null) {
                    startActivitySafely(self, new Intent(self, Home.class));
                    self.finish();
                } else {
                    self.finish();
                }
                break;
            }
            case 4: {
                Tutorial self = (Tutorial) target;
                Dialog dialog = new Dialog(self);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(com.obvotec.status.saver.R.layout.tutorial_dialog);
                // A transparent window background lets the layout's own shape show. The layout
                // then spans the screen width, and its height wraps the content.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                TextView tutTitle = dialog.findViewById(com.obvotec.status.saver.R.id.tutTitle);
                TextView tutFeature = dialog.findViewById(com.obvotec.status.saver.R.id.featureText);
                TextView tutHowTo = dialog.findViewById(com.obvotec.status.saver.R.id.howToText);
                tutTitle.setText("Status Saver");
                tutFeature.setText("1. Saves Whatsapp Stories in your device.\n\n2. Story photos and videos will stay forever");
                tutHowTo.setText("1. Allow Required Permissions. Open Whatsapp and View Stories. \n\n2. Come back to this app and download the stories.");
                CardView okCard = dialog.findViewById(com.obvotec.status.saver.R.id.okayCard);
                okCard.setOnClickListener(new DialogOkListener(dialog, 6));
                dialog.show();
                break;
            }
            // Catch-all for unknown ids: the target is assumed to be a Dialog and dismissed.
            default: ((Dialog) target).dismiss(); break;
        }
    }

    /**
     * Logs a fixed line on every call, then starts the intent. A null intent returns right after
     * logging, without starting anything.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
