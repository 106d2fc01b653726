/*
 * Declares the single method that injects dependencies into a CompanionDetailsFragment.
 */
package app.companion.args;

import com.zalririx.companions.ui.details.CompanionDetailsFragment;

public interface CompanionDetailsComponent {
    void injectCompanionDetails(CompanionDetailsFragment fragment);
}
