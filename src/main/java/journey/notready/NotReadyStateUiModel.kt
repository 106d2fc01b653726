/*
 * Turns the SDK's not-ready reason into the panel's texts. texts picks a title, explanation and
 * label resource triple per reason. For MISSING_USER_DATA, map swaps in the explanation that
 * MissingUserDataResourceMapper derives from the check-in status. map resolves the ids into a
 * NotReadyStateUiModel and keeps it in last, so createRegionUiModel returns that same instance
 * with whatever click handlers the caller set on it.
 */
package journey.notready

import android.content.res.Resources
import app.checkin2.CheckInRequirementsStatus
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason.*
import com.zalririx.common.resources.R

/** What the not-ready panel shows (its title, the explanation under it and its button's label), and what its buttons do. */
class NotReadyStateUiModel(val title: CharSequence?, val message: CharSequence?, val buttonText: CharSequence?) {
    /**
     * Defaults to a no-op, so a panel whose handler was never set ignores taps.
     */
    var onButtonClick: () -> Unit = {}
        private set
    var onChangeRegionClick: () -> Unit = {}
        private set

    /**
     * Replaces the previous handler; only the last one set runs.
     */
    fun setOnButtonClick(block: () -> Unit) { onButtonClick = block }
    fun setOnChangeRegionClick(block: () -> Unit) { onChangeRegionClick = block }
}

/** Which account data is missing, from the check-in requirements' status. */
class MissingUserDataResourceMapper(val status: CheckInRequirementsStatus) {
    /** The explanation that names what is missing; null where the reason's own explanation says it. */
    val message: Int? get() = when (status) {
        // This when is an exhaustive expression over the enum without else, so a new status
        // constant does not compile until it is mapped here.
        CheckInRequirementsStatus.PAYMENT_METHOD_MISSING_IN_ACTIVE_PROFILE -> R.string.CheckInErrorEmptyActivePaymentProfileSubtitle
        CheckInRequirementsStatus.PAYMENT_METHOD_MISSING_IN_ALL_PROFILES -> R.string.CheckInErrorNoPaymentMethodsAvailableSubtitle
        CheckInRequirementsStatus.ACTIVE_PAYMENT_PROFILE_INCOMPATIBLE_WITH_CURRENT_REGION -> R.string.CheckInErrorActiveProfileUnavailableInRegionSubtitle
        CheckInRequirementsStatus.ACTIVE_PAYMENT_PROFILE_INCOMPATIBLE_WITH_CURRENT_REGION_BUT_OTHER_REGION_CAN_BE_SELECTED ->
            R.string.CheckInErrorActiveProfileUnavailableInRegionAllowChangeSubtitle
        CheckInRequirementsStatus.ACTIVE_PAYMENT_PROFILE_INCOMPATIBLE_WITH_ALL_REGIONS -> R.string.CheckInErrorIncompatiblePaymentMethodSubtitle
        CheckInRequirementsStatus.BILLING_ACCOUNT_INSOLVENT -> R.string.CheckInErrorInsolventSubtitle
        CheckInRequirementsStatus.REFUSED_PAYMENT_METHODS -> R.string.CheckInErrorRefusedPaymentMethodsSubtitle
        // null keeps MISSING_USER_DATA's generic explanation.
        CheckInRequirementsStatus.OK, CheckInRequirementsStatus.INCOMPLETE_USER_ACCOUNT -> null
    }
}

/** Builds the not-ready panel from the SDK's reason and the missing account data. */
class NotReadyStateUiModelMapper(private val resources: Resources) {
    /** The model last mapped from a reason, with its buttons' handlers. */
    private var last: NotReadyStateUiModel? = null

    /**
     * Example: MISSING_USER_DATA with a null missingUserData and status BILLING_ACCOUNT_INSOLVENT
     * gives the missing-data title, the account-settings label and CheckInErrorInsolventSubtitle.
     * CONNECTIVITY ignores both extra arguments.
     */
    fun map(
        reason: JourneyTrackingNotReadyReason?,
        missingUserData: MissingUserDataResourceMapper?,
        status: CheckInRequirementsStatus?,
    ): NotReadyStateUiModel {
        val (title, subtitle, label) = texts(reason)
        // An explicit missingUserData wins over status; with both null, or any other reason,
        // missing is null and the reason's own explanation stays.
        val missing = if (reason == MISSING_USER_DATA) (missingUserData ?: status?.let(::MissingUserDataResourceMapper))?.message else null
        // Titles and labels are never null ids, but the message is null when both missing and the
        // subtitle are, as for EXPIRED_CLIENT. Each call stores a new model with no-op handlers,
        // so the caller sets them again.
        return NotReadyStateUiModel(resources.getString(title), (missing ?: subtitle)?.let(resources::getString), resources.getString(label))
            .also { last = it }
    }

