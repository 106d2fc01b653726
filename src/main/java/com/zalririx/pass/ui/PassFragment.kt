package com.zalririx.pass.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding2.FragmentPassBinding
import app.pass.ui.PassFragmentArgs
import com.zalririx.androidkit.settings.ticket.pass.PassViewModel
import com.zalririx.androidkit.settings.ticket.pass.zone.PassZonesArgs
import com.zalririx.androidkit.utils.resource.Resource
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassUiModel.ZonePass
import datepicker.DatePickerFragment
import com.zalririx.pass.ui.model.PassMetaUiModel as PassMeta
import com.zalririx.pass.ui.model.PassZoneUiModel as Zone
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * A fragment for adding or editing a pass.
 */
class PassFragment : BasePassFragment() {
    @Inject
    lateinit var passViewModel: PassViewModel

    @Inject
    lateinit var calendar: Calendar

    private val navArgs: PassFragmentArgs by navArgs()

    private lateinit var passForm: PassForm

    private val args: PassFragmentArgs
        get() = navArgs

    private val zones = mutableListOf<Zone>()

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onViewCreated].
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentPassBinding =
            FragmentPassBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The form comes from the navigation arguments and must be set here, because
        // updateSelectedZones and onViewCreated (for the toolbar title) both read it.
        passForm = args.passForm
        binding.viewModel = passViewModel
        binding.fragment = this
        binding.tariffId = passForm.tariff?.id

        // This is false when the extra is missing or the fragment has no activity.
        val fromRegistration = activity?.intent?.getBooleanExtra("from_registration", false) ?: false
        passViewModel.setFromRegistration(fromRegistration)

        passViewModel.setPassForm(passForm)

        // This runs after the first setPassForm so the view model receives the form again once the
        // zone list and any preselection are filled in.
        updateSelectedZones()
        return binding.root
    }

    private fun updateSelectedZones() {
        val passType = passForm.passMeta
        // The zone list is only filled when the meta is Zones, even if the type check passes.
        if (passType is PassMeta.Zones || passForm.currentPass is ZonePass) {
            val zonesMeta = passForm.passMeta as? PassMeta.Zones
            zonesMeta?.zones?.let { zones ->
                this.zones.clear()
                this.zones.addAll(zones)
                // A non-null selection, even an empty one, is left untouched.
                if (passForm.selectedZones != null) return@let
                // Preselect the zones of the current pass when nothing is selected yet
                val selectedZones: MutableList<Zone> = mutableListOf()
                val zonePass = passForm.currentPass as? ZonePass
                if (zonePass != null) {
                    this.zones.forEach {
                        if (zonePass.zoneIds.contains(it.id)) {
                            selectedZones.add(it)
                        }
                    }
                }
                // Without a ZonePass this stores an empty list, so later calls keep it instead of
                // preselecting again.
                passForm.selectedZones = selectedZones
            }

        }
        passViewModel.setPassForm(passForm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<Toolbar>(com.zalririx.androidkit.R.id.toolbar)?.title = passForm.title
        observeEvents()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun onPassEvent(event: Resource) {
        // A failure is published as an error and a success closes the activity. Any other resource
        // is ignored.
        if (event is Resource.Failure) {
            passViewModel.errors.value = event.error
        } else if (event is Resource.Success<*>) {
            finishActivity()
        }
    }

    fun observeEvents() {
        val self = this
        passViewModel.events.observe(self.viewLifecycleOwner) {
            onPassEvent(it)
        }
    }

    fun showDatePicker() {
        // The picker starts at the pass's validUntil, or now if there is none. A past date is
        // raised to today.
        calendar.timeInMillis =
            passForm.currentPass?.validUntil ?: System.currentTimeMillis()
        val today = Date()
        if (calendar.time.before(today)) calendar.time = today

        val datePicker = DatePickerFragment.create("%tF".format(calendar), Long.MAX_VALUE)
        datePicker.setOnDateSetListener(passViewModel::onDateSet)
        datePicker.show(childFragmentManager, "DatePickerFragment")
    }

    fun confirmDelete() {
        val passId = passForm.currentPass?.id
        // New passes, or passes without an id, close the activity without asking.
        if (passForm.isExisting && passId != null) {
            @StringRes val title = R.string.PassEditorDelete

            AlertDialog.Builder(context, com.zalririx.common.ui.R.style.AlertDialogStyle)
                .setTitle(title)
                .setMessage(R.string.PassEditorDeleteDescription)
                .setNegativeButton(R.string.GenericCancel) { di: DialogInterface, _: Int -> di.dismiss() }
                .setPositiveButton(title) { di, _ ->
                    passViewModel.delete(passId) {
                        // The dialog closes either way, but the activity only finishes when the
                        // delete reports true.
                        if (it) finishActivity()
                        di.dismiss()
                    }
                }
                .show()
        } else {
            finishActivity()
        }
    }

    fun navigateToZones() {
        val action = PassZonesArgs(passForm, zones.toTypedArray())
        this.findNavController().navigate(com.zalririx.pass.R.id.passZonesFragment, action.toBundle())
    }
}
