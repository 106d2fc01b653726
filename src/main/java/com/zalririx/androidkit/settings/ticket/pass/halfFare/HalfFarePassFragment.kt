/*
 * Shows a half-fare pass and lets the user delete it. The view model is fed the registration flag,
 * pass id and pass type before load() runs, and its state LiveData is handed to PassNavigator for
 * navigation. Deletion happens through a confirmation dialog. Its positive button subscribes to
 * deleteResult and then asks the view model to delete the current pass. A successful delete closes
 * the whole hosting activity, while an error keeps the screen and shows the message.
 */
package com.zalririx.androidkit.settings.ticket.pass.halfFare

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.R
import com.zalririx.androidkit.base.navigation.PassNavigator
import com.zalririx.androidkit.databinding.HalfFarePassBinding
import com.zalririx.androidkit.utils.resource.Resource
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class HalfFarePassFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: HalfFarePassViewModel by viewModels { viewModelFactory }
    private val args: HalfFarePassFragmentArgs by navArgs()

    fun showDeleteDialog() {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.DeleteHalfFareCardAlertTitle)
            .setMessage(R.string.DeleteHalfFareCardMessage)
            .setNegativeButton(R.string.GenericCancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setPositiveButton(R.string.DeleteHalfFareCardConfirmAction) { dialogInterface, _ ->
                viewModel.deleteResult.removeObservers(this)
                // Earlier observers are removed first, so confirming repeatedly never stacks
                // several observers on deleteResult. The owner is the fragment itself, not the
                // view lifecycle.
                viewModel.deleteResult.observe(this) {
                    // Only Success and Error are handled here; any other Resource state leaves the
                    // progress and error fields as they are.
                    if (it is Resource.Success) {
                        viewModel.progressVisibility.set(View.GONE)
                        dialogInterface.dismiss()
                        activity?.finish()
                    } else if (it is Resource.Error) {
                        viewModel.progressVisibility.set(View.GONE)
                        viewModel.errorMessage.set(it.message)
                    }
                }
                // A delete is only requested when a pass form, a current pass and its id are all
                // present; otherwise nothing is sent and the observer stays idle.
                viewModel.getPassForm()?.currentPass?.id?.let {
                    viewModel.deletePass(it)
                }
            }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: HalfFarePassBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_half_fare_pass, container, false
        )

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Exposes this fragment to the layout binding alongside the view model.
        binding.fragment = this
        binding.deleteButton.root.setOnClickListener {
            viewModel.onDeleteClick()
        }

        // Falls back to false when there is no activity, no intent, or no such extra.
        val fromRegistration = activity?.intent?.getBooleanExtra("from_registration", false) ?: false
        viewModel.setFromRegistration(fromRegistration)
        viewModel.setPassId(args.passId)
        viewModel.setPassType(args.passType)
        viewModel.load()
        // The view model's own observer is tied to the view lifecycle, so it stops receiving
        // updates once the view is destroyed.
        viewModel.passLiveData.observe(viewLifecycleOwner, viewModel.passObserver)
        viewModel.state.observe(viewLifecycleOwner) {
            PassNavigator.navigate(this, it)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the title on the hosting activity's toolbar, if it has one with this id.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.title =
            getString(R.string.HalfFarePassDisplayName)
    }
}
