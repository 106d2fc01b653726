package app.payment.init

/**
 * Notifies session controller about a completing process.
 *
 * @param session [SessionController] process that is completing
 */
class CompletionNotifier(private val session: SessionController) : () -> Unit {

    override fun invoke() {
        // Same steps and order as ResultNotifier: progress is cleared, then completion is
        // signalled.
        session.progress.value = null
        session.completion.value = Unit
    }

}