    /** The reason's title, explanation and button label (the label of its recovery, where the panel's button has one). */
    private fun texts(reason: JourneyTrackingNotReadyReason?): Triple<Int, Int?, Int> = when (reason) {
        // Airplane mode and lost connectivity share the same texts.
        AIRPLANE_MODE_ENABLED, CONNECTIVITY ->
            Triple(R.string.CheckInErrorConnectivityTitle, R.string.CheckInErrorConnectivitySubtitle, R.string.CheckInErrorConnectivityLabel)
        // Only this reason has no explanation.
        EXPIRED_CLIENT -> Triple(R.string.OldExpiredClientAlertTitle, null, R.string.OldExpiredStoreButton)
        LOADING_STATIONS ->
            Triple(R.string.CheckInErrorLoadingStationsTitle, R.string.CheckInErrorLoadingStationsSubtitle, R.string.CheckInErrorLoadingStationsLabel)
        NO_NEARBY_STATION -> Triple(R.string.CheckInErrorNoStationsTitle, R.string.CheckInErrorNoStationsSubtitle, R.string.CheckInErrorNoStationsLabel)
        LOCATION_SERVICES_WRONG_ACCURACY -> Triple(
            R.string.NotReadyLocationWrongAccuracyTitle, R.string.NotReadyLocationWrongAccuracyDescription, R.string.CheckInErrorDeviceSettingsRecoveryAction,
        )
        LOCATION_SERVICE_NOT_AVAILABLE -> Triple(
            R.string.CheckInErrorLocationDisabledTitle, R.string.CheckInErrorLocationDisabledSubtitle, R.string.CheckInErrorEnableLocationRecoveryAction,
        )
        LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION -> Triple(
            R.string.CheckInErrorNoLocationPermissionTitle, R.string.CheckInErrorNoLocationPermissionSubtitle, R.string.CheckInErrorNoLocationPermissionLabel,
        )
        MISSING_USER_DATA -> Triple(
            R.string.CheckInErrorMissingUserDataTitle, R.string.CheckInErrorMissingUserDataSubtitle, R.string.CheckInErrorAccountSettingsRecoveryAction,
        )
        USER_INSOLVENT -> Triple(R.string.CheckInErrorInsolventTitle, R.string.CheckInErrorInsolventSubtitle, R.string.CheckInErrorInsolventLabel)
        TRACKING_ELSEWHERE -> Triple(
            R.string.TrackingElsewhereNotReadyReasonTitle, R.string.TrackingElsewhereNotReadyReasonSubtitle, R.string.TrackingElsewhereNotReadyReasonRecoveryAction,
        )
        UNABLE_TO_DISPLAY_TICKET ->
            Triple(R.string.CheckInErrorUnableToDisplayTicketTitle, R.string.CheckInErrorUnableToDisplayTicketSubtitle, R.string.GenericOK)
        // These two reasons keep the generic title but give their own explanation and an OK
        // button.
        AGE_REQUIREMENT_NOT_MET -> Triple(R.string.CheckInErrorUnknownTitle, R.string.CheckInErrorUserAgeMismatch, R.string.GenericOK)
        GENERAL_ABO_FULL_PASS -> Triple(R.string.CheckInErrorUnknownTitle, R.string.CheckInErrorUserHoldsFullPass, R.string.GenericOK)
        // A null reason falls back to the generic error texts, and listing null keeps the
        // expression exhaustive.
        USER_BLOCKED, SERVER_FAILURE, STATION_LOOKUP_DISABLED, null ->
            Triple(R.string.CheckInErrorUnknownTitle, R.string.CheckInErrorUnknownSubtitle, R.string.GenericOK)
    }

    /** The panel after the communities were refreshed: it keeps the reason last mapped, which a refresh does not change. */
    fun createRegionUiModel(): NotReadyStateUiModel = last ?: empty()

    /**
     * Has all texts null and no-op handlers. Before any map, createRegionUiModel returns a fresh
     * one of these on each call.
     */
    fun empty(): NotReadyStateUiModel = NotReadyStateUiModel(null, null, null)
}
