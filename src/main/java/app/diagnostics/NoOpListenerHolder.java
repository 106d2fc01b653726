/*
 * Shares one anonymous Monitor.MonitorListener that overrides nothing, returned by getInstance on
 * every call.
 */
package app.diagnostics;

import ij.Monitor;

public abstract class NoOpListenerHolder {
    private static final Monitor.MonitorListener instance = new Monitor.MonitorListener() {
    };

    public static final Monitor.MonitorListener getInstance() {
        return instance;
    }
}
