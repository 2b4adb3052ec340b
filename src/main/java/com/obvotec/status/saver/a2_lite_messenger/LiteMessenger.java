/*
 * Screen with a country-code picker, a number field, a message field and a wrapping set of
 * quick-message chips, plus banner and interstitial ads when premium is not unlocked.
 * QuickMessageAdapter gives each chip a QuickMessageClickListener that holds the chip's template
 * and a TemplateListener. Through that TemplateListener it reaches this activity and writes the
 * template text into messageInput. The clear and send buttons get listener objects built with this
 * activity and an int. Failed interstitial loads are retried on retryHandler with growing delays,
 * and onDestroy clears those pending retries before destroying both ads.
 */
package com.obvotec.status.saver.a2_lite_messenger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import views.ItemInflater;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hbb20.CountryCodePicker;
import com.obvotec.status.saver.R;
import com.obvotec.status.saver.main.Tutorial;

import listeners.SendMessageClickListener;
import templates.ClearNumberClickListener;
import templates.MessageTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class LiteMessenger extends AppCompatActivity {

    public CountryCodePicker countryCodePicker;
    public EditText numberInput;
    public EditText messageInput;
    public CardView clearText;
    public CardView clearNumber;
    public CardView sendMessage;
    public RecyclerView quickMsg;
    public List<MessageTemplate> messageTemplates;

    /**
     * Number of interstitial load failures in a row. It is reset to 0 on a successful load, and
     * the back-off uses it only up to 6.
     */
    public int adLoadFailures = 0;
    public MaxInterstitialAd interstitialAd;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, and retries run on that thread.
     */
    public final Handler retryHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_messenger);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        SharedPreferences sharedPreferences1 = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences1.edit();
        // Ads are set up only when isPremiumUnlocked is false or absent. Otherwise interstitialAd
        // stays null, which onDestroy checks.
        if (!(sharedPreferences1.getBoolean("isPremiumUnlocked", false))) {
            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
            interstitialAd.setListener(new MaxAdListener() {
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    interstitialAd.loadAd();
                }
                // After an interstitial is closed, a new load starts so another ad can be ready.
                public void onAdHidden(MaxAd ad) {
                    interstitialAd.loadAd();
                }
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    adLoadFailures++;
                    // The delay doubles with each failure, and the exponent is capped at 6. For
                    // example, 1 failure gives 2^1 = 2 s, 3 failures give 8 s, and 6 or more give
                    // 64 s.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adLoadFailures)));

                    // Retry after an exponential back-off delay
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.loadAd();
                        }
                    }, delayMillis);
                }

                public void onAdClicked(MaxAd ad) {
                }

                public void onAdDisplayed(MaxAd ad) {
                }

                public void onAdLoaded(MaxAd ad) {
                    // A success resets the back-off, so the next failure waits only 2 s again.
                    adLoadFailures = 0;
                }
            });
            // First load, which starts the retry cycle above if it fails.
            interstitialAd.loadAd();
        }
        // Reads the same preferences file and key again, so the banner follows the same premium
        // rule as the interstitial.
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sharedPreferences.edit();
        if (!(sharedPreferences.getBoolean("isPremiumUnlocked", false))) {
            MaxAdView adView = findViewById(R.id.adView);
            adView.loadAd();
            // The banner starts hidden. BannerAdListener makes it visible once an ad loads or is
            // displayed.
            adView.setVisibility(View.GONE);

            adView.setListener(new BannerAdListener(adView));
        }

        countryCodePicker = findViewById(R.id.ccp);
        numberInput = findViewById(R.id.number);
        messageInput = findViewById(R.id.messageField);
        clearText = findViewById(R.id.clearText);
        clearNumber = findViewById(R.id.clearNumber);
        sendMessage = findViewById(R.id.sendMessage);
        quickMsg = findViewById(R.id.quickMsg);
        numberInput.requestFocus();
        // The array contains "Hey man!" and "Hey dude!" twice each, so each of them appears as two
        // separate chips.
        MessageTemplate[] templates = {
                new MessageTemplate("Hi"),
                new MessageTemplate("Hello"),
                new MessageTemplate("How r u ?"),
                new MessageTemplate("Fine"),
                new MessageTemplate("Good"),
                new MessageTemplate("Good Morning"),
                new MessageTemplate("Good Afternoon"),
                new MessageTemplate("Good Evening"),
                new MessageTemplate("Good Night"),
                new MessageTemplate("Hey!"),
                new MessageTemplate("Hey there!"),
                new MessageTemplate("Hey man!"),
                new MessageTemplate("Hey dude!"),
                new MessageTemplate("What’s up?"),
                new MessageTemplate("Sup??"),
                new MessageTemplate("Everything OK?"),
                new MessageTemplate("Doing OK?"),
                new MessageTemplate("Hey girl!"),
                new MessageTemplate("Hey bro!"),
                new MessageTemplate("Hey man!"),
                new MessageTemplate("Hey buddy!"),
                new MessageTemplate("Yo!"),
                new MessageTemplate("Happy"),
                new MessageTemplate("Hey dude!"),
                new MessageTemplate("Sad"),
                new MessageTemplate("Bad")
        };
        messageTemplates = new ArrayList<>();
        // Replaces the list from the line above with a fixed-size list backed by the array.
        // Setting an element works, but adding or removing one throws
        // UnsupportedOperationException.
        messageTemplates = Arrays.asList(templates);
        // Chips are laid out left to right and wrap onto a new line when a row is full, aligned to
        // the start.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(LiteMessenger.this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        quickMsg.setLayoutManager(manager);
        // TemplateListener carries this activity into each chip's click handler.
        QuickMessageAdapter adapter = new QuickMessageAdapter(messageTemplates, new TemplateListener());
        quickMsg.setAdapter(adapter);
        clearNumber.setOnClickListener(new ClearNumberClickListener(this, 0));
        clearText.setOnClickListener(new androidx.navigation.ClearOrTutorialClickListener(this, 1));
        sendMessage.setOnClickListener(new SendMessageClickListener(this, 2));
    }

    @Override
    public void onDestroy() {
        // Drops pending ad retries so they no longer hold this screen, then releases the ads.
        retryHandler.removeCallbacksAndMessages(null);
        // interstitialAd is null when premium was unlocked at creation, hence the check. The
        // banner view is destroyed in either case.
        if (interstitialAd != null) interstitialAd.destroy();
        ((MaxAdView) findViewById(R.id.adView)).destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater inflate = getMenuInflater();
        inflate.inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the help item is handled here. Any other item, including the toolbar's up arrow,
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_help:
                startActivity(new Intent(this, Tutorial.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Gives a picked quick message access to this screen's message field.
    public final class TemplateListener implements QuickMessageAdapter.ItemClickListener {
        /**
         * Captures the enclosing activity. QuickMessageClickListener reads messageInput through
         * this field after a cast.
         */
        public final LiteMessenger messenger = LiteMessenger.this;
    }

    /**
     * Static adapter that shows each MessageTemplate's text in one row, using the list it was
     * given without copying it. Clicks go out through the ItemClickListener passed in.
     */
    public static final class QuickMessageAdapter extends RecyclerView.Adapter<QuickMessageAdapter.MessageViewHolder> {
        public List<MessageTemplate> messages;
        public ItemClickListener clickListener;

        public QuickMessageAdapter(List<MessageTemplate> messages, ItemClickListener clickListener) {
            this.messages = messages;
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ItemInflater.inflate(parent, R.layout.model_direct_chat_hints, parent, false);
            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            MessageTemplate message = messages.get(position);

            holder.textView.setText(message.text);
            // A new listener is made on every bind, so a recycled row always writes the template
            // now at its position and not the one it showed before.
            holder.itemView.setOnClickListener(new QuickMessageClickListener(clickListener, message));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public final class MessageViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public MessageViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
            }
        }

        /**
         * Declares no methods. QuickMessageClickListener casts any implementation to
         * TemplateListener, so any other class passed in would throw ClassCastException on click.
         */
        public interface ItemClickListener {
        }
    }
}
