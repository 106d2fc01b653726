/*
 * Shows the smart-stop row's on or off text from the view model's loadingFlag. The flag is
 * registered as local field 0, so each change calls onFieldChange, which schedules another
 * executeBindings. The model arrives through setViewModel or through setVariable with
 * BR.viewModel.
 */
package app.databinding2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.hilt.TicketSettingsViewModel
import binding.BR
import com.zalririx.android.R
import com.zalririx.common.resources.R.string

/**
 * Binding of item_ticket_settings_automatic_stop, the ticket tab's smart-stop row: its state (on or off) follows
 * the view model's flag, which it observes once a view model is set.
 */
class ItemTicketSettingsAutomaticStopBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {
    /**
     * The cast throws if the layout's root is not a ConstraintLayout.
     */
    val container: ConstraintLayout = root as ConstraintLayout
    private val stateText: TextView = root.findViewById(R.id.automaticStopState)!!
    private var viewModel: TicketSettingsViewModel? = null
    private var dirty = true

    fun setViewModel(viewModel: TicketSettingsViewModel?) {
        this.viewModel = viewModel
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        val flag = viewModel?.loadingFlag
        // With no view model the flag is null, which drops any earlier registration.
        updateRegistration(0, flag)
        // Example: a flag of true shows the On label; false, or no flag at all, shows the Off
        // label.
        stateText.setText(if (flag?.get() == true) string.AccessibilityLabelMitaVioSettingsOn else string.AccessibilityLabelMitaVioSettingsOff)
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.viewModel is accepted; any other id returns false, and nothing is set.
        if (variableId != BR.viewModel) return false
        setViewModel(variable as TicketSettingsViewModel?)
        return true
    }

    /**
     * Any change of the registered flag marks the binding dirty and returns true, so
     * ViewDataBinding schedules another pass.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }
}
