package app.login

import com.zalririx.androidkit.login.ui.model.LoginStage

/**
 * Keeps the stage the user's login has reached, so the login resumes there after a restart.
 * (LoginStageController.java is the same interface as Java sees it; this Kotlin form is the one built.)
 */
internal interface LoginStageController {
    suspend fun advanceToStage(loginStage: LoginStage)

    val stage: LoginStage

    suspend fun refreshStage(): LoginStage
}
