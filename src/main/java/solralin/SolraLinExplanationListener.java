/*
 * A single callback that receives a SolraLinSignUpExplanationFragment through onExplanationShown.
 */
package solralin;

import com.zalririx.login.ui.limitedseatsexplanation.SolraLinSignUpExplanationFragment;

public interface SolraLinExplanationListener {
    void onExplanationShown(SolraLinSignUpExplanationFragment fragment);
}
