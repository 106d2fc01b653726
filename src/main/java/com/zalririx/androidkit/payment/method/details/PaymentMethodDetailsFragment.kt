/*
 * A bottom sheet that builds its own vertical list in code and shows one payment method of a
 * profile. Arguments from newInstance (the method and its profile, both parcelled) go to the view
 * model once, in onViewCreated. The view model then publishes details, and each update rebuilds
 * every row and both action buttons. The uiState observer posts an empty result under RESULT_KEY
 * and dismisses the sheet, so the screen underneath reloads. The sheet must be created through
 * newInstance, or requireArguments and the non-null reads fail.
 */
package com.zalririx.androidkit.payment.method.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zalririx.androidkit.payment.method.model.PaymentMethodUiModel
import com.zalririx.androidkit.payment.method.model.PaymentProfileUiModel
import com.zalririx.common.resources.R as AppResourceIds

/**
 * A payment method of a profile: its name, card, dates and validity, with the actions the view model offers (make it
 * the profile's primary method, delete it). Once one succeeds the sheet closes and tells the profiles screen
 * ([RESULT_KEY]) to reload.
 */
class PaymentMethodDetailsFragment : PaymentMethodDetailsBottomSheetBase() {

    private val viewModel: PaymentMethodDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp converted to pixels. For example, a density of 2.0 gives 32 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // Each emission clears the list first, so repeated updates replace the rows instead of
        // stacking duplicates.
        viewModel.detailsLiveData.observe(viewLifecycleOwner) { details ->
            list.removeAllViews()
            // listOfNotNull drops the null ones among the card, expiry date and validity. A method
            // without a card or expiry shows just its name, creation date and validity, if any,
            // above the buttons.
            listOfNotNull(details.name, details.maskedCreditCard, details.creationDate.text(context),
                details.expiryDate?.text(context), details.validity?.text(context))
                .forEach { list.addView(TextView(context).apply { text = it }) }
            list.addView(Button(context).apply {
                setText(AppResourceIds.string.PaymentMethodMakePrimaryAction)
                setOnClickListener { viewModel.updatePaymentProfile() }
            })
            list.addView(Button(context).apply {
                setText(AppResourceIds.string.PaymentMethodDeleteAction)
                setOnClickListener { viewModel.loadPaymentMethods() }
            })
        }
        // Only a State with isSuccess closes the sheet. Idle, or a State with only isError, leaves
        // it open.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is PaymentMethodDetailsUiState.State && state.isSuccess) {
                // The result carries no data, only the key. It has to be posted before dismiss,
                // while the sheet is still attached to the fragment manager the listener is
                // registered on.
                setFragmentResult(RESULT_KEY, Bundle.EMPTY)
                dismiss()
            }
        }
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation. On recreation the view model kept by viewModels()
        // still holds the details and re-emits them to the new observers.
        if (savedInstanceState == null) {
            val args = requireArguments()
            // The String-key getParcelable is deprecated on newer API levels. The `!!` throws when
            // an argument is missing, which happens when the sheet was not created through
            // newInstance.
            @Suppress("DEPRECATION")
            viewModel.showPaymentMethodDetails(
                args.getParcelable<PaymentMethodUiModel>(KEY_METHOD)!!,
                args.getParcelable<PaymentProfileUiModel>(KEY_PROFILE)!!,
            )
        }
    }

    companion object {
        const val TAG = "PaymentMethodDetails"
        /**
         * The profiles screen listens under this key on the manager that showed the sheet.
         */
        const val RESULT_KEY = "paymentMethodChanged"
        private const val KEY_METHOD = "paymentMethod"
        private const val KEY_PROFILE = "paymentProfile"

        /**
         * Both models travel as Parcelables in the arguments bundle, so they survive process and
         * configuration recreation.
         */
        fun newInstance(method: PaymentMethodUiModel, profile: PaymentProfileUiModel) = PaymentMethodDetailsFragment().apply {
            arguments = bundleOf(KEY_METHOD to method, KEY_PROFILE to profile)
        }
    }
}
