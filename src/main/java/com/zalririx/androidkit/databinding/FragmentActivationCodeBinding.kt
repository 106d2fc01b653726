/*
 * A hand-written data binding. A text watcher pushes edits into the view model's code, and the
 * fragment setter wires the button. executeBindings observes showError and toggles the error's
 * visibility. Any field change or new view model marks the binding dirty and asks for a rebind.
 */
package com.zalririx.androidkit.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ViewDataBinding
import com.zalririx.android.R
import com.zalririx.androidkit.login.experiment.ExperimentActivationFragment
import com.zalririx.androidkit.login.experiment.ExperimentActivationViewModel

/** Binding of fragment_activation_code: the code field writes the view model's code, the button activates it, the error follows the view model. */
class FragmentActivationCodeBinding(root: View) : ViewDataBinding(null, root, 1) {
    val activationCode: EditText = root.findViewById(R.id.activationCode)!!
    val activationError: TextView = root.findViewById(R.id.activationError)!!
    val activateButton: Button = root.findViewById(R.id.activateButton)!!
    private var dirty = true

    init {
        setRootTag(root)
        // The write is skipped when the value already equals the text, and nothing is written
        // before a view model is set.
        activationCode.doAfterTextChanged { text -> viewModel?.code?.let { if (it.value != text.toString()) it.value = text.toString() } }
    }

    var fragment: ExperimentActivationFragment? = null
        set(value) {
            field = value
            // The listener reads field when tapped, so it calls whichever fragment is set at that
            // moment, or does nothing if it was set to null.
            activateButton.setOnClickListener { field?.activate() }
        }

    var viewModel: ExperimentActivationViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
        val model = viewModel ?: return
        // Registers showError as observed field 0, so its changes reach onFieldChange and trigger
        // the next rebind.
        updateLiveDataRegistration(0, model.showError)
        activationError.visibility = if (model.showError.value == true) View.VISIBLE else View.GONE
    }
}
