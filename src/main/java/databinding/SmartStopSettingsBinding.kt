/*
 * Shows the smart stop settings from a SmartStopSettingsViewModel. The view model and the
 * lifecycle owner may be set in either order, because both setters call bind. bind observes the
 * enabled flag, the loading flag and the error message only once both are present.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LifecycleOwner
import com.zalririx.mitavio.R
import settings.SmartStopSettingsViewModel

/**
 * Binding of fragment_smart_stop_settings: the smart stop switch shows the view model's setting,
 * the progress its loading, the message line its last failure, once the view model and the
 * lifecycle owner are both set.
 */
class SmartStopSettingsBinding(bindingComponent: DataBindingComponent?, private val root: View) :
    ViewsBinding(bindingComponent, root) {
    val constraintLayoutMitaVioSettingsGroup: View = root.findViewById(R.id.constraint_layout_smart_stop_settings_group)!!
    val switchMitaVio: CompoundButton = root.findViewById(R.id.switch_smart_stop_settings_button)!!
    val progress: View = root.findViewById(R.id.progress_circle_smart_stop_settings_loading)!!
    val message: TextView = root.findViewById(R.id.snack_bar_smart_stop_settings)!!

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        bind()
    }

    var viewModel: SmartStopSettingsViewModel? = null
        set(value) {
            field = value
            bind()
        }

    private fun bind() {
        val owner = lifecycleOwner ?: return
        val model = viewModel ?: return
        // A null value counts as off, just as false does.
        model.mitaVioEnabled.observe(owner) { switchMitaVio.isChecked = it == true }
        // GONE rather than INVISIBLE frees the spinner's space while nothing is loading.
        model.isLoading.observe(owner) { progress.visibility = if (it == true) View.VISIBLE else View.GONE }
        // The error is a string resource id; a null id sets the text to the empty string.
        model.errorMessage.observe(owner) { message.text = it?.let(root.context::getString).orEmpty() }
    }

    /**
     * Returns the view passed to the constructor, held in this class's own property.
     */
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SmartStopSettingsBinding =
            SmartStopSettingsBinding(null, inflater.inflate(R.layout.fragment_smart_stop_settings, parent, attachToParent))
    }
}
