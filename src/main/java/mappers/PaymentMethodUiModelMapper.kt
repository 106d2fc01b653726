package mappers

import com.zalririx.androidkit.payment.method.model.PaymentMethodUiModel
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentMethodExpiry
import com.zalririx.common.domain.model.PaymentMethodId
import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.Timestamp

/** A payment method to its row model and back. */
class PaymentMethodUiModelMapper {
    /**
     * isRefused is derived from status alone and is true only for REFUSED. The expiry is split
     * into month and year, and both are null when there is none.
     */
    fun toUiModel(method: PaymentMethod): PaymentMethodUiModel = PaymentMethodUiModel(
        id = method.id.value,
        displayName = method.displayName,
        maskedCreditCard = method.maskedCreditCard,
        isRefused = method.status == PaymentMethodStatus.REFUSED,
        type = method.type,
        createdAt = method.createdAt.value,
        status = method.status,
        expiryMonth = method.expiry?.month,
        expiryYear = method.expiry?.year,
        paymentProviderType = method.paymentProviderType,
        communityId = method.communityId?.value,
    )

    /**
     * An expiry is rebuilt only when both month and year are set, so a model with only one of
     * them, such as month 5 and no year, gets none.
     */
    fun toDomain(model: PaymentMethodUiModel): PaymentMethod = PaymentMethod(
        id = PaymentMethodId(model.id),
        type = model.type,
        displayName = model.displayName,
        createdAt = Timestamp(model.createdAt),
        status = model.status,
        maskedCreditCard = model.maskedCreditCard,
        expiry = if (model.expiryMonth != null && model.expiryYear != null) PaymentMethodExpiry(model.expiryMonth, model.expiryYear) else null,
        paymentProviderType = model.paymentProviderType,
        communityId = model.communityId?.let(::CommunityId),
    )
}
