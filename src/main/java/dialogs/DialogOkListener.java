package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler shared by several screens; kind picks the branch and the type that target must be.
 */
public final class DialogOkListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogOkListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The target must be of the type its kind expects, or the click throws ClassCastException.
        // Unlisted kinds do nothing.
        switch (kind) {
            case 3: {
                // Friend Search's auto search card: the interstitial first unless premium.
                com.obvotec.status.saver.a8_friend_search.FriendSearch friendSearch = (com.obvotec.status.saver.a8_friend_search.FriendSearch) target;
                android.content.SharedPreferences sharedPref = friendSearch.getSharedPreferences(friendSearch.getResources().getString(com.obvotec.status.saver.R.string.app_name), android.content.Context.MODE_PRIVATE);
                // Premium is read from preferences named after the app_name string. A missing key
                // counts as not premium.
                if (!sharedPref.getBoolean("isPremiumUnlocked", false)) {
                    // With no ad ready nothing is shown. AutoSearch opens in every case, right
                    // after the ad call.
                    if (friendSearch.interstitialAd.isReady())
                        friendSearch.interstitialAd.showAd();
                }
                friendSearch.startActivity(new android.content.Intent(friendSearch, com.obvotec.status.saver.a8_friend_search.AutoSearch.class));
                break;
            }
            // "Yes" to fingerprint unlock after setting the Chat Locker PIN: on, then ChatLocker
            case 2: {
                com.obvotec.status.saver.a5_chat_locker.Locker locker = (com.obvotec.status.saver.a5_chat_locker.Locker) target;
                // Stored before leaving, so the next lock screen offers the fingerprint prompt.
                locker.fingerprintHelper.setEnabled(true);
                locker.onUnlocked();
                break;
            }
            // the same for the app PIN: on, then Home (or back to the settings)
            case 5: {
                com.obvotec.status.saver.main.PPFLock ppfLock = (com.obvotec.status.saver.main.PPFLock) target;
                // Stored before leaving, so the next app PIN lock offers the fingerprint prompt.
                ppfLock.fingerprintHelper.setEnabled(true);
                com.obvotec.status.saver.main.PPFLock.unlock(ppfLock);
                break;
            }
            // Kind 6 only closes the given dialog.
            case 6:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
