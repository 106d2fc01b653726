/*
 * Contract for launching an activity alias from a Context with an AnalyticsSink.
 */
package remote;

import android.content.Context;

import analytics.AnalyticsSink;

public interface ActivityLauncher {
    void launch(Context context, String activityAlias, AnalyticsSink analyticsSink);
}
