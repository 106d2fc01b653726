/*
 * Bundles a companion UI model with two action labels and two callbacks into a one-argument
 * function. When invoked, it casts the argument to x_2 and passes it, together with every captured
 * value, to AnonymousCompanionsItemKt.companionSemantics, then returns that call's result. The
 * constructor takes the secondary label before the primary callback, unlike the field order.
 */
package app.companions;

import F0.x_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionUiModel;

public final class CompanionsContentAction implements Function1 {
    public final AnonymousCompanionUiModel model;
    public final String primaryActionLabel;
    public final Function0 primaryCallback;
    public final String secondaryActionLabel;
    public final Function0 secondaryCallback;

    /**
     * Parameter order is model, primary label, secondary label, primary callback, secondary
     * callback, so callers must not follow the field order.
     */
    public CompanionsContentAction(
        AnonymousCompanionUiModel $model,
        String primaryActionLabel,
        String secondaryActionLabel,
        Function0 primaryCallback,
        Function0 secondaryCallback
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
        // The cast throws ClassCastException if the argument is not an x_2.
        return AnonymousCompanionsItemKt.companionSemantics(this.model, this.primaryActionLabel, this.secondaryActionLabel, this.primaryCallback, this.secondaryCallback, (x_2) p1);
    }
}
