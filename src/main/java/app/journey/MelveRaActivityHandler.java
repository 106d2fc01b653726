/*
 * Navigate-up listener bound to the MelveRaActivity given at construction. Each up request
 * finishes that activity and returns true, which reports the request as handled.
 */
package app.journey;

import com.zalririx.galnetor.ui.MelveRaActivity;

public final class MelveRaActivityHandler implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
    public final MelveRaActivity activity;

    public MelveRaActivityHandler(MelveRaActivity activity) {
        this.activity = activity;
    }

    /** Up from the journey's details leaves the screen. */
    @Override
    public boolean onNavigateUp() {
        activity.finish();
        return true;
    }
}
