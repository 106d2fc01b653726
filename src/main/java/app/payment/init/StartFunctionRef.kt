package app.payment.init

/**
 * Function reference to [SessionController.start].
 *
 * @param session [SessionController] session that will be started
 */
class StartFunctionRef(private val session: SessionController) : () -> Unit {

    override fun invoke() {
        // Behaves the same as StartReference.
        session.start()
    }

}
