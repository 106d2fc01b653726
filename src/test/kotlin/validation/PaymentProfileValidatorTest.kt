/*
 * Checks the order in which PaymentProfileValidator decides a method's validity, with two lambdas
 * passed in: the method types the region takes (null while unknown) and the time, in epoch
 * milliseconds, that expiry is measured against. Every test validates cards from the card helper
 * against the same profile, with the clock fixed at july2027 so the results don't depend on the
 * real date.
 */
package validation

import com.zalririx.common.domain.model.PaymentBillingAccount
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentMethodExpiry
import com.zalririx.common.domain.model.PaymentMethodId
import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProfile
import com.zalririx.common.domain.model.PaymentProfileId
import com.zalririx.common.domain.model.PaymentProviderType
import com.zalririx.common.domain.model.Timestamp
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the payment method details screen shows a method's validity by. */
class PaymentProfileValidatorTest {
    private val profile = PaymentProfile(PaymentProfileId("p"), "Private", setOf("private"), PaymentBillingAccount("", false, emptySet()), false)

    /** 15 July 2027, local time. */
    private val july2027 = Calendar.getInstance().apply { clear(); set(2027, Calendar.JULY, 15) }.timeInMillis

    /**
     * The defaults give an authorized Visa with no expiry, which the last test shows to be VALID
     * while the region's types are unknown.
     */
    private fun card(status: PaymentMethodStatus = PaymentMethodStatus.AUTHORIZED, expiry: PaymentMethodExpiry? = null, type: PaymentMethodType = PaymentMethodType.VISA) =
        PaymentMethod(PaymentMethodId("m"), type, "Visa", Timestamp(0), status, "**** 1111", expiry, PaymentProviderType.DATATRANS, null)

    @Test
    fun `the provider's refusal or pending answer comes before expiry and region`() {
        val validator = PaymentProfileValidator({ emptyList() }, { july2027 })
        // Expiry 1/2020 lies before the clock, so these asserts hold only if the status is judged
        // before expiry.
        assertEquals(PaymentMethodValidity.REFUSED, validator.validate(card(PaymentMethodStatus.REFUSED, PaymentMethodExpiry(1, 2020)), profile))
        assertEquals(PaymentMethodValidity.PENDING, validator.validate(card(PaymentMethodStatus.PENDING, PaymentMethodExpiry(1, 2020)), profile))
    }

    @Test
    fun `a card is expired from the first day of its expiry month`() {
        val validator = PaymentProfileValidator({ null }, { july2027 })
        // The clock's 15 July falls inside the expiry month itself, so a month that has not yet
        // ended does not keep the card valid.
        assertEquals(PaymentMethodValidity.EXPIRED, validator.validate(card(expiry = PaymentMethodExpiry(7, 2027)), profile))
        assertEquals(PaymentMethodValidity.VALID, validator.validate(card(expiry = PaymentMethodExpiry(8, 2027)), profile))
    }

    @Test
    fun `a type the region does not take is unavailable, and every type counts while the region's types are unknown`() {
        assertEquals(PaymentMethodValidity.NOT_AVAILABLE_IN_REGION,
            PaymentProfileValidator({ listOf(PaymentMethodType.TWINT) }, { july2027 }).validate(card(), profile))
        assertEquals(PaymentMethodValidity.VALID, PaymentProfileValidator({ null }, { july2027 }).validate(card(), profile))
    }
}
