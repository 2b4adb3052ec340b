// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), named by dead code; nothing runs through it.
package com.google.android.gms.tasks;

/** Runs when a task completes and makes the next result from it. */
public interface Continuation {
    Object then(Task task) throws Exception;
}
