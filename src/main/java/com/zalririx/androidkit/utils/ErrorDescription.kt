/*
 * Carries an API error's code, message and status as a Throwable and maps the code to a snack
 * report shown to the user. fromErrorResponse copies the three fields from an ErrorResponse.
 * toErrorReport picks the report by matching the code against the companion constants.
 */
package com.zalririx.androidkit.utils

import androidx.annotation.Keep
import com.zalririx.androidkit.report.SnackReport
import com.zalririx.androidkit.report.errors.ConsentUnavailableEvent
import com.zalririx.androidkit.report.errors.EntityNotExistsReport
import com.zalririx.androidkit.report.errors.NetworkErrorReport
import com.zalririx.androidkit.report.errors.PathNotFoundReport
import com.zalririx.androidkit.report.errors.ServerErrorReport
import com.zalririx.androidkit.report.errors.user.UserNotFoundReport
import com.zalririx.sdk.api.services.http.ErrorResponse

/**
 * Keep stops code shrinking from removing or renaming the class, so its fields keep their names.
 */
@Keep
data class ErrorDescription(
        val code: Int?,
        override val message: String?,
        val status: Int?
) : Throwable(message = message) {
    companion object {
        const val PATH_NOT_FOUND = 0x03010000
        const val SERVER_ERROR = 0x05000000
        const val NETWORK_ERROR = 0x00000000
        const val USER_NOT_FOUND = 0x03038002
        const val ENTITY_NOT_EXISTS = 0x03020000
        fun fromErrorResponse(errorResponse: ErrorResponse) = ErrorDescription(
                code = errorResponse.code,
                message = errorResponse.message,
                status = errorResponse.status
        )
    }

    /**
     * A code that matches none of the five constants, including a null code, yields
     * ConsentUnavailableEvent. For example, code 0x03020000 gives EntityNotExistsReport.
     */
    fun toErrorReport(): SnackReport {
        return when (code) {
            PATH_NOT_FOUND -> PathNotFoundReport()
            SERVER_ERROR -> ServerErrorReport()
            NETWORK_ERROR -> NetworkErrorReport()
            USER_NOT_FOUND -> UserNotFoundReport()
            ENTITY_NOT_EXISTS -> EntityNotExistsReport()
            else -> ConsentUnavailableEvent()
        }
    }
}
