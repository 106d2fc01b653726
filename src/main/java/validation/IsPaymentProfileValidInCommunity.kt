package validation

import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProfile

/**
 * A profile is valid in the user's community when one of its methods is authorized and of a type
 * that the community's payment provider takes; [acceptedTypes] gives those types, null while the
 * community is not known (then any authorized method counts).
 */
class IsPaymentProfileValidInCommunity(private val acceptedTypes: () -> Collection<PaymentMethodType>?) {
    fun isValid(profile: PaymentProfile): Boolean {
        val accepted = acceptedTypes()
        return profile.paymentMethods.any { method ->
            method.status == PaymentMethodStatus.AUTHORIZED && (accepted == null || method.type in accepted)
        }
    }
}
