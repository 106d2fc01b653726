package com.zalririx.sdk.api.services.tracking

/**
 * Why the backend refused a check-in.
 */
sealed class CheckInError {
    data class Network(val cause: Throwable) : CheckInError()

    /** The user's payment is in order nowhere the community accepts; [reason] says why, if known. */
    data class Insolvent(val reason: Reason?) : CheckInError() {
        sealed class Reason
        object InvalidPaymentMethodForSelectedRegion : Reason()
        object UnsettledTransactions : Reason()
        data class Other(val value: String) : Reason()
    }

    /** The user's profile lacks what the community asks for. */
    data class UserInfoRequired(val required: List<Field>?) : CheckInError() {
        sealed class Field
        object DateOfBirth : Field()
        object Name : Field()
        data class Other(val value: String) : Field()
    }

    object UserAgeMismatch : CheckInError()

    object UserHasFullPass : CheckInError()

    object UserBlocked : CheckInError()

    /** Check-in was asked for while tracking could not take it. */
    object InvalidState : CheckInError()

    data class Unknown(
        val status: Int?,
        val code: Int?,
        val message: String?,
        val data: String?,
        val throwable: Throwable?,
    ) : CheckInError()
}
