/*
 * Shows a screen for entering a VVV card number, or for viewing and deleting a card pass passed in
 * through navigation arguments. onCreateView builds the data binding, connects it to the view
 * model and the fragment itself, and loads an existing pass when the arguments hold one.
 * submitCardNumber and showDeleteDialog pass work to VvvViewModel and react to its LiveData
 * results. A successful delete closes the whole activity, while a failed one posts its error to
 * the view model.
 */
package com.zalririx.pass.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.pass.ui.toCardPass
import com.zalririx.androidkit.sdk.domain.pass.VvvCardPass
import com.zalririx.androidkit.settings.ticket.pass.VvvViewModel
import com.zalririx.androidkit.utils.resource.Resource
import com.zalririx.common.resources.R
import javax.inject.Inject
import passbinding.FragmentVvvPassAddBinding
import app.pass.ui.AnnualPassFragmentArgs as VVVAnnualPassFragmentArgs

class VVVAnnualPassFragment : BaseVVVAnnualPassFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory, so injection has to happen before the first
     * access.
     */
    private val viewModel: VvvViewModel by viewModels { viewModelFactory }

    private val navArgs: VVVAnnualPassFragmentArgs by navArgs()

    private val args: VVVAnnualPassFragmentArgs
        get() = navArgs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentVvvPassAddBinding =
            DataBindingUtil.inflate(inflater, com.zalririx.pass.R.layout.fragment_vvv_pass_add, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this

        val fromRegistration = activity?.intent?.getBooleanExtra("from_registration", false) ?: false

        viewModel.setFromRegistration(fromRegistration)
        // A null result means the arguments carry no pass, so the card number input stays
        // editable.
        val pass = args.toCardPass()
        if (pass != null) {
            // TYPE_NULL blocks keyboard editing of a loaded pass's number.
            binding.cardNumberInput.inputType = InputType.TYPE_NULL
            viewModel.loadPass(pass)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.findViewById<Toolbar>(com.zalririx.androidkit.R.id.toolbar)?.title = getString(R.string.TicketSettingsVVVCard)
    }

    fun submitCardNumber() {
        val cardNumber = viewModel.cardNumber.value
        // Null, empty or whitespace-only input such as "  " returns without changing the status or
        // submitting.
        if (cardNumber.isNullOrBlank()) return

        val pass = VvvCardPass(number = cardNumber)
        viewModel.status.value = VvvViewModel.Status.PROGRESS
        // LiveData ignores a second observe of the same observer with the same owner, so repeated
        // submits do not stack handlers.
        viewModel.submitResult.observe(this, viewModel.submitObserver)
        viewModel.submitPass(pass)
    }

    fun showDeleteDialog() {
        // Returns early when no pass is loaded or the loaded pass has no id.
        val passId = (viewModel.pass.value as VvvCardPass?)?.id ?: return

        @StringRes val title = R.string.PassEditorDelete

        AlertDialog.Builder(context, com.zalririx.common.ui.R.style.AlertDialogStyle)
            .setTitle(title)
            .setMessage(R.string.PassEditorDeleteDescription)
            .setNegativeButton(R.string.GenericCancel) { di: DialogInterface, _: Int -> di.dismiss() }
            .setPositiveButton(title) { di: DialogInterface, _ ->
                viewModel.deleteResult.removeObservers(this)
                viewModel.deleteResult.observe(this) {
                    if (it is Resource.Success<*>) {
                        di.dismiss()
                        activity?.finish()
                    } else if (it is Resource.Failure) {
                        // On failure the dialog stays open and only the error is published.
                        viewModel.errors.value = it.error
                    }
                }
                viewModel.deletePass(passId)
            }
            .show()
    }

}
