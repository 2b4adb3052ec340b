/*
 * Holds one Activity in a final field so that listeners such as RestoreClickListener can reach it
 * for toasts.
 */
package app.chatlock.ui;

import android.app.Activity;

public final class ActivityHolder
{
     public final Activity activity;

    public ActivityHolder(Activity activity)
    {
        this.activity = activity;
    }
}
