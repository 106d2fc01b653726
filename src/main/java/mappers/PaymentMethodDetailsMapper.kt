/*
 * Builds the payment method details screen's model from a method and its validity, formatting the
 * creation date and choosing an optional status label.
 */
package mappers

import com.zalririx.androidkit.payment.method.details.model.CreationDateLabelUiModel
import com.zalririx.androidkit.payment.method.details.model.ExpiryDateLabelUiModel
import com.zalririx.androidkit.payment.method.details.model.PaymentMethodDetailsUiModel
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.StringLabelUiModel
import com.zalririx.common.ui.model.StringResLabelUiModel
import java.text.DateFormat
import java.util.Date
import validation.PaymentMethodValidity

/** A payment method, with its validity in its profile, to the details screen's model. */
class PaymentMethodDetailsMapper(private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)) {
    fun toDetailsUiModel(model: Pair<PaymentMethod, PaymentMethodValidity>): PaymentMethodDetailsUiModel {
        val (method, validity) = model
        // Date reads createdAt as milliseconds since the epoch, and the result is formatted with
        // the injected DateFormat, by default the medium date style of the default locale. The
        // expiry label is built only when an expiry exists and is null otherwise.
        return PaymentMethodDetailsUiModel(
            name = method.displayName,
            maskedCreditCard = method.maskedCreditCard,
            creationDate = CreationDateLabelUiModel(StringLabelUiModel(dateFormat.format(Date(method.createdAt.value)))),
            expiryDate = method.expiry?.let(::ExpiryDateLabelUiModel),
            validity = when (validity) {
                PaymentMethodValidity.REFUSED -> StringResLabelUiModel(R.string.PaymentMethodAuthorizationStatusRefused)
                PaymentMethodValidity.PENDING -> StringResLabelUiModel(R.string.PaymentMethodAuthorizationStatusPending)
                PaymentMethodValidity.NOT_AVAILABLE_IN_REGION -> StringResLabelUiModel(R.string.PaymentMethodNotAvailableInRegion)
                // A valid or expired method gets no validity label, while the other three
                // validities each map to their own string resource.
                PaymentMethodValidity.VALID, PaymentMethodValidity.EXPIRED -> null
            },
        )
    }
}
