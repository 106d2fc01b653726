package app.payment.init

/**
 * Function reference to [SessionController.start].
 *
 * @param session [SessionController] session that will be started
 */
class StartReference(private val session: SessionController) : () -> Unit {

    override fun invoke() {
        // Behaves the same as StartFunctionRef. Both only call start.
        session.start()
    }

}
