/*
 * Reports whether the app process as a whole is in the foreground, judged by its process-wide
 * lifecycle state.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import appstate.ForegroundChecker;

public final class AppForegroundChecker implements ForegroundChecker {
    @Override
    public boolean isInForeground() {
        // isAtLeast(STARTED) is true for both STARTED and RESUMED, so a visible but unfocused app
        // still counts as foreground.
        return ProcessLifecycleOwner.Companion.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
