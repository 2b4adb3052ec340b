// Stand-in for a Google Mobile Ads crypto internal (engine factory), named by dead code (app.util.PerThreadValue); nothing runs through it.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class zzgve {
    /** The Cipher factory. */
    public static final zzgve e = new zzgve();

    /** A cipher for the given transformation, from the platform's providers. */
    public Object a(String transformation) throws GeneralSecurityException {
        return Cipher.getInstance(transformation);
    }
}
