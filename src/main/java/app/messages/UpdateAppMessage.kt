/*
 * Error display asking the user to update the app before adding a payment method, with the
 * injected UpdateAppAction as its action.
 */
package app.messages

import actions.Action2 as Action
import com.zalririx.common.resources.R
import app.errors.BaseErrorDisplay

class UpdateAppMessage(private val updateAppAction: UpdateAppAction) : BaseErrorDisplay() {

    private val messageId: Int = R.string.UpdateAppToAddPaymentMethodMessage

    override fun getAction(): Action {
        return updateAppAction
    }

    override fun getMessageResId(): Int {
        return messageId
    }
}
