package app.config3

import appconfig.AppConfigProvider
import com.zalririx.common.domain.model.AppConfig
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityConfig
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.UserClassLevel
import lab.experiment.ExperimentRepository
import java.text.NumberFormat

class AppConfigFactory(
    private val experimentRepository: ExperimentRepository,
) : AppConfigProvider {
    override suspend fun createAppConfig(
        community: Community,
        communityConfig: CommunityConfig,
    ): AppConfig {
        val experiment = experimentRepository.getExperiment()
        // The community's own configuration takes precedence over the given one
        val config = community.config ?: communityConfig

        // Read once so the start-time check below compares against a single instant. With no
        // experiment or no start time, the check becomes currentTime < currentTime, which is
        // false.
        val currentTime = System.currentTimeMillis()

        return AppConfig(
            community.id,
            config.postValidationRequirement,
            config.mapOptionsRequirement,
            config.checkoutDrawerRequirement,
            config.ticketActivationRequirement,
            config.dailyReceiptRequirement,
            config.fareTypeRequirement,
            config.classLevelRequirement,
            config.classLevelRequirement == ClassLevelRequirement.AVAILABLE || config.isClassLevelEnabled,
            experiment?.supportBackOffice?.dispatchKey,
            config.companionsConfiguration,
            community.paymentProviders.any {
                // A provider counts only if it offers at least one payment method type. No
                // providers gives false.
                it.paymentMethodTypes.isNotEmpty()
            },
            community.paymentProviders,
            run {
                // Only the first provider's currency is used. With no providers, requireNotNull
                // throws IllegalArgumentException when the default locale yields no currency.
                community.paymentProviders.firstOrNull()?.currency
                // Fallback to Currency based on default locale
                    ?: CurrencyId(requireNotNull(NumberFormat.getCurrencyInstance().currency?.currencyCode))
            },
            UserClassLevel.SECOND,
            experiment?.advertisingCard != null,
            (experiment?.startTime ?: currentTime) < currentTime,
        )
    }
}
