/*
 * Validates a mobile number once, during construction, and keeps the result in inputState. The
 * number is paired with t_2.b_2 when valid, or with the not-valid string resource otherwise.
 */
package app.zenlerio

import Y4.l_2
import Y4.o_2
import Y4.t_2
import Z4.p_2
import com.adyen.checkout.mbway.R

internal class ZenleRioPhoneValidator(mobilePhoneNumber: String) : o_2 {

    val inputState = validate(mobilePhoneNumber)

    override fun b(): Boolean = inputState.a().a()

    private fun validate(phoneNumber: String): l_2 {
        // isNotEmpty runs first, so p_2.d never sees an empty number.
        return if (phoneNumber.isNotEmpty() && p_2.d(phoneNumber)) {
            l_2(phoneNumber, t_2.b_2)
        } else {
            l_2(
                phoneNumber,
                t_2.a_2(R.string.checkout_zenlerio_phone_number_not_valid),
            )
        }
    }
}
