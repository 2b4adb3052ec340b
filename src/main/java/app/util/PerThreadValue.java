/*
 * Gives each thread its own lazily created value, whose type is chosen by the kind passed to the
 * constructor. ThreadLocal calls initialValue once per thread, on that thread's first get.
 */
package app.util;

import com.google.android.gms.internal.ads.zzgve;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

public final class PerThreadValue extends ThreadLocal {

    // 0: a Long starting at zero, 1: an AES/GCM-SIV cipher, otherwise a SecureRandom
    public final int kind;
    public PerThreadValue(int kind) {

        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                return 0L;
            case 1:
                try {
                    // A GeneralSecurityException is rethrown unchecked, so a transformation that
                    // cannot be created fails the first get on that thread.
                    return zzgve.e.a("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            default:
                Random random = new SecureRandom();
                random.nextLong();
                return random;
        }
    }
}
