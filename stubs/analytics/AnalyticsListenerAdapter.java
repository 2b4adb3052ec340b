// Stand-in for Firebase Crashlytics' adapter that logs events through the analytics connector.
package analytics;

public class AnalyticsListenerAdapter {
    public final AnalyticsConnectorWrapper wrapper;

    public AnalyticsListenerAdapter(AnalyticsConnectorWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
