// Stand-in for Firebase's analytics connector: registers a listener under an origin.
package connector;

import crashlytics.AnalyticsListener;

public interface AnalyticsConnector {

    /** Null when the origin already has a listener. */
    Registration register(String origin, AnalyticsListener listener);

    interface Registration {
    }
}
