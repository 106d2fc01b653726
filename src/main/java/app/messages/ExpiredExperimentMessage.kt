/*
 * Error display for an inactive experiment, pairing a fixed string resource with the action
 * injected at construction.
 */
package app.messages

import actions.ResourceAction
import com.zalririx.common.resources.R
import app.errors.BaseErrorDisplay

class ExpiredExperimentMessage(
    private val expiredExperimentAction: ResourceAction
) : BaseErrorDisplay() {

    /**
     * Starts false and is never reassigned in this class, so isDismissible reports false.
     */
    private var dismissed: Boolean = false

    private val messageId: Int = R.string.FtqLabInactiveExperimentError

    override fun isDismissible(): Boolean {
        return dismissed
    }

    override fun getMessageResId(): Int {
        return messageId
    }

    override fun getAction(): ResourceAction {
        return expiredExperimentAction
    }
}
