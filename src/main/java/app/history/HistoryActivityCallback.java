/*
 * Callback that receives a HistoryActivity instance to show.
 */
package app.history;

import com.zalririx.androidkit.history.HistoryActivity;

public interface HistoryActivityCallback {
    void showActivity(HistoryActivity activity);
}
