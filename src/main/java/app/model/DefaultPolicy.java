/*
 * A stateless singleton step policy. Its level is read once from StepContract.Q, its settings are
 * DefaultStepState.INSTANCE, and building the initial state is left to StepPolicy's default
 * implementation.
 */
package app.model;

import l7.StepContract;
import l7.StepPolicy;
import l7.StepResult;
import l7.StepState;

public final class DefaultPolicy implements StepPolicy {
    public static final DefaultPolicy INSTANCE = new DefaultPolicy();
    private static final StepState defaultSettings = DefaultStepState.INSTANCE;
    /**
     * Evaluated once at class initialisation, so later changes to StepContract.Q's value are not
     * seen.
     */
    private static final int defaultLevel = StepContract.Q.getValue();

    private DefaultPolicy() {}

    @Override
    public int getLevel() {
        return defaultLevel;
    }

    @Override
    public StepState getSettings() {
        return defaultSettings;
    }

    @Override
    public StepResult createInitialState() {
        // Passes this instance to the shared default, which can then read the level and settings
        // above.
        return StepPolicy.DefaultImpls.createInitialState(this);
    }
}
