package app.companions3

import actions.Action2
import app.errors.BaseErrorDisplay
import com.zalririx.common.resources.R

/** A failed companion deletion: the failure message, with a retry action that runs [retryAction]. */
class DeletionErrorDisplay(private val retryAction: RetryAction) : BaseErrorDisplay() {

    fun interface RetryAction {
        fun retry()
    }

    override fun isDismissible(): Boolean = true

    override fun getMessageResId(): Int = R.string.CompanionsDeleteDeletionFailed

    override fun getAction(): Action2 = object : Action2() {
        override fun getLabelRes(): Int = R.string.GenericRetry

        override fun run() = retryAction.retry()
    }
}
