package listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a2_lite_messenger.LiteMessenger;

/**
 * Click handler of the lite messenger; kind picks the branch and the type that target must be.
 */
public final class SendMessageClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SendMessageClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 2 is handled, and target must then be a LiteMessenger; any other kind ignores
        // the click.
        switch (kind) {
            case 2: {
                // Send: opens WhatsApp's click-to-chat link for the country code plus the typed
                // number, with the typed message; non-premium users first see the interstitial.
                LiteMessenger messenger = (LiteMessenger) target;
                SharedPreferences pref = messenger.getSharedPreferences(messenger.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                // The ad is shown only when it is loaded, and the chat link opens in the same
                // click either way.
                if (!pref.getBoolean("isPremiumUnlocked", false) && messenger.interstitialAd.isReady()) {
                    messenger.interstitialAd.showAd();
                }
                // The link takes digits only, without "+", spaces or dashes.
                String number = messenger.countryCodePicker.getSelectedCountryCode()
                        + messenger.numberInput.getText().toString().replaceAll("[^0-9]", "");
                String message = messenger.messageInput.getText().toString();
                // Only the message is URL-encoded, since the number is digits already. Example:
                // code 91 and "98765 43210" give phone=919876543210.
                Uri link = Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(message));
                messenger.startActivity(new Intent(Intent.ACTION_VIEW, link));
                break;
            }
        }
    }
}
