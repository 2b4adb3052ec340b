// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), named by dead code; nothing runs through it.
package com.google.android.gms.tasks;

/** Completes a task once, with a result or an exception; later attempts are refused. */
public class TaskCompletionSource {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean trySetResult(Object value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        return true;
    }

    public synchronized boolean trySetException(Exception e) {
        if (complete) {
            return false;
        }
        complete = true;
        exception = e;
        return true;
    }
}
