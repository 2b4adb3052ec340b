/*
 * One click handler class serves several screens: it picks its behaviour from an action id fixed
 * at construction and casts the stored activity to the screen that id expects. Id 0 sends a
 * ChatLocker user to accessibility settings and refreshes its status display. Ids 1 and 2 show an
 * interstitial ad to users without the premium flag, then open another screen. Any other id shows
 * a tutorial dialog on a Tutorial screen. If the activity's real type does not match the id, the
 * cast throws ClassCastException when clicked.
 */
package app.chatlock.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.inmobi.ads.R;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a5_chat_locker.ChatLocker;
import com.obvotec.status.saver.a7_text_styler.TextStyler;
import com.obvotec.status.saver.a8_friend_search.FavoriteContacts;
import com.obvotec.status.saver.a8_friend_search.FriendSearch;
import com.obvotec.status.saver.main.Home;
import com.obvotec.status.saver.main.Tutorial;

public final class MainActionListener implements View.OnClickListener
{
     /**
      * Chooses the branch in onClick. Only 0, 1 and 2 have their own cases; every other value
      * falls to the tutorial dialog.
      */
     public final int actionId;
     public final AppCompatActivity activity;

    @Override
    public final void onClick(View view)
    {
        switch (actionId)
        {
            case 0:
            {
                ChatLocker locker = (ChatLocker) activity;
                // Settings open only while the service is off, and the check is made again below.
                if (!ChatLocker.isAccessibilityServiceEnabled(locker))
                {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivitySafely(locker, intent);
                }
                // The flag is only ever set to true here, never cleared, so a service turned off
                // later leaves it as it was.
                if (ChatLocker.isAccessibilityServiceEnabled(locker))
                    locker.accessibilityEnabled = true;
                // Both refresh calls run whether or not settings were opened.
                locker.updateAccessibilityStatus();
                locker.updatePermissionUI();
                break;
            }
            case 1:
            {
                FriendSearch friendSearch = (FriendSearch) activity;
                // Preferences come from the file named by the app_name string resource.
                SharedPreferences sharedPref = friendSearch.getSharedPreferences(friendSearch.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // A missing key counts as not premium, so the ad is offered.
                if (!sharedPref.getBoolean("isPremiumUnlocked", false))
                {
                    // An ad that is not ready is skipped, not waited for.
                    if (friendSearch.interstitialAd.isReady())
                        friendSearch.interstitialAd.showAd();
                }
                // FavoriteContacts starts straight after showAd, without waiting for the ad to
                // close.
                startActivitySafely(friendSearch,new Intent(friendSearch, FavoriteContacts.class));
                break;
            }
            case 2:
            {
                // Same ad check as case 1, but on Home, after which TextStyler opens.
                Home home = (Home) activity;
                SharedPreferences sharedPref = home.getSharedPreferences(home.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                if (!sharedPref.getBoolean("isPremiumUnlocked", false))
                {
                    if (home.interstitialAd.isReady())
                        home.interstitialAd.showAd();
                }
                startActivitySafely(home,new Intent(home, TextStyler.class));
                break;
            }
            default:
            {
                // Any id other than 0, 1 or 2 requires a Tutorial activity.
                Tutorial tutorial = (Tutorial) activity;
                Dialog dialog = new Dialog(tutorial);
                dialog.requestWindowFeature(  Window.FEATURE_NO_TITLE);
                dialog.setContentView(com.obvotec.status.saver.R.layout.tutorial_dialog);
                // A transparent window background lets the layout's own shape show. The dialog
                // spans the full width and wraps its content's height.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                TextView tutTitle = dialog.findViewById(com.obvotec.status.saver.R.id.tutTitle);
                TextView feature = dialog.findViewById(com.obvotec.status.saver.R.id.featureText);
                TextView howto = dialog.findViewById(com.obvotec.status.saver.R.id.howToText);
                CardView okayCard = dialog.findViewById(com.obvotec.status.saver.R.id.okayCard);

                // The three texts fill the shared tutorial layout with this screen's content.
                tutTitle.setText("Lite Messenger");
                feature.setText("1. Send message to any Whatsapp Number without saving it in your Contact List.\n2. Send Quick message without typing.");
                howto.setText("1. Open Direct Chat.\n2. Type or paste the number & message and Send it.");

                // The okay card is given the dialog and the value 2.
                okayCard.setOnClickListener(new templates.ClearNumberClickListener(dialog, 2));

                // setCancelable(true) above lets back or an outside touch close the dialog without
                // the okay card.
                dialog.show();
                break;
            }
        }
    }

    public MainActionListener(AppCompatActivity mActivity,
        int mActionId) {
        actionId = mActionId;
        activity = mActivity;
    }

    // Starts the activity only when an intent is given.
    public static void startActivitySafely(Context context, Intent intent) {
        // Every call is logged before the null check, so a null intent is logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
