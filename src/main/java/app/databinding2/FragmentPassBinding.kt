package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zalririx.android.R
import com.zalririx.androidkit.settings.ticket.pass.PassViewModel
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.pass.ui.PassFragment
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassMetaUiModel
import databinding.ViewsBinding

/**
 * Binding of fragment_pass: the pass editor's tariff and, for a new zone pass, the zones chosen with the buttons to
 * choose them and to save the pass; the delete button. While a lifecycle owner and the view model are set, the views
 * follow the view model's form.
 */
class FragmentPassBinding(bindingComponent: DataBindingComponent?, private val root: View) : ViewsBinding(bindingComponent, root) {
    val passTariff: TextView = root.findViewById(R.id.passTariff)!!
    val passZones: TextView = root.findViewById(R.id.passZones)!!
    val passSelectZones: Button = root.findViewById(R.id.passSelectZones)!!
    val passSave: Button = root.findViewById(R.id.passSave)!!
    val passDelete: Button = root.findViewById(R.id.passDelete)!!

    var tariffId: String? = null

    var fragment: PassFragment? = null

    var viewModel: PassViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner ?: return
            value?.form?.observe(owner, ::showForm)
        }

    init {
        passSelectZones.setOnClickListener { fragment?.navigateToZones() }
        passSave.setOnClickListener { viewModel?.save() }
        passDelete.setOnClickListener { fragment?.confirmDelete() }
    }

    private fun showForm(form: PassForm) {
        passTariff.text = form.title
        val newZonePass = form.passMeta is PassMetaUiModel.Zones && !form.isExisting
        val zones = form.selectedZones.orEmpty().joinToString { it.name }
        passZones.text = zones.ifEmpty { root.context.getString(AppResourceIds.string.PassHasNoZones) }
        listOf(passZones, passSelectZones, passSave).forEach { it.visibility = if (newZonePass) View.VISIBLE else View.GONE }
    }

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPassBinding(null, inflater.inflate(com.zalririx.pass.R.layout.fragment_pass, parent, attachToParent))
    }
}
