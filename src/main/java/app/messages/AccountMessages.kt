package app.messages

import actions.Action2
import actions.OkAction
import app.errors.InfoDisplayBase
import app.errors.WarningDisplayBase
import com.zalririx.common.resources.R

/** Shown while the account's data is being loaded again. */
class LoadingState : InfoDisplayBase() {
    override fun getMessageResId(): Int = R.string.GenericLoading

    override fun getAction(): Action2? = null
}

/** Shown once the phone number changed, while the user's details are read again. */
class ReloadEvent : InfoDisplayBase() {
    override fun getMessageResId(): Int = R.string.GenericLoading

    override fun getAction(): Action2? = null
}

/** Shown when the account can't be completed before a required field or acceptance is given. */
class ValidationRequired : WarningDisplayBase() {
    private val ok = OkAction()

    override fun getMessageResId(): Int = R.string.FormValidationMandatory

    override fun getAction(): Action2 = ok
}
