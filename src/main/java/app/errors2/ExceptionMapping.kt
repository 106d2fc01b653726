/*
 * Converts a Throwable into an error display model; the extension holds the rules, and the
 * object's two static members only forward to it, so all three give the same result.
 */
package app.errors2

import app.errors.ConnectivityErrorDisplay
import app.errors.ErrorDisplayModel
import app.errors.GenericApiErrorDisplay
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * An ErrorResult returns the model it carries, a host or timeout failure gives the connectivity
 * model, and anything else the generic one.
 */
fun Throwable.toErrorModel(): ErrorDisplayModel =
    when (this) {
        is ErrorResult -> error
        is UnknownHostException, is SocketTimeoutException -> ConnectivityErrorDisplay()
        else -> GenericApiErrorDisplay()
    }

typealias ErrorModel = ErrorDisplayModel

object ExceptionMapping {
    @JvmStatic
    fun toErrorModel(throwable: Throwable): ErrorDisplayModel = throwable.toErrorModel()

    @JvmStatic
    fun fromThrowable(throwable: Throwable): ErrorDisplayModel = throwable.toErrorModel()
}
