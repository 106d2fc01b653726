package app.config3

import appconfig.AppConfigProvider
import com.zalririx.common.domain.model.AppConfig
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityConfig
import com.zalririx.common.domain.model.CurrencyId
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
        val config = community.communityConfig ?: communityConfig

        return AppConfig(
            community.communityId,
            config.firstName,
            config.lastName,
            config.dailyReceipt,
            config.fareType,
            config.classLevel,
            config.classLevel == ClassLevelRequirement.AVAILABLE || config.showClassLevel,
            config.companionsConfiguration,
            community.paymentProviders.any {
                // A provider counts only if it offers at least one payment method type. No
                // providers gives false.
                it?.paymentMethodTypes?.isNotEmpty() == true
            },
            community.paymentProviders.filterNotNull(),
            run {
                // Only the first provider's currency is used. With no providers, requireNotNull
                // throws IllegalArgumentException when the default locale yields no currency.
                community.paymentProviders.firstOrNull()?.currency
                // Fallback to Currency based on default locale
                    ?: CurrencyId(requireNotNull(NumberFormat.getCurrencyInstance().currency?.currencyCode))
            },
            // Login is ready once a lab experiment is activated; the main screen then shows its information.
            experiment != null,
        )
    }
}
