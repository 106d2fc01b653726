/*
 * Turns failures from network calls into failed Kotlin Results, with toResult as the only public
 * entry point. An HttpException goes through parseErrorType, which reads the error body with the
 * injected Gson and gets an application code. fromErrorCode maps that code to a NetworkErrorType,
 * which is then wrapped in a NetworkException, or in legacy mode turned into a display error
 * inside ErrorResult by wrapError. Any other throwable is passed on unchanged, or in legacy mode
 * mapped by ExceptionMapping. The class keeps no state besides the Gson instance.
 */
package network.error

import app.errors.BlockedUserDisplay
import app.errors.ConnectivityErrorDisplay
import app.errors2.ErrorResult
import app.errors2.ExceptionMapping
import app.messages.CommunityNotFoundError
import app.messages.EntityDoesNotExistError
import app.messages.InvalidPhoneNumberError
import app.messages.OtpRiskScoreTooHighError
import app.messages.PathDoesNotExistError
import app.messages.ServerError2
import app.messages.TooManyOtpsRequestedError
import app.messages.UserNotFoundError
import app.messages.promo.PromoCodeAgeRestrictionError
import app.messages.promo.PromoCodeAlreadyUsedError
import app.messages.promo.PromoCodeDoesNotExistError
import app.messages.promo.PromoCodeEntryLimitReachedError
import app.messages.promo.PromoCodeInvalidCommunityError
import app.messages.promo.PromoCodeOneOffOtherAccountError
import app.messages.promo.PromoCodeOnlyOncePerAccountError
import app.messages.promo.PromoCodeRejectedError
import app.messages.promo.PromoCodeUseInWrongContextError
import com.zalririx.common.data.model.ErrorResponse
import com.zalririx.common.domain.model.NetworkErrorType
import com.zalririx.common.domain.model.NetworkException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import logging.Logger
import retrofit2.HttpException

class NetworkErrorMapper(private val gson: Gson) {

    /**
     * Parse the HTTP error and transform it into
     * a [NetworkErrorType] object.
     */
    private fun parseErrorType(e: HttpException): NetworkErrorType {
        // The body is read into a string once and reused for both parsing and the log line, since
        // an OkHttp response body can only be consumed once.
        val errorBody = e.response()?.errorBody()?.string()
        val httpCode = e.code()
        // -1 when there is no error body, 0 when the body cannot be parsed
        var errorCode = -1
        if (errorBody != null) {
            try {
                // If Gson returns null, the let block is skipped and errorCode stays at -1.
                gson.fromJson(errorBody, ErrorResponse::class.java)?.let { errorCode = it.errorCode }
            } catch (jsonError: JsonSyntaxException) {
                // Only JsonSyntaxException is caught here, so any other exception from Gson
                // propagates out of toResult.
                Logger.warn(jsonError, "Unable to parse error response, JSON error")
                errorCode = 0
            }
        }

        Logger.warn(e, "Http error code: $httpCode code: $errorCode error body: $errorBody")
        // Neither -1 nor 0 appears in the code table, so both sentinels end up as Unknown; for
        // example, a 500 response with no body yields Unknown(500, -1).
        return fromErrorCode(appCode = errorCode, httpCode = httpCode)
    }

    /**
     * Translates a NetworkErrorType into the legacy display error. Types that fromErrorCode can
     * produce but that have no branch here, such as PaymentMethodNotFound or Fraudster, fall to
     * the else branch. That branch maps the original HttpException rather than the parsed type.
     */
    private fun wrapError(exception: HttpException, error: NetworkErrorType): ErrorResult {
        return ErrorResult(
            error = when {
                error == NetworkErrorType.EntityDoesNotExist -> EntityDoesNotExistError()
                error == NetworkErrorType.InvalidPhoneNumber -> InvalidPhoneNumberError()
                error == NetworkErrorType.JourneyNotYetAvailable -> CommunityNotFoundError()
                error == NetworkErrorType.OtpRiskScoreTooHigh -> OtpRiskScoreTooHighError()
                error == NetworkErrorType.PathDoesNotExist -> PathDoesNotExistError()
                error == NetworkErrorType.PromoCodeRejected -> PromoCodeRejectedError()
                error == NetworkErrorType.PromoCodeDoesNotExist -> PromoCodeDoesNotExistError()
                error == NetworkErrorType.PromoCodeOnlyOncePerAccount -> PromoCodeOnlyOncePerAccountError()
                error == NetworkErrorType.PromoCodeUseInWrongContext -> PromoCodeUseInWrongContextError()
                error == NetworkErrorType.PromoCodeInvalidCommunity -> PromoCodeInvalidCommunityError()
                error == NetworkErrorType.PromoCodeAlreadyUsed -> PromoCodeAlreadyUsedError()
                error == NetworkErrorType.PromoCodeOneOffOtherAccount -> PromoCodeOneOffOtherAccountError()
                error == NetworkErrorType.PromoCodeEntryLimitReached -> PromoCodeEntryLimitReachedError()
                error == NetworkErrorType.PromoCodeAgeRestriction -> PromoCodeAgeRestrictionError()
                error == NetworkErrorType.ServerError -> ServerError2()
                error == NetworkErrorType.TooManyOtpsRequested -> TooManyOtpsRequestedError()
                error == NetworkErrorType.UserIsBlocked -> BlockedUserDisplay()
                error == NetworkErrorType.UserNotFound -> UserNotFoundError()
                // Unknown is tested with is rather than equality because it carries the HTTP and
                // application codes, so a connection-style display covers every unmapped code.
                error is NetworkErrorType.Unknown -> ConnectivityErrorDisplay()
                else -> ExceptionMapping.toErrorModel(exception)
            }
        )
    }

