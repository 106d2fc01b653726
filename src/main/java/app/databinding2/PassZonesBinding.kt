/*
 * Holds the zone picker's list, its done button and three settable references; the done button's
 * handler uses the fragment. A tap saves through the fragment and then pops the back stack.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.zalririx.android.R
import com.zalririx.androidkit.settings.ticket.pass.zone.PassZonesViewModel
import com.zalririx.pass.ui.zone.PassZonesFragment
import databinding.ViewsBinding

/** Binding of fragment_pass_zones: the zones to pick and the done button, which sets them on the form and goes back. */
class PassZonesBinding(bindingComponent: DataBindingComponent?, private val root: View) : ViewsBinding(bindingComponent, root) {
    val zonesRecyclerView: RecyclerView = root.findViewById(R.id.zonesRecyclerView)!!
    val zonesDone: Button = root.findViewById(R.id.zonesDone)!!

    var viewModel: PassZonesViewModel? = null

    var tariffId: String? = null

    var fragment: PassZonesFragment? = null

    init {
        zonesDone.setOnClickListener {
            fragment?.saveSelectedZones()
            // This runs after the save, so the zones are handed over before the screen leaves;
            // with no fragment set it still navigates back. findNavController searches up from the
            // button and throws IllegalStateException when it finds no NavController.
            Navigation.findNavController(it).popBackStack()
        }
    }

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PassZonesBinding(null, inflater.inflate(com.zalririx.pass.R.layout.fragment_pass_zones, parent, attachToParent))
    }
}
