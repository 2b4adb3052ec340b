// Stand-in for a Play services Tasks internal (its shared executor), named by dead code; nothing runs through it.
package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskUtils {
    /** Shared executor; its threads start only when work is handed to it. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
