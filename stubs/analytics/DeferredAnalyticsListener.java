// Stand-in for Firebase Crashlytics' listener that keeps breadcrumb listeners until analytics is there.
package analytics;

import java.util.ArrayList;
import java.util.List;

import pending.PendingListener;

public class DeferredAnalyticsListener {
    public final List<PendingListener> listeners = new ArrayList<>();

    public void register(PendingListener listener) {
        listeners.add(listener);
    }
}
