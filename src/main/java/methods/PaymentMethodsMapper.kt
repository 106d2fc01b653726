package methods

import app.ui.list.ListItemModel
import com.zalririx.androidkit.R as AndroidKitResources
import com.zalririx.androidkit.payment.method.model.PaymentMethodUiModel
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.PaymentProfile

/** One row per payment method of a profile, in the profile's order; a tap hands on profile and method. */
class PaymentMethodsMapper {
    fun mapPaymentMethods(
        profile: PaymentProfile,
        clickListener: (PaymentProfile, PaymentMethod) -> Unit,
    ): List<ListItemModel> = profile.paymentMethods.map { method ->
        ListItemModel(
            data = PaymentMethodUiModel(method.id.value, method.displayName, method.maskedCreditCard, method.status == PaymentMethodStatus.REFUSED),
            viewType = AndroidKitResources.layout.item_payment_method,
            onClick = { clickListener(profile, method) },
        )
    }
}
