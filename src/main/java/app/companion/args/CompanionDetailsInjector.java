/*
 * Stores the given TimeSource directly in the fragment's timeSource field, with no null check.
 */
package app.companion.args;

import com.zalririx.companions.ui.details.CompanionDetailsFragment;

import app.time.TimeSource;

public abstract class CompanionDetailsInjector {
    public static void injectPresenter(CompanionDetailsFragment fragment, TimeSource source) {
        fragment.timeSource = source;
    }
}
