package validation

import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProfile
import java.util.Calendar

/** Whether a payment method can be charged, and if not, why. */
enum class PaymentMethodValidity {
    VALID,
    EXPIRED,
    NOT_AVAILABLE_IN_REGION,
    PENDING,
    REFUSED,
}

/**
 * A method of a profile is refused or pending as its provider says, expired from the first day of its expiry month,
 * and unavailable when its type is not one the profile's region takes; [acceptedTypes] gives those types, null while
 * they are not known (then every type counts).
 */
class PaymentProfileValidator(
    private val acceptedTypes: (PaymentProfile) -> Collection<PaymentMethodType>?,
    private val now: () -> Long = System::currentTimeMillis,
) {
    fun validate(method: PaymentMethod, profile: PaymentProfile): PaymentMethodValidity {
        val accepted = acceptedTypes(profile)
        return when {
            method.status == PaymentMethodStatus.REFUSED -> PaymentMethodValidity.REFUSED
            method.status == PaymentMethodStatus.PENDING -> PaymentMethodValidity.PENDING
            isExpired(method) -> PaymentMethodValidity.EXPIRED
            accepted != null && method.type !in accepted -> PaymentMethodValidity.NOT_AVAILABLE_IN_REGION
            else -> PaymentMethodValidity.VALID
        }
    }

    private fun isExpired(method: PaymentMethod): Boolean {
        val expiry = method.expiry ?: return false
        val monthStart = Calendar.getInstance().apply {
            clear()
            set(expiry.year, expiry.month - 1, 1)
        }
        return now() > monthStart.timeInMillis
    }
}
