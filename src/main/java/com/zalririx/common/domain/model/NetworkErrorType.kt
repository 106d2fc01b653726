/*
 * Defines a closed set of backend error types. Because the interface is sealed, a `when` over it
 * can be exhaustive without an else branch. Each specific error is a singleton data object and is
 * compared by identity. NetworkException builds its message from the carried type's toString, so
 * it receives the names generated here.
 */
package com.zalririx.common.domain.model

/**
 * Network error types that can be returned from the backend.
 *
 * [Unknown] is the fallback for error codes that have no specific type.
 */
sealed interface NetworkErrorType {
    /**
     * Data objects get generated equals, hashCode and toString, and toString returns the bare
     * name. For example, PromoCodeDoesNotExist prints as "PromoCodeDoesNotExist" and not as a
     * class name with a hash.
     */
    data object PromoCodeDoesNotExist : NetworkErrorType

    data object PromoCodeEntryLimitReached : NetworkErrorType

    data object PromoCodeAlreadyUsed : NetworkErrorType

    data object PromoCodeInvalidCommunity : NetworkErrorType

    data object PromoCodeAgeRestriction : NetworkErrorType

    data object PromoCodeOneOffOtherAccount : NetworkErrorType

    data object PromoCodeOnlyOncePerAccount : NetworkErrorType

    data object PromoCodeRejected : NetworkErrorType

    data object PromoCodeUseInWrongContext : NetworkErrorType

    data object JourneyNotYetAvailable : NetworkErrorType

    data object RecentJourney : NetworkErrorType

    data object PathDoesNotExist : NetworkErrorType

    data object UserIsNotAllowedToPerformRequest : NetworkErrorType

    data object EntityDoesNotExist : NetworkErrorType

    data object RejsekortCardAlreadyReclaimed : NetworkErrorType

    data object UserAlreadyReclaimedARejsekortCard : NetworkErrorType

    data object SolraLinSignUpLimitReached : NetworkErrorType

    data object OtpRiskScoreTooHigh : NetworkErrorType

    data object Fraudster : NetworkErrorType

    data object ExternalServiceUnavailable : NetworkErrorType

    data object TooManyOtpsRequested : NetworkErrorType

    data object UnsettledInvoice : NetworkErrorType

    data object UserHasNoEmail: NetworkErrorType

    data object PaymentMethodRejected : NetworkErrorType

    data object PaymentMethodNotFound : NetworkErrorType


    data object DraftInvoice : NetworkErrorType

    data object InvalidPhoneNumber : NetworkErrorType

    data object UserIsBlocked : NetworkErrorType

    data object EmailProviderRejected : NetworkErrorType

    data object InputValidationFailed : NetworkErrorType

    data object UserNotFound : NetworkErrorType

    /**
     * As a singleton, ServerError carries no HTTP status or backend code. Of all the types here,
     * only Unknown keeps these raw numbers.
     */
    data object ServerError : NetworkErrorType

    /**
     * Fallback carrying the raw HTTP status and backend error code of an error
     * that has no specific [NetworkErrorType].
     */
    data class Unknown(val httpErrorCode: Int, val errorCode: Int) : NetworkErrorType
}
