/*
 * Ties the SwissPass screen to a SwissPassViewModel. The number field is two-way: typed text goes
 * into the view model's swissPassNumber, and its observed value comes back into the field. The
 * validation message, input enablement, progress visibility, travelcard list and error message are
 * observed once both the view model and the lifecycle owner are set. Either may be set first,
 * because both setters call bind. The data binding overrides are empty, so rebinding changes no
 * view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import app.errors.ErrorDisplayModel
import app.ui.list.ListItemAdapter
import com.zalririx.android.R
import com.zalririx.pass.ui.swissPass.SwissPassViewModel
import messages.SwissPassLinkedMessage

/**
 * Binding of fragment_swiss_pass: the pass form (the SwissPass number, two-way with the view model, its validation
 * message and the linked travelcards), the sign-in's error and progress containers, and the view model's message.
 */
class SwissPassBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /** The pass form (container_swiss_pass_default). */
    class Form(val root: View) {
        val swissPassNumberInput: EditText = root.findViewById(R.id.swissPassNumber)!!
        val swissPassNumberTitle: TextView = root.findViewById(R.id.swissPassNumberTitle)!!
        val swissPassList: RecyclerView = root.findViewById(R.id.list)!!
    }

    /**
     * The form's ids are searched only inside container_swiss_pass_default.
     */
    val swissPassForm = Form(root.findViewById(R.id.container_swiss_pass_default)!!)
    val containerSwissPassError: View = root.findViewById(R.id.container_swiss_pass_error)!!
    val containerSwissPassLoading: View = root.findViewById(R.id.container_swiss_pass_loading)!!
    val message: TextView = root.findViewById(R.id.passHint)!!
    val progress: View = root.findViewById(R.id.progress)!!

    var viewModel: SwissPassViewModel? = null
        set(value) {
            field = value
            swissPassForm.swissPassNumberInput.doAfterTextChanged { text ->
                val number = text?.toString().orEmpty()
                // Comparing first stops the two directions from feeding each other: text that
                // already matches is not written to the value again, and the observer in bind
                // likewise skips setText when the field already holds the value.
                if (value != null && value.swissPassNumber.value != number) value.swissPassNumber.value = number
            }
            bind()
        }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        bind()
    }

    private fun bind() {
        val owner = lifecycleOwner ?: return
        val model = viewModel ?: return
        val input = swissPassForm.swissPassNumberInput
        // asLiveData adapts these view model flows so that they follow the owner's lifecycle like
        // the LiveData fields below.
        model.swissPassNumber.asLiveData().observe(owner) { if (input.text.toString() != it) input.setText(it) }
        model.validationMessage.asLiveData().observe(owner) { swissPassForm.swissPassNumberTitle.text = it }
        // Once a pass is linked, the number field is disabled; null counts as not linked.
        model.hasSwissPass.observe(owner) { input.isEnabled = it != true }
        model.progressVisibility.observe(owner) { progress.visibility = it }
        // If the list has no ListItemAdapter, as? yields null and the items are not shown.
        model.travelCardItems.observe(owner) { (swissPassForm.swissPassList.adapter as? ListItemAdapter)?.submitList(it) }
        model.errorMessage.observe(owner) {
            // Both message types carry a string resource id; any other value, including null,
            // clears the text.
            message.text = when (it) {
                is SwissPassLinkedMessage -> root.context.getString(it.text)
                is ErrorDisplayModel -> root.context.getString(it.messageResId)
                else -> ""
            }
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() = Unit

    override fun executeBindings() = Unit

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SwissPassBinding(null, inflater.inflate(R.layout.fragment_swiss_pass, parent, attachToParent))
    }
}
