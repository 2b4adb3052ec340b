// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), named by dead code; nothing runs through it.
package com.google.android.gms.tasks;

/** The outcome of an asynchronous operation. */
public abstract class Task {

    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();
}
