// Stand-in for a Google Play services dynamite-loader internal, named by dead code (app.util.CursorHolder); nothing runs through it.
package com.google.android.gms.dynamite;

public final class zzm {
}
