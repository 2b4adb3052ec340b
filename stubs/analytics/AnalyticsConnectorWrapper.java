// Stand-in for Firebase Crashlytics' wrapper around the analytics connector.
package analytics;

import connector.AnalyticsConnector;

public class AnalyticsConnectorWrapper {
    public final AnalyticsConnector connector;

    public AnalyticsConnectorWrapper(AnalyticsConnector connector) {
        this.connector = connector;
    }
}
