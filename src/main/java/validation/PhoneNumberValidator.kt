package validation

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Whether the typed text is a valid international phone number ("+" and the country code first). */
class PhoneNumberValidator(private val phoneNumberUtil: PhoneNumberUtil) {
    operator fun invoke(phoneNumber: String): Boolean = try {
        phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneNumber, null))
    } catch (e: NumberParseException) {
        false
    }
}
