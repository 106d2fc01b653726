/*
 * Resolves a phone number or bare calling code to a Country with only the ISO region and "+code"
 * filled in. It first reads all input digits as a calling code, then parses the full number, and
 * returns null on parse errors.
 */
package country

import com.zalririx.common.domain.model.Country
import com.zalririx.common.domain.model.PhoneCode
import logging.Logger
import com.google.i18n.phonenumbers.PhoneNumberUtil as PhoneNumberHelper
import com.google.i18n.phonenumbers.NumberParseException as PhoneParseException
import util.digitsOnly
import java.util.Locale

class PhoneNumberCountryResolver(
    private val phoneNumberUtil: PhoneNumberHelper,
    private val locale: Locale
) {

    /**
     * @return true if the country code is known
     */
    private fun isKnownRegion(countryCode: String): Boolean {
        return try {
            val regionCode = phoneNumberUtil.getRegionCodeForCountryCode(parseCountryCode(countryCode))
            // "ZZ" is libphonenumber's unknown-region code, returned when the digits are no
            // calling code, e.g. 4179123.
            regionCode != "ZZ"
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * @return country code of the number
     */
    private fun parseCountryCode(phoneNumber: String): Int {
        // Keeps every digit, not just a prefix, so "+41" gives 41. A full number like
        // "+41791234567" overflows Int and throws NumberFormatException, and isKnownRegion catches
        // that and returns false.
        return phoneNumber.digitsOnly().toInt()
    }

    fun findCountry(phoneNumber: String): Country? {
        // Numbers starting with +802 are not resolved to a country
        return if (phoneNumber.startsWith("+802")) {
            null
        } else if (isKnownRegion(phoneNumber)) {
            val regionCode = phoneNumberUtil.getRegionCodeForCountryCode(parseCountryCode(phoneNumber))!!
            Country(regionCode, null, PhoneCode("+${parseCountryCode(phoneNumber)}"))
        } else {
            try {
                // Input without a leading + is read as a national number of the locale's country.
                val parsedNumber = phoneNumberUtil.parse(phoneNumber, locale.country)
                val regionCode = phoneNumberUtil.getRegionCodeForCountryCode(parsedNumber.countryCode)!!
                Country(regionCode, null, PhoneCode("+${parsedNumber.countryCode}"))
            } catch (e: PhoneParseException) {
                Logger.info(e.message.orEmpty())
                null
            }
        }
    }
}
