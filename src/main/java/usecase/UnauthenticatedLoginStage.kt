package usecase

import app.cyrorex.FeatureFlags
import app.lab.AppNameProvider
import com.zalririx.androidkit.login.ui.model.LoginStage
import kotlinx.coroutines.flow.first
import lab.experiment.ExperimentRepository

/**
 * The stage a login starts from when nobody is signed in: the lab experiment's activation while the lab app has no
 * active experiment, the social logins while their flag is on, else the phone number.
 */
internal class UnauthenticatedLoginStage(
    private val experimentRepository: ExperimentRepository,
    private val appNameProvider: AppNameProvider,
) {
    suspend fun getStage(): LoginStage = when {
        isExperimentActivationEnabled() && experimentRepository.getExperiment() == null -> LoginStage.EXPERIMENT_ACTIVATION
        experimentRepository.isEnabled(FeatureFlags.instance.socialLoginsConfig).first() -> LoginStage.SOCIAL_LOGINS_SELECTION
        else -> LoginStage.PHONE_NUMBER_AUTHENTICATION
    }

    /** Experiment activation is the lab app's: its name ends in "_Lab". */
    private fun isExperimentActivationEnabled() = appNameProvider.getAppName().value.endsWith("_Lab")
}
