package app.statussaver;

import android.view.View;

import com.obvotec.status.saver.main.Tutorial;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class NoFilesClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NoFilesClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind does nothing, and target must have the type its branch casts to, or
        // ClassCastException is thrown.
        switch (kind) {
            case 0:
            case 1: {
                // Status Saver's empty statuses or downloads view (0), Recover Chats' empty media
                // view (1): opens the messenger, where statuses are watched and media arrives, as
                // the screen's button does; nothing when it is missing.
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
                android.content.Intent launchIntent = fragment.requireActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                com.obvotec.status.saver.a1_status_saver.StatusSaver.startActivitySafely(fragment.requireActivity(), launchIntent);
                break;
            }
            case 2: {
                // Chat Locker's add button: AccessibilityServ stores the next chat opened in the
                // messenger and brings the user back.
                com.obvotec.status.saver.a5_chat_locker.ChatLocker locker = (com.obvotec.status.saver.a5_chat_locker.ChatLocker) target;
                // The service is what records the chat, so without it the user is sent to settings
                // and no lock is requested.
                if (!com.obvotec.status.saver.a5_chat_locker.ChatLocker.isAccessibilityServiceEnabled(locker)) {
                    android.widget.Toast.makeText(locker, "Please allow Accessibility Service Permission", android.widget.Toast.LENGTH_SHORT).show();
                    locker.startActivity(new android.content.Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    break;
                }
                // Set before the messenger opens, so the flag is already on when the next chat is
                // shown.
                com.obvotec.status.saver.a5_chat_locker.ChatLocker.lockRequested = true;
                android.content.Intent launchIntent = locker.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (launchIntent == null) {
                    android.widget.Toast.makeText(locker, "Whatsapp is not installed", android.widget.Toast.LENGTH_SHORT).show();
                    break;
                }
                android.widget.Toast.makeText(locker, "Open the chat you want to lock", android.widget.Toast.LENGTH_SHORT).show();
                locker.startActivity(launchIntent);
                break;
            }
            case 3: {
                // Friend Search's messenger contacts card: the interstitial first unless premium.
                com.obvotec.status.saver.a8_friend_search.FriendSearch friendSearch = (com.obvotec.status.saver.a8_friend_search.FriendSearch) target;
                android.content.SharedPreferences sharedPref = friendSearch.getSharedPreferences(friendSearch.getResources().getString(com.obvotec.status.saver.R.string.app_name), android.content.Context.MODE_PRIVATE);
                // A missing key counts as not premium. The file is the one named by the app_name
                // string.
                if (!sharedPref.getBoolean("isPremiumUnlocked", false)) {
                    // The ad is not waited for; the contacts screen starts straight after, whether
                    // or not an ad was ready.
                    if (friendSearch.interstitialAd.isReady())
                        friendSearch.interstitialAd.showAd();
                }
                friendSearch.startActivity(new android.content.Intent(friendSearch, com.obvotec.status.saver.a8_friend_search.WAContacts.class));
                break;
            }
            case 4:
                // target must be a Tutorial screen for this kind.
                Tutorial.showTutorialDialog((Tutorial) target, "Chat Locker",
                        "1. Lock your private chats with a PIN or fingerprint.\n2. Nobody can open a locked chat without it.",
                        "1. Set your PIN and allow the accessibility permission.\n2. Tap + and open the chat you want to lock in Whatsapp.");
                break;
        }
    }
}
