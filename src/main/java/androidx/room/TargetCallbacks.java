/*
 * Gathers five single-method callbacks that each act on the object given at construction. apply
 * begins a transaction on a RoomDatabase, and then forwards a task's outcome into a
 * TaskCompletionSource. onResponse parses a JSON reply with country fields and sets the AppLovin
 * do-not-sell flag from it. onDefaultDisplayChanged passes the display to m_2.a, and
 * onPreferenceClick opens the app's store listing through loggedStartActivity.
 */
package androidx.room;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Display;

import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.volley.Response;
import com.applovin.exoplayer2.m.m_2;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.main.Home;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.PinSettingsFragment;

/**
 * The field target is cast differently by each callback. An instance must therefore be built
 * with the object type that matches the callback it is registered for, or that callback throws
 * ClassCastException.
 */
public final class TargetCallbacks implements Function, m_2.b_2.a_2, Continuation, Response.Listener, Preference.OnPreferenceClickListener {
    // the object each callback works on
    public final Object target;

    public TargetCallbacks(Object obj) {
        this.target = obj;
    }

    /**
     * Writes a fixed SafeDK log line first, then starts the activity unless intent is null, in
     * which case nothing starts; anything startActivity throws reaches the caller.
     */
    public static void loggedStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * The argument is ignored: the transaction begins on target, and it stays open until the
     * caller ends it.
     */
    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        ((RoomDatabase) this.target).beginTransaction();
        return null;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        // trySetResult and trySetException return false instead of throwing when the source is
        // already complete, so only the first outcome is kept.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task that reports no exception makes this throw NullPointerException and
            // leaves the source incomplete.
            Objects.requireNonNull(exception);
            taskCompletionSource.trySetException(exception);
        }
        return null;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        Home home = (Home) this.target;
        String str = (String) obj;
        Objects.requireNonNull(home);
        try {
            JSONObject jSONObject = new JSONObject(str);
            Log.e(home.tag, "onResponse: " + jSONObject);
            Log.e(home.tag, "onResponse: country code: " + jSONObject.getString("countryCode"));
            // Any one match sets true: for example country "Germany", countryCode "DE" and
            // regionName "Bavaria" give false, while regionName "California" alone gives true. A
            // missing field makes getString throw JSONException, which is caught below, and the
            // flag is left unchanged.
            AppLovinPrivacySettings.setDoNotSell(jSONObject.getString("country").equals("United States") || jSONObject.getString("countryCode").equals("US") || jSONObject.getString("country").equals("USA") || jSONObject.getString("regionName").equals("California"), home);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // com.applovin.exoplayer2.m.m_2.b_2.a_2
    public final void onDefaultDisplayChanged(Display display) {
        m_2.a((m_2) this.target, display);
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        PinSettingsFragment pinSettingsFragment = (PinSettingsFragment) this.target;
        Objects.requireNonNull(pinSettingsFragment);
        try {
            loggedStartActivity(pinSettingsFragment, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pinSettingsFragment.requireContext().getPackageName())));
            return false;
        } catch (ActivityNotFoundException unused) {
            // Reached only when no activity handles the market URI; the same listing is opened
            // through the https store address instead.
            loggedStartActivity(pinSettingsFragment, new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + pinSettingsFragment.requireContext().getPackageName())));
            return false;
        }
    }
}
