package formatting

import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Formats the typed number as the country writes it while typing; null when there is nothing to format. */
class PhoneNumberFormatter(private val phoneNumberUtil: PhoneNumberUtil) {
    fun format(phoneNumber: String, countryIso: String): String? {
        val formatter = phoneNumberUtil.getAsYouTypeFormatter(countryIso)
        var formatted: String? = null
        phoneNumber.filter { it.isDigit() || it == '+' }.forEach { formatted = formatter.inputDigit(it) }
        return formatted
    }
}
