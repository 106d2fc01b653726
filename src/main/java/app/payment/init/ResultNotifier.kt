package app.payment.init

/**
 * Notifies payment view model about result.
 *
 * @param session [SessionController] the session that has completed its job
 */
class ResultNotifier(private val session: SessionController) : () -> Unit {

    override fun invoke() {
        // Progress is cleared before completion is signalled. Unit carries no data.
        session.progress.value = null
        session.completion.value = Unit
    }

}
