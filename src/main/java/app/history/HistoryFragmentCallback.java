/*
 * Callback that receives a HistoryFragment instance to show.
 */
package app.history;

import com.zalririx.androidkit.history.HistoryFragment;

public interface HistoryFragmentCallback {
    void showFragment(HistoryFragment fragment);
}
