/*
 * Click handler shared by several screens and dialogs. It picks its action from an id fixed at
 * construction and casts the untyped target to what that id expects. Id 0 hands a ChatLocker to
 * its permission dismiss routine. Id 1 shows an interstitial to non-premium users, then opens
 * SearchContacts. Id 2 shows a Chat Recover tutorial dialog on a Tutorial screen. Id 3 dismisses a
 * plain Dialog, and any other id dismisses a ChoiceDialog. A target of the wrong type throws
 * ClassCastException when clicked.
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

import androidx.cardview.widget.CardView;

import com.inmobi.ads.R;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a5_chat_locker.ChatLocker;
import com.obvotec.status.saver.a8_friend_search.FriendSearch;
import com.obvotec.status.saver.a8_friend_search.SearchContacts;
import com.obvotec.status.saver.main.Tutorial;

public final class SecondaryActionListener implements View.OnClickListener
{
    public final int actionId;
    /**
     * Declared as Object so one class can hold either activities or dialogs; the type is checked
     * only at the cast in onClick.
     */
    public final Object target;

    @Override
    public final void onClick(View view)
    {
        switch (actionId)
        {
            case 0:
                ChatLocker.handlePermissionDismiss((ChatLocker) target);
                break;
            case 1:
            {
                FriendSearch friendSearch = (FriendSearch) target;
                // Premium state is read from the preferences file named by the app_name string
                // resource.
                SharedPreferences sharedPref = friendSearch.getSharedPreferences(friendSearch.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // A missing key counts as not premium, and an ad that is not ready is skipped.
                if (!sharedPref.getBoolean("isPremiumUnlocked", false))
                {
                    if (friendSearch.interstitialAd.isReady())
                        friendSearch.interstitialAd.showAd();
                }
                // SearchContacts opens straight after showAd, without waiting for the ad to close.
                startActivitySafely(friendSearch,new Intent(friendSearch, SearchContacts.class));
                break;
            }
            case 2:
            {
                // Id 2 requires a Tutorial target; the dialog is built the same way as the other
                // tutorial dialogs.
                Tutorial tutorial = (Tutorial) target;
                Dialog dialog = new Dialog(tutorial);
                dialog.requestWindowFeature(  Window.FEATURE_NO_TITLE);
                dialog.setContentView(com.obvotec.status.saver.R.layout.tutorial_dialog);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                TextView tutTitle = dialog.findViewById(com.obvotec.status.saver.R.id.tutTitle);
                TextView feature = dialog.findViewById(com.obvotec.status.saver.R.id.featureText);
                TextView howto = dialog.findViewById(com.obvotec.status.saver.R.id.howToText);
                CardView okayCard = dialog.findViewById(com.obvotec.status.saver.R.id.okayCard);

                tutTitle.setText("Chat Recover");
                feature.setText("1. Recover deleted chats.\n2. Recover deleted media files.");
                howto.setText("1. Allow all the required permissions. \n2. That's it, app will do the rest.");

                // The okay card is given the dialog and the value 5.
                okayCard.setOnClickListener(new ChatRecoverOkayListener(dialog, 5));
                dialog.show();
                break;
            }
            case 3:
            {
                // Case 3 accepts any Dialog. The default cast is narrower, so a plain Dialog
                // passed with an unmatched id fails at the cast.
                Dialog dialog2 = (Dialog) target;
                dialog2.dismiss();
                break;
            }
            default:
            {
                Dialog dialog3 = (dialogs.Dialogs.ChoiceDialog) target;
                dialog3.dismiss();
                break;
            }
        }
    }
    public SecondaryActionListener( Object mTarget, int mActionId) {
        actionId = mActionId;
        target = mTarget;
    }

    // Starts the activity only when an intent is given.
    public static void startActivitySafely(Context context, Intent intent) {
        // Logs each call first, then ignores a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
