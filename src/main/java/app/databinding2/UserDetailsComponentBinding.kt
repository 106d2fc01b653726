/*
 * Looks up the personal details views. Each time a presenter or a lifecycle owner is set and both
 * are present, it observes the presenter's userDetails and dateOfBirth with that owner. Updates
 * flow one way into the views, and a tap on the birth date goes back to the presenter, which is
 * read at tap time.
 */
package app.databinding2

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.features.AccountSettingsPresenter
import com.zalririx.android.R
import databinding.ViewsBinding

/**
 * Binding of component_user_details: the personal details. While a presenter and a lifecycle owner are set, the
 * fields show the presenter's user details and birth date, and a tap on the birth date opens its picker.
 */
class UserDetailsComponentBinding(private val root: View) : ViewsBinding(null, root) {
    val firstName: EditText = root.findViewById(R.id.firstName)!!
    val lastName: EditText = root.findViewById(R.id.lastName)!!
    val email: EditText = root.findViewById(R.id.email)!!
    val phoneNumber: TextView = root.findViewById(R.id.phoneNumber)!!
    val birthDate: TextView = root.findViewById(R.id.birthDate)!!
    val saveButton: Button = root.findViewById(R.id.saveButton)!!

    var presenter: AccountSettingsPresenter? = null
        set(value) {
            field = value
            bindPresenter()
        }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        bindPresenter()
    }

    init {
        birthDate.setOnClickListener { presenter?.onBirthDateClicked() }
    }

    private fun bindPresenter() {
        val presenter = presenter ?: return
        val owner = lifecycleOwner ?: return
        presenter.userDetails.observe(owner) { details ->
            setIfChanged(firstName, details.firstName)
            setIfChanged(lastName, details.lastName)
            setIfChanged(email, details.email?.value)
            phoneNumber.text = details.phone?.value
        }
        presenter.dateOfBirth.observe(owner) { birthDate.text = it?.value }
    }

    private fun setIfChanged(field: EditText, text: String?) {
        // Null counts as empty, so a field showing nothing matches a null value. For example, a
        // field holding Ann is left alone when the details say Ann, which keeps the user's cursor
        // and text as they are.
        if (field.text.toString() != text.orEmpty()) field.setText(text)
    }

    override fun getRoot(): View = root

    companion object {
        fun bind(root: View) = UserDetailsComponentBinding(root)
    }
}
