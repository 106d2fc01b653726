package com.zalririx.common.domain.model

/**
 * What the app shows and asks for in the current community: built by app/config3/AppConfigFactory from the
 * community, its config and the lab experiment.
 */
data class AppConfig(
    val communityId: CommunityId,
    val firstNameRequirement: ConfigRequirement,
    val lastNameRequirement: ConfigRequirement,
    val dailyReceiptRequirement: DailyReceiptRequirement,
    val fareTypeRequirement: FareTypeRequirement,
    val classLevelRequirement: ClassLevelRequirement,
    val switchEnabled: Boolean,
    val companionsConfiguration: CompanionsConfiguration,
    val communityEnabled: Boolean,
    val paymentProviders: List<PaymentProvider>,
    val currency: CurrencyId,
    val isLoginReady: Boolean,
    /** Tracking runs in this community (no backend config carries it yet: true). */
    val isTrackingAvailable: Boolean = true,
) {
    /** Journeys are paid in the app in this community: one of its payment providers offers a payment method. */
    val isPaymentEnabled: Boolean get() = communityEnabled
}
