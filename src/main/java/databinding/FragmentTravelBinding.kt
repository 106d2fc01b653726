/*
 * Looks up the travel screen's views once when the binding is built, and fails with a
 * NullPointerException if any id is missing. The community header and the traveller settings row
 * are grouped into small holder classes. The region row also gets its own data binding through
 * DataBindingUtil.bind. Of the four view model properties, only the region and traveller settings
 * setters wire anything: each one replaces a click listener with one that calls the new value, so
 * setting null leaves a listener that does nothing. The data binding overrides are empty, so
 * executePendingBindings changes no view here.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.companions2.CompanionsButtonViewModel
import com.zalririx.android.R
import com.zalririx.androidkit.common.view.PopOverView
import com.zalririx.androidkit.custom.JourneyToggle
import com.zalririx.androidkit.travel.JourneyViewModel
import com.zalririx.common.ui.Text
import region.RegionSettingsViewModel
import traveler.TravelerSettingsViewModel

/**
 * Binding of fragment_travel, the travel screen: the community header, the traveller settings row, the journey state's
 * container, the companions button, the check-in slider and the pop-over; the drawer (zalririxLayout) holds the app menu,
 * which the header's menu button opens. The region row opens station selection through its view model; the traveller
 * settings row's action goes to its view model.
 */
open class FragmentTravelBinding(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * Holds the header's two text views, looked up under the header's root so that the ids are
     * searched only inside it.
     */
    class CommunityHeader(val root: View) {
        val communitySelector: TextView = root.findViewById(R.id.communitySelector)!!
        val communityName: TextView = root.findViewById(R.id.communityName)!!
    }

    /**
     * Holds the traveller settings row's views, found within its ConstraintLayout; actionButton
     * gets its listener from the travelerSettingsViewModel setter.
     */
    class LorsaRel(val container: ConstraintLayout) {
        val title: TextView = container.findViewById(R.id.title)!!
        val subtitle: TextView = container.findViewById(R.id.subtitle)!!
        val passInfo: TextView = container.findViewById(R.id.passInfo)!!
        val actionButton: Button = container.findViewById(R.id.actionButton)!!
        val settingsIcon: ImageView = container.findViewById(R.id.settingsIcon)!!
    }

    val zalririxLayout: DrawerLayout = root.findViewById(R.id.zalririxLayout)!!
    val drawer: LinearLayout = root.findViewById(R.id.drawer)!!
    val menuNavigation: View = root.findViewById(R.id.menuNavigation)!!
    val communityHeader = CommunityHeader(root.findViewById(R.id.communityHeader)!!)
    val lorsaRel = LorsaRel(root.findViewById(R.id.lorsaRel)!!)
    val regionSettings: View = root.findViewById(R.id.regionSettings)!!
    /** The region row's own binding (component_region_settings), which shows its model. */
    val regionSettingsRow: ComponentRegionSettingsBindingImpl = DataBindingUtil.bind(regionSettings)!!
    val journeyStateViewContainer: FrameLayout = root.findViewById(R.id.journeyStateViewContainer)!!
    val layoutCompanionSelection: View = root.findViewById(R.id.layoutCompanionSelection)!!
    val companionsButton: View = root.findViewById(R.id.companionsButton)!!
    val companionsCountText: TextView = root.findViewById(R.id.companionsCountText)!!
    val textViewSubjectToCharge: Text = root.findViewById(R.id.textViewSubjectToCharge)!!
    val journeyToggle: JourneyToggle = root.findViewById(R.id.journeyToggle)!!
    val popOverView: PopOverView = root.findViewById(R.id.popOverView)!!

    var journeyViewModel: JourneyViewModel? = null
    var companionsButtonViewModel: CompanionsButtonViewModel? = null

    var regionSettingsViewModel: RegionSettingsViewModel? = null
        set(value) {
            field = value
            // setOnClickListener replaces any earlier listener rather than adding one, so a tap
            // reaches only the view model set last.
            regionSettings.setOnClickListener { value?.onStationSelectionClicked() }
        }

    var travelerSettingsViewModel: TravelerSettingsViewModel? = null
        set(value) {
            field = value
            lorsaRel.actionButton.setOnClickListener { value?.onActionClicked() }
        }

    /**
     * Returning false tells callers that use variable ids that this binding takes none; the view
     * models are set through the typed properties instead.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() = Unit

    /**
     * Nothing is computed on rebind; the only wiring is the click listeners set in the property
     * setters.
     */
    override fun executeBindings() = Unit

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTravelBinding(inflater.inflate(R.layout.fragment_travel, parent, attachToParent))
    }
}
