/*
 * Click handler shared by several screens and dialogs, choosing its action from an id fixed at
 * construction and casting the untyped target to match. Id 0 asks a ChatLocker to request the
 * battery exemption. Id 1 clears the TextStyler search box. Id 2 shows an interstitial to
 * non-premium users, then launches WhatsApp, falling back to its Play Store page and then to a
 * toast. Id 3 shows an Auto Responder tutorial, id 4 dismisses a plain Dialog, and any other id
 * dismisses a ChoiceDialog. A mismatched target throws ClassCastException when clicked.
 */
package app.chatlock.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.inmobi.ads.R;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.a5_chat_locker.ChatLocker;
import com.obvotec.status.saver.a7_text_styler.TextStyler;
import com.obvotec.status.saver.a8_friend_search.FriendSearch;
import com.obvotec.status.saver.main.Tutorial;

import app.listeners.DialogDismissListener;

public final class TertiaryActionListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick. Ids 0 to 4 each have their own case, and every other value is
     * treated as a ChoiceDialog.
     */
    public final int actionId;
    public final Object target;

    @Override
    public final void onClick(View v)
    {
        switch (actionId) {
            case 0:
                // The target must be the ChatLocker screen; the request itself is made by
                // ChatLocker.
                ChatLocker.requestBatteryExemption((ChatLocker) target);
                break;
            // setText("") on the field also fires any text watchers the screen has registered on
            // it.
            case 1:
                ((TextStyler) target).searchInput.setText("");
                break;
            case 2:
            {
                FriendSearch friendSearch = (FriendSearch) target;
                // Premium state is read from the preferences file named by the app_name string
                // resource.
                SharedPreferences sharedPref = friendSearch.getSharedPreferences(friendSearch.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // A missing key counts as not premium, and an ad that is not ready is skipped
                // rather than waited for.
                if (!sharedPref.getBoolean("isPremiumUnlocked", false))
                {
                    if (friendSearch.interstitialAd.isReady())
                        friendSearch.interstitialAd.showAd();
                }
                // Opens WhatsApp, falling back to its store page.
                Intent launchIntent = friendSearch.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                try
                {
                    // No launch intent means WhatsApp is not installed.
                    if (launchIntent == null) throw new ActivityNotFoundException();
                    // The launch intent is non-null here. startActivity can still throw
                    // ActivityNotFoundException, which takes the same store fallback.
                    startActivitySafely(friendSearch, launchIntent);
                }
                catch (ActivityNotFoundException ex)
                {
                    try
                    {
                        Intent openWhatsApp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                        startActivitySafely(friendSearch, openWhatsApp);
                    }
                    catch (ActivityNotFoundException ex1)
                    {
                        // No installed app can open the store link either, so the user only gets a
                        // toast.
                        Toast.makeText(friendSearch, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(friendSearch, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3:
            {
                // Id 3 requires a Tutorial target; the dialog is built like the other tutorial
                // dialogs, full width with a transparent background.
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

                tutTitle.setText("Auto Responder");
                feature.setText("1. Reply to messages automatically.\n2. Manage and reply businesses when you're away.\n3. Set Custom Replies for Custom Messages.");
                howto.setText("1. Allow Required Permissions including notification permission" +
                        "\n2. Turn on Auto Reply Settings, Choose Platform and Select Quick Reply. " +
                        "\n3. Create Custom Replies and Custom Contacts for more control. " +
                        "\n4. That's it, app will do the rest.");

                // DialogDismissListener is given the dialog and the value 2.
                okayCard.setOnClickListener(new DialogDismissListener(dialog, 2));
                dialog.show();
                break;
            }
            case 4:
            {
                // Case 4 accepts any Dialog.
                Dialog dialog2 = (Dialog) target;
                dialog2.dismiss();
                break;
            }
            default:
            {
                // The default cast is narrower than case 4, so a plain Dialog passed with an
                // unmatched id fails here.
                Dialog dialog3 = (dialogs.Dialogs.ChoiceDialog) target;
                dialog3.dismiss();
                break;
            }
        }
    }

    public TertiaryActionListener(Object mTarget, int mActionId)
    {
        // No range check is made, so any int is accepted and unmatched values reach the default
        // branch.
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
