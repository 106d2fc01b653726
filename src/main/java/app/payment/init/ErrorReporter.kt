package app.payment.init

import ch.datatrans.payment.exception.InitializationException
import ch.datatrans.payment.exception.TechnicalException

/**
 * Notifies payment ViewModel about an error
 * that occurred during init response processing.
 *
 * @param session [SessionController] running session that will fail
 * @param error [Exception] that caused the session to fail
 */
class ErrorReporter(
        private val session: SessionController,
        private val error: Exception
) : () -> Unit {

    override fun invoke() {
        // Progress is cleared before the error is posted.
        session.progress.value = null
        // InitializationException passes through unchanged. Any other exception is wrapped in
        // TechnicalException, keeping its message and cause.
        session.error.value = if (error is InitializationException) {
            error
        } else {
            TechnicalException(error.message, error)
        }
    }

}
