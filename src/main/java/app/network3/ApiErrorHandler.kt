/*
 * Turns SDK API failure callbacks into error display models and resumes a suspended caller with a
 * failed Result wrapping ErrorResult. Network and unknown errors are logged before delivery. The
 * class is abstract, so callers use a concrete subclass.
 */
package app.network3

import app.errors.CredentialsErrorDisplay
import app.errors.ConnectivityErrorDisplay
import app.errors.ErrorDisplayModel
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import logging.Logger
import app.messages.CommunityNotFoundError
import app.messages.ServerError2
import app.ui.resumeIfActive
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation

abstract class ApiErrorHandler(
    private val continuation: CancellableContinuation<Result<Nothing>>,
) : DispatcherWithAuthedApiCall,
    Dispatcher.NotFound {

    /**
     * The continuation's type is Result<Nothing>, so only failures can ever be delivered through
     * it.
     */
    private fun deliverResult(displayModel: ErrorDisplayModel) {
        continuation.resumeIfActive(Result.failure(ErrorResult(displayModel)))
    }

    override fun onAuthError() {
        deliverResult(CredentialsErrorDisplay())
    }

    override fun onNetworkError(e: IOException) {
        Logger.error(e, "Network error")
        deliverResult(ConnectivityErrorDisplay())
    }

    /**
     * A not-found response is reported as the community-specific not-found error.
     */
    override fun onNotFound() {
        deliverResult(CommunityNotFoundError())
    }

    override fun onServerError() {
        deliverResult(ServerError2())
    }

    override fun onUnknownError(cause: Exception) {
        Logger.error(cause, "unknown error")
        deliverResult(GenericApiErrorDisplay())
    }
}
