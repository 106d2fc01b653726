package usecase

import com.zalririx.androidkit.login.ui.model.LoginStage

/** The stage a login starts from when nobody is signed in: the user signs in with a phone number. */
internal class UnauthenticatedLoginStage {
    suspend fun getStage(): LoginStage = LoginStage.PHONE_NUMBER_AUTHENTICATION
}
