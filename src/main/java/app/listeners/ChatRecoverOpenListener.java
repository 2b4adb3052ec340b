/*
 * Handles a click from the home screen: kind 0 runs the home screen's shared action, while every
 * other kind launches the chat-recovery screen. Users without premium see the home screen's
 * interstitial first, if it is ready. Otherwise the screen opens straight away. The start goes
 * through a helper that logs before launching.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.inmobi.ads.R;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a4_recover_chats.ChatRecover;
import com.obvotec.status.saver.main.Home;

public final class ChatRecoverOpenListener implements View.OnClickListener {

    public final Home home;
    public final int kind;

    public ChatRecoverOpenListener(Home home, int kind) {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                home.handleHomeAction();
                break;
            default:
                SharedPreferences pref = home.getSharedPreferences(home.getResources().getString(R.string.app_name),Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Premium state comes from the preferences file named after the app-name string
                // resource, and defaults to false when the key is absent.
                boolean isUnlocked = pref.getBoolean("isPremiumUnlocked",false);
                if (!isUnlocked && home.interstitialAd.isReady()) {
                    home.interstitialAd.showAd();
                }
                startActivityWithLog(home, new Intent(home, ChatRecover.class));
                break;
        }
    }

    /**
     * Writes a log line, then starts the intent; for a null intent only the log line happens.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
