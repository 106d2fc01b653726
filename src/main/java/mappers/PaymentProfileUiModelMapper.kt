package mappers

import com.zalririx.androidkit.payment.method.model.PaymentProfileUiModel
import com.zalririx.common.domain.model.PaymentBillingAccount
import com.zalririx.common.domain.model.PaymentProfile
import com.zalririx.common.domain.model.PaymentProfileId

/** A payment profile to the model its method's details screen gets, and back. */
class PaymentProfileUiModelMapper(private val methodMapper: PaymentMethodUiModelMapper) {
    fun toUiModel(profile: PaymentProfile): PaymentProfileUiModel = PaymentProfileUiModel(
        id = profile.id.value,
        name = profile.name,
        tags = profile.tags.toList(),
        isDelegate = profile.isDelegate,
        paymentMethods = profile.paymentMethods.map(methodMapper::toUiModel),
    )

    /** The billing account's settings do not travel with the model; the details screen reads none. */
    fun toDomain(model: PaymentProfileUiModel): PaymentProfile = PaymentProfile(
        id = PaymentProfileId(model.id),
        name = model.name,
        tags = model.tags.toSet(),
        paymentBillingAccount = PaymentBillingAccount(dunning = "", autoPay = false, paymentDataSharing = emptySet()),
        isDelegate = model.isDelegate,
        paymentMethods = model.paymentMethods.map(methodMapper::toDomain),
    )
}
