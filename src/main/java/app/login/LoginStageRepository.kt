package app.login

import app.coroutine.DispatcherProvider
import app.prefs.KeyValueStore
import com.zalririx.androidkit.login.ui.model.LoginStage
import kotlinx.coroutines.withContext

/**
 * The [LoginStageController] on the app's key-value store: the stage is stored by its raw value.
 * A login that has stored no stage yet starts at the phone number.
 */
internal class LoginStageRepository(
    private val keyValueStore: KeyValueStore,
    private val dispatcherProvider: DispatcherProvider,
) : LoginStageController {
    override var stage = LoginStage.PHONE_NUMBER_AUTHENTICATION
        private set

    override suspend fun advanceToStage(loginStage: LoginStage) {
        stage = loginStage
        withContext(dispatcherProvider.io) { keyValueStore.setInt(KEY_STAGE, loginStage.rawValue) }
    }

    override suspend fun refreshStage(): LoginStage = withContext(dispatcherProvider.io) {
        val rawValue = keyValueStore.getInt(KEY_STAGE, LoginStage.PHONE_NUMBER_AUTHENTICATION.rawValue).getOrNull()
        stage = rawValue?.let(LoginStage::fromRawValue) ?: stage
        stage
    }

    private companion object {
        const val KEY_STAGE = "login_stage"
    }
}
