package app.companions;

import F0.x_2;

import Ti.a_2;
import Ti.l_2;

import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionUiModel;

/**
 * Holds a companion model with its two labels and callbacks, and applies companionSemantics to
 * them when invoked.
 */
public final class CompanionsContentAction implements l_2 {
    public final AnonymousCompanionUiModel model;
    public final String primaryActionLabel;
    public final a_2 primaryCallback;
    public final String secondaryActionLabel;
    public final a_2 secondaryCallback;

    /**
     * Argument order differs from field order: both labels come before both callbacks.
     */
    public CompanionsContentAction(
        AnonymousCompanionUiModel $model,
        String primaryActionLabel,
        String secondaryActionLabel,
        a_2 primaryCallback,
        a_2 secondaryCallback
    ) {
        this.model = $model;
        this.primaryActionLabel = primaryActionLabel;
        this.secondaryActionLabel = secondaryActionLabel;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
    }

    @Override
    public final Object invoke(
        Object p1
    ) {
        // The argument must be an x_2; any other type throws ClassCastException.
        return AnonymousCompanionsItemKt.companionSemantics(this.model, this.primaryActionLabel, this.secondaryActionLabel, this.primaryCallback, this.secondaryCallback, (x_2) p1);
    }
}
