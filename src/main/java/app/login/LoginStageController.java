package app.login;

import com.zalririx.androidkit.login.ui.model.LoginStage;

import Ki.f_2;

public interface LoginStageController {
    /**
     * Both stage-changing calls take a trailing continuation and return Object.
     */
    Object advanceToStage(LoginStage loginStage, f_2 continuation);

    LoginStage getStage();

    Object refreshStage(f_2 continuation);
}
