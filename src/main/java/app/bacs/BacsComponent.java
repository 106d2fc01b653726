/*
 * Declares a payment component that combines step validation, step source and step awareness with
 * access to its state holder, error handler, settings and readiness.
 */
package app.bacs;

import functions.Function1;
import component.ComponentBase;
import errors.ErrorHandler;
import bacsconfig.BacsConfig;
import steps.StepAware;
import steps.StepSource;
import steps.StepValidator;
import flow.Flow2;

public interface BacsComponent extends ComponentBase, StepValidator, StepSource, StepAware {
    Flow2 getStateHolder();
    ErrorHandler getErrorHandler();
    void attach(Function1 block);
    boolean isReady();
    BacsConfig getSettings();
}
