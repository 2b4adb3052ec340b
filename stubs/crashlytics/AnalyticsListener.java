// Stand-in for Firebase Crashlytics' analytics-connector listener and the two receivers it forwards to.
package crashlytics;

import analytics.AnalyticsListenerAdapter;
import analytics.DeferredAnalyticsListener;

public class AnalyticsListener {
    public DeferredAnalyticsListener deferredListener;
    public AnalyticsListenerAdapter listenerAdapter;
}
