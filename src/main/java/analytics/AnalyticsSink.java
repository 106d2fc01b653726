/*
 * Receives analytics reports of screen views, named events and error descriptions, each passed as
 * a plain string.
 */
package analytics;

public interface AnalyticsSink {
    void trackScreen(String screenName);

    void trackEvent(String eventName);

    void trackError(String exception);
}
