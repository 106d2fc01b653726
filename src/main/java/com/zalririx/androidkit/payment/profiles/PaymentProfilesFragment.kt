/*
 * A scrolling list of payment profiles that builds a plain view for each item the view model
 * publishes. Each publication rebuilds every row. Two single-shot LiveData values, a tapped method
 * and a profile to add to, are read and reset to null. The first opens the details sheet, the
 * second the payment method creation activity. The list is reloaded through viewModel.load() in
 * two cases: when the sheet posts its result, and when the creation activity reports that a method
 * was added.
 */
package com.zalririx.androidkit.payment.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import app.ui.list.ListItemModel
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsFragment
import com.zalririx.androidkit.payment.method.model.PaymentMethodUiModel
import com.zalririx.common.list.model.FooterItemUiModel
import com.zalririx.common.list.model.TitleItemUiModel
import com.zalririx.common.model.RadioButtonItemUiModel
import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.model.SpacingData
import com.zalririx.common.model.TextData
import com.zalririx.common.resources.R as AppResourceIds
import mappers.PaymentMethodUiModelMapper
import mappers.PaymentProfileUiModelMapper

/**
 * The user's payment profiles: the active-profile choice, each profile's methods with its "add"
 * row, and the footer, one row per item of [PaymentProfilesViewModel.items] (list items and the
 * plain title and footer models alike); a tap hands the item's data to its click listener. A tapped method's details
 * open in a sheet; the list reloads once the sheet changed the method. A tapped "add" row opens the payment method
 * creation for its profile, and the list reloads once a method was added.
 */
class PaymentProfilesFragment : PaymentProfilesFragmentBase() {

    private val viewModel: PaymentProfilesViewModel by viewModels()

    /**
     * Set in onCreateView. The items observer and rowFor read it, so they can only run once the
     * view exists.
     */
    private lateinit var list: LinearLayout

    /** The list reloads once a payment method was added. */
    private val createPaymentMethod = registerForActivityResult(StartActivityForResult()) { result ->
        if (CreatePaymentMethodActivity.create(result)) viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first keeps a reload from appending a second copy of every row.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.forEach { list.addView(rowFor(it)) }
        }
        // A null value means the tap was already handled.
        viewModel.paymentMethodSelected.observe(viewLifecycleOwner) { selected ->
            val (profile, method) = selected ?: return@observe
            // Reset before showing, so a later observer, for example of a recreated view, gets
            // null and does not open the sheet again.
            viewModel.paymentMethodSelected.value = null
            // One mapper serves both calls, because the profile mapper uses it to map the
            // profile's own methods.
            val methodMapper = PaymentMethodUiModelMapper()
            // Shown on childFragmentManager, so the sheet's setFragmentResult reaches the listener
            // registered on that same manager below.
            PaymentMethodDetailsFragment.newInstance(methodMapper.toUiModel(method), PaymentProfileUiModelMapper(methodMapper).toUiModel(profile))
                .show(childFragmentManager, PaymentMethodDetailsFragment.TAG)
        }
        viewModel.addPaymentMethod.observe(viewLifecycleOwner) { profile ->
            profile ?: return@observe
            viewModel.addPaymentMethod.value = null
            // The draft carries the profile's name and tags. The launcher's callback reloads the
            // list only when the activity reports a method was added.
            CreatePaymentMethodActivity.create(requireContext(), createPaymentMethod, DraftPaymentMethod(profile.name, profile.tags))
        }
        // The listener is tied to the view's lifecycle, so a result posted while the view is
        // stopped is delivered once it starts again.
        childFragmentManager.setFragmentResultListener(PaymentMethodDetailsFragment.RESULT_KEY, viewLifecycleOwner) { _, _ -> viewModel.load() }
    }

    /**
     * A ListItemModel is unwrapped to its data, and any other item is used as it is. Example: a
     * wrapped SpacingData of 8 dp at density 3.0 becomes a Space at least 24 px high.
     */
    private fun rowFor(item: Any): View {
        val context = list.context
        val data = (item as? ListItemModel)?.data ?: item
        val padding = (16 * resources.displayMetrics.density).toInt()
        val row = when (data) {
            is SpacingData -> Space(context).apply { minimumHeight = (data.heightDp * resources.displayMetrics.density).toInt() }
            is RadioButtonItemUiModel -> RadioButton(context).apply {
                // subText is a string resource id, resolved here and put on its own line below the
                // text.
                text = listOfNotNull(data.text, data.subText?.let(::getString)).joinToString("\n")
                // The check mark marks the active profile, and disabled entries cannot be chosen.
                isChecked = data.isActive
                isEnabled = data.isEnabled
            }
            else -> TextView(context).apply {
                // Types not matched here fall back to toString.
                text = when (data) {
                    is TitleItemUiModel -> data.title
                    is SectionHeaderTextData -> data.text
                    is TextData -> data.text
                    is FooterItemUiModel -> data.texts
                    is PaymentMethodUiModel -> listOfNotNull(
                        data.displayName,
                        data.maskedCreditCard,
                        getString(AppResourceIds.string.PaymentMethodAuthorizationStatusRefused).takeIf { data.isRefused },
                    ).joinToString(" ")
                    else -> data.toString()
                }
            }
        }
        // Vertical padding is half the horizontal: at density 2.0 that is 32 px on the sides and
        // 16 px above and below. Only ListItemModel rows get a click listener, and it receives the
        // unwrapped data, not the wrapper.
        row.setPadding(padding, padding / 2, padding, padding / 2)
        (item as? ListItemModel)?.getItemClickListener()?.let { onClick -> row.setOnClickListener { onClick(data) } }
        return row
    }
}
