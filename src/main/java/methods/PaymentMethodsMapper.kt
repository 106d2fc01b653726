package methods

import app.ui.list.ListItemModel
import com.zalririx.androidkit.R as AndroidKitResources
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentProfile
import mappers.PaymentMethodUiModelMapper

/** One row per payment method of a profile, in the profile's order; a tap hands on profile and method. */
class PaymentMethodsMapper(private val uiModelMapper: PaymentMethodUiModelMapper) {
    fun mapPaymentMethods(
        profile: PaymentProfile,
        clickListener: (PaymentProfile, PaymentMethod) -> Unit,
    ): List<ListItemModel> = profile.paymentMethods.map { method ->
        ListItemModel(
            data = uiModelMapper.toUiModel(method),
            viewType = AndroidKitResources.layout.item_payment_method,
            onClick = { clickListener(profile, method) },
        )
    }
}
