package loginkit

import app.login.LoginFeatureFlags

/** Whether this build's login asks for a notification phone number; the flag stands in [LoginFeatureFlags]. */
class LoginBuildConfigProvider {
    fun isEnabled(): Boolean = LoginFeatureFlags.isEnabled()
}
