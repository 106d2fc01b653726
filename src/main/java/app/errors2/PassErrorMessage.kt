/*
 * A warning whose message text depends on the kind of pass and which offers an OK action.
 */
package app.errors2

import actions.Action2
import actions.OkAction
import app.errors.WarningDisplayBase
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.resources.R

class PassErrorMessage(
    private val pass: Pass,
) : WarningDisplayBase() {
    /**
     * VvvCard and Swiss passes get their own texts, and any other pass falls back to the not-found
     * text.
     */
    override fun getMessageResId(): Int =
        when (pass) {
            is Pass.VvvCardPass -> R.string.PassEditorErrorVVVUserDetailsMismatch
            is Pass.SwissPass -> R.string.PassEditorErrorSwissPassCKMNumberNotFound
            else -> R.string.PassEditorErrorPassOrTravelCardNotFound
        }

    override fun getAction(): Action2 = OkAction()
}
