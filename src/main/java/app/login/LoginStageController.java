/*
 * Tracks a login stage: getStage reads it directly, while advancing and refreshing are coroutine
 * calls that take a Continuation.
 */
package app.login;

import com.zalririx.androidkit.login.ui.model.LoginStage;

import kotlin.coroutines.Continuation;

public interface LoginStageController {
    Object advanceToStage(LoginStage loginStage, Continuation continuation);

    LoginStage getStage();

    Object refreshStage(Continuation continuation);
}
