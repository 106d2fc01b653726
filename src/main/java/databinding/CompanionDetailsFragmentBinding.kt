/*
 * Holds the companion details views and shows each TravelCompanionUiState. It toggles the progress
 * bar, the blocked banner and the delete button, then fills the card for the states that carry a
 * companion. CardContainer owns the per-type inputs: show picks the visible inputs from the
 * companion's type and writes their values, and edits and date taps go out through callback
 * properties that the fragment replaces. Both are built together with the binding, so every id
 * must exist in the layout, or requireViewById throws.
 */
package databinding

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import app.deletion.DeletionState
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.R
import com.zalririx.companions.ui.details.CompanionDetailsNavigation
import com.zalririx.companions.ui.details.model.TravelCompanionUiModel
import com.zalririx.companions.ui.details.model.TravelCompanionUiState
import com.zalririx.pass.ui.created.TravelPassesListView
import com.zalririx.pass.ui.created.model.CommunitySelectionState
import companionbinding.ComponentDateOfBirthSelectionBinding

/**
 * Binding of fragment_companion_details: the name inputs of the companion's type (a person's date of birth too), its passes and the banner shown
 * while it may not be changed. The states set on it show in these views.
 */
internal class CompanionDetailsFragmentBinding(bindingComponent: DataBindingComponent?, private val root: View) :
    ViewsBinding(bindingComponent, root) {
    val cardContainer = CardContainer(root)
    val passesList: TravelPassesListView = root.requireViewById(R.id.travelPassesListView)
    private val progressBar: View = root.requireViewById(R.id.progressBar)
    private val blockedBanner: View = root.requireViewById(R.id.cannotEditCompanionBanner)
    /** Shown for a saved companion. */
    val deleteCompanionButton: View = root.requireViewById(R.id.deleteCompanionButton)

    /**
     * Setting a state updates the views at once; Loading, EditingBlocked and other states leave
     * the card's last content in place.
     */
    var travelCompanionUiState: TravelCompanionUiState? = null
        set(value) {
            field = value
            progressBar.isVisible = value is TravelCompanionUiState.Loading
            blockedBanner.isVisible = value is TravelCompanionUiState.EditingBlocked
            // Only a Data state for a companion with an id shows delete: a Creating state hides it
            // even when it carries an id.
            deleteCompanionButton.isVisible = value is TravelCompanionUiState.Data && value.travelCompanion.id != null
            when (value) {
                is TravelCompanionUiState.Data -> cardContainer.show(value.travelCompanion)
                is TravelCompanionUiState.Creating -> cardContainer.show(value.travelCompanion)
                is TravelCompanionUiState.Editing -> cardContainer.show(value.travelCompanion)
                else -> Unit
            }
        }
    /**
     * These two are only stored; setting them changes no view in this class.
     */
    var companionDeletionUiState: DeletionState? = null
    var communitySelectionState: CommunitySelectionState? = null

    override fun getRoot(): View = root

    /** The inputs of the companion's names and a person's date of birth; each hands its edits or taps to its callback. */
    class CardContainer(root: View) {
        /**
         * The callbacks start as no-ops, so edits made before the fragment sets them are dropped;
         * bike and dog names pass null through, while name edits turn null into empty text.
         */
        var onBikeNameChange: (CharSequence?) -> Unit = {}
        var onDogNameChange: (CharSequence?) -> Unit = {}
        var onFirstNameChange: (CharSequence) -> Unit = {}
        var onLastNameChange: (CharSequence) -> Unit = {}
        var onDateOfBirthClick: () -> Unit = {}
        var onNavigation: (CompanionDetailsNavigation) -> Unit = {}

        private val firstName: EditText = root.requireViewById(R.id.firstNameInput)
        private val lastName: EditText = root.requireViewById(R.id.lastNameInput)
        private val bikeName: EditText = root.requireViewById(R.id.bikeNameInput)
        private val dogName: EditText = root.requireViewById(R.id.dogNameInput)
        /**
         * !! throws at construction if the date of birth view cannot be bound.
         */
        private val dateOfBirth: ComponentDateOfBirthSelectionBinding = DataBindingUtil.bind(root.requireViewById(R.id.dateOfBirthComponent))!!

        init {
            firstName.doAfterTextChanged { onFirstNameChange(it ?: "") }
            lastName.doAfterTextChanged { onLastNameChange(it ?: "") }
            bikeName.doAfterTextChanged { onBikeNameChange(it) }
            dogName.doAfterTextChanged { onDogNameChange(it) }
            // The whole date component is the tap target, not only its text.
            dateOfBirth.root.setOnClickListener { onDateOfBirthClick() }
        }

        fun show(companion: TravelCompanionUiModel) {
            // Visibility follows the type: a person gets first name, last name and date of birth,
            // while a bike or dog gets only its own name input.
            firstName.isVisible = companion.type == CompanionType.HUMAN
            lastName.isVisible = companion.type == CompanionType.HUMAN
            bikeName.isVisible = companion.type == CompanionType.BIKE
            dogName.isVisible = companion.type == CompanionType.DOG
            dateOfBirth.root.isVisible = companion.type == CompanionType.HUMAN
            when (companion.type) {
                CompanionType.HUMAN -> {
                    firstName.showText(companion.firstName)
                    lastName.showText(companion.lastName)
                    // Set every time, unlike the name inputs, which are written only when their
                    // text differs.
                    dateOfBirth.dateOfBirth.text = companion.dateOfBirth
                }
                // Bikes and dogs both take companion.name, each in its own input.
                CompanionType.BIKE -> bikeName.showText(companion.name)
                CompanionType.DOG -> dogName.showText(companion.name)
            }
        }

        // Only a changed text is set, so the user's cursor stays and no edit is handed back.
        private fun EditText.showText(value: String) {
            if (text.toString() != value) setText(value)
        }
    }

    companion object {
        /**
         * Binds an already inflated view without a DataBindingComponent.
         */
        fun bind(view: View) = CompanionDetailsFragmentBinding(null, view)
    }
}
