/*
 * Declares one callback that receives an anonymous companions bottom sheet to bind.
 */
package app.companions;

import com.zalririx.companions.anonymous.ui.AnonymousCompanionsBottomSheet;

public interface SheetBinder {
    void bind(AnonymousCompanionsBottomSheet view);
}
