// Stand-in for Firebase Crashlytics' controller: the analytics listeners it hands events to.
package crashlytics;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsListenerAdapter;
import analytics.DeferredAnalyticsListener;
import pending.PendingListener;

public class CrashlyticsController {
    public final List<PendingListener> pendingListeners = new ArrayList<>();
    public DeferredAnalyticsListener deferredListener;
    public AnalyticsListenerAdapter listenerAdapter;
}
