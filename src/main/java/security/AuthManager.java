package security;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Fingerprint unlock over androidx.biometric: shows the system prompt and reports the outcome to
 * an AuthCallback.
 */
public final class AuthManager {

    public interface AuthCallback {
        void onAuthenticationSucceeded();

        void onAuthenticationFailed();

        void onAuthenticationError();
    }

    public final FragmentActivity activity;
    public final AuthCallback callback;
    /**
     * Each outcome is passed on as it is. Error codes and texts are dropped, so AuthCallback
     * cannot tell a cancel from a lockout.
     */
    public final BiometricPrompt.AuthenticationCallback promptCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
            callback.onAuthenticationSucceeded();
        }

        @Override
        public void onAuthenticationFailed() {
            // One unrecognised finger; the system prompt stays open for another try.
            callback.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
            // This is also reached when "Use PIN" is tapped, which BiometricPrompt reports as a
            // negative-button error.
            callback.onAuthenticationError();
        }
    };
    public final BiometricPrompt prompt;

    /** Must be created while the activity is being created. */
    public AuthManager(FragmentActivity activity, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Callbacks are delivered through the main executor, so AuthCallback always runs on the
        // main thread.
        prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), promptCallback);
    }

    /** Shows the prompt when a fingerprint can be used; otherwise the PIN pad stays the only way in. */
    public void authenticate() {
        // The same BIOMETRIC_WEAK level is checked here and requested below, so the prompt appears
        // only when it can run.
        if (BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
            return;
        }
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Unlock")
                .setSubtitle("Use your fingerprint")
                .setNegativeButtonText("Use PIN")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();
        prompt.authenticate(info);
    }
}
