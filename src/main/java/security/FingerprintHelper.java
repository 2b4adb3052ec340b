package security;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * PIN store shared by the app lock and the chat locker: the PIN (as a SHA-256 hash), whether the
 * PIN lock is on, and whether fingerprint unlock is on, all in "security_ppf_pref_main".
 */
public final class FingerprintHelper {
    public static final String PREFS_NAME = "security_ppf_pref_main";
    public static final String KEY_PIN = "security_ppf_pref_pin";
    public static final String KEY_PIN_ENABLED = "security_ppf_pref_pin_enabled";
    public static final String KEY_FINGERPRINT = "security_ppf_pref_fingerprint";

    public final SharedPreferences preferences;

    public FingerprintHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Hex SHA-256 of the PIN; only this is stored. */
    public String encodePin(String pin) {
        try {
            // Only the hash is stored and compared. The same PIN always gives the same
            // 64-character hex string.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x keeps the leading zero, so every byte gives two characters; 0x0a gives
                // "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public boolean isPinSet() {
        // True as soon as any PIN is stored, even while the PIN lock is switched off.
        return preferences.contains(KEY_PIN);
    }

    /** Stores the PIN; the app-lock switch alone turns the PIN lock on and off. */
    public void setPin(String pin) {
        // apply writes to disk in the background, and KEY_PIN_ENABLED is left as it is.
        preferences.edit().putString(KEY_PIN, encodePin(pin)).apply();
    }

    public boolean isFingerprintEnabled() {
        return preferences.getBoolean(KEY_FINGERPRINT, false);
    }

    /**
     * Writes only the fingerprint flag; KEY_PIN_ENABLED is not touched.
     */
    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_FINGERPRINT, enabled).apply();
    }
}
