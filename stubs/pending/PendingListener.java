// Stand-in for Firebase Crashlytics' breadcrumb listener that waits for analytics.
package pending;

public interface PendingListener {
}
