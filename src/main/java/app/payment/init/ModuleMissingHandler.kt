package app.payment.init

import ch.datatrans.payment.exception.ModuleMissingException

/**
 * Handles modules missing in payment UI dependencies.
 *
 * @param session [SessionController] reference to the payment view model
 * @param moduleError [ModuleMissingException] the error to report
 */
class ModuleMissingHandler(
        private val session: SessionController,
        private val moduleError: ModuleMissingException
) : () -> Unit {

    override fun invoke() {
        session.progress.value = null
        // Reported as-is, without wrapping in TechnicalException.
        session.error.value = moduleError
    }

}
