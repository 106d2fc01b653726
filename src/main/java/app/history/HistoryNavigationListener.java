/*
 * Handles the app bar's navigate-up action by finishing the HistoryActivity passed to the
 * constructor.
 */
package app.history;

import androidx.navigation.ui.AppBarConfiguration;

import com.zalririx.androidkit.history.HistoryActivity;

public final class HistoryNavigationListener implements AppBarConfiguration.OnNavigateUpListener {
    public final HistoryActivity activity ;

    public HistoryNavigationListener(HistoryActivity activity) {
        this.activity = activity ;
    }

    /** Up from the first history screen leaves the history. */
    @Override
    public boolean onNavigateUp() {
        activity.finish();
        // Returning true tells the caller that the up action was handled.
        return true;
    }
}
