/*
 * Defines two payment steps, INPUT and then CONFIRMATION in declaration order, each carrying a
 * label string resource and a state, with the result taken from the contract's default
 * implementation.
 */
package app.bacs;

import com.adyen.checkout.bacs.R;

import steps.StepContract;
import steps.StepResult;
import steps.StepState;
import enums.EntryList;
import enums.EnumEntriesFactory;

public enum BacsStep implements StepContract {
    INPUT(R.string.bacs_continue),
    CONFIRMATION(R.string.bacs_confirm_and_pay);

    private final int labelRes;
    private final StepState state;

    BacsStep(int labelRes) {
        this.labelRes = labelRes;
        // Every constant is given the same BacsDefaults.DEFAULT_STATE, so the steps differ only in
        // their label.
        this.state = BacsDefaults.DEFAULT_STATE;
    }

    @Override public int getLabelRes() {
        return labelRes;
    }

    @Override public StepState getState() {
        return state;
    }

    @Override public StepResult getResult() {
        return StepContract.DefaultImpls.getResult(this);
    }

    /**
     * This runs once at class initialisation, after both constants exist, so values() already
     * holds them.
     */
    private static final EntryList entries = EnumEntriesFactory.create(values());
}