    /**
     * Map an application error code to a given NetworkErrorType.
     */
    private fun fromErrorCode(appCode: Int, httpCode: Int): NetworkErrorType {
        // The match is on the exact integer, so a body code of 0x4020101 becomes
        // PromoCodeDoesNotExist. Both 0x30100 and 0x5000000 map to ServerError. Any value not
        // listed, including the -1 and 0 sentinels, keeps both codes in Unknown.
        return when (appCode) {
            0x10300 -> NetworkErrorType.UserIsNotAllowedToPerformRequest
            0x30100 -> NetworkErrorType.ServerError
            0x30101 -> NetworkErrorType.TooManyOtpsRequested
            0x30102 -> NetworkErrorType.OtpRiskScoreTooHigh
            0x4D0000 -> NetworkErrorType.JourneyNotYetAvailable
            0x1000000 -> NetworkErrorType.InputValidationFailed
            0x3010000 -> NetworkErrorType.PathDoesNotExist
            0x3020000 -> NetworkErrorType.EntityDoesNotExist
            0x3038002 -> NetworkErrorType.UserNotFound
            0x3038007 -> NetworkErrorType.PaymentMethodNotFound
            0x4018005 -> NetworkErrorType.UserIsBlocked
            0x4018015 -> NetworkErrorType.UserAlreadyReclaimedARejsekortCard
            0x4018016 -> NetworkErrorType.RejsekortCardAlreadyReclaimed
            0x4020100 -> NetworkErrorType.PromoCodeRejected
            0x4020101 -> NetworkErrorType.PromoCodeDoesNotExist
            0x4020102 -> NetworkErrorType.PromoCodeOnlyOncePerAccount
            0x4020103 -> NetworkErrorType.PromoCodeUseInWrongContext
            0x4020104 -> NetworkErrorType.PromoCodeInvalidCommunity
            0x4020105 -> NetworkErrorType.PromoCodeAlreadyUsed
            0x4020106 -> NetworkErrorType.PromoCodeOneOffOtherAccount
            0x4020107 -> NetworkErrorType.PromoCodeEntryLimitReached
            0x4020108 -> NetworkErrorType.PromoCodeAgeRestriction
            0x4020300 -> NetworkErrorType.PaymentMethodRejected
            0x4020502 -> NetworkErrorType.InvalidPhoneNumber
            0x4020503 -> NetworkErrorType.UserHasNoEmail
            0x4020504 -> NetworkErrorType.EmailProviderRejected
            0x4040201 -> NetworkErrorType.RecentJourney
            0x4040202 -> NetworkErrorType.UnsettledInvoice
            0x4040205 -> NetworkErrorType.Fraudster
            0x4040206 -> NetworkErrorType.DraftInvoice
            0x5000000 -> NetworkErrorType.ServerError
            0x7018001 -> NetworkErrorType.SolraLinSignUpLimitReached
            0x40020000 -> NetworkErrorType.ExternalServiceUnavailable
            else -> NetworkErrorType.Unknown(httpCode, appCode)
        }
    }

    /**
     * Convert an exception to a failed [Result] instance.
     * The result holds a mapped error or the original throwable instance.
     * In the case of an HTTP error, it is mapped to a relevant
     * [NetworkErrorType] before being wrapped in a [Result]
     *
     * @param throwable The error to convert to a [Result].
     * @param legacy Whether to wrap the error in the legacy [ErrorResult].
     * @return The converted [Result] instance.
     */
    fun <T> toResult(throwable: Throwable, legacy: Boolean = false): Result<T> =
        when (throwable) {
            is HttpException -> {
                // The parsed type is logged before the branch on legacy, so it appears in the log
                // in both modes.
                parseErrorType(throwable).also {
                    Logger.log("Network error: $it")
                }.let {
                    if (legacy) {
                        // In legacy mode the result carries an ErrorResult built from the parsed
                        // type, not a NetworkException.
                        wrapError(throwable, it)
                    } else {
                        // In the default mode callers receive a NetworkException and can inspect
                        // the NetworkErrorType it holds.
                        NetworkException(it)
                    }
                }
            }
            else -> {
                // Non-HTTP failures skip code parsing entirely; the log line records which mode
                // will handle them.
                Logger.warn(throwable, "An error occurred use legacy exception: $legacy")
                if (legacy) {
                    ErrorResult(
                        error = ExceptionMapping.toErrorModel(throwable)
                    )
                } else {
                    // Outside legacy mode the original throwable is returned as is, so its type
                    // and stack trace reach the caller.
                    throwable
                }
            }
        }.let {
            // Every path ends in a failure, so T is never produced and the caller can choose any
            // result type.
            Result.failure(it)
        }
}
