/*
 * Checks country lookup, validation and formatting of typed phone numbers, with all three helpers
 * built on the same libphonenumber PhoneNumberUtil instance.
 */
package app.login

import com.google.i18n.phonenumbers.PhoneNumberUtil
import country.PhoneNumberCountryResolver
import formatting.PhoneNumberFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import validation.PhoneNumberValidator
import java.util.Locale

class PhoneNumberRulesTest {
    private val util = PhoneNumberUtil.getInstance()

    @Test
    fun `the typed number gives its country, is checked and formatted as that country writes it`() {
        // The resolver is given a Swiss German locale. A bare calling-code prefix is enough to
        // find its country, and a full number yields its calling code. An input that maps to no
        // country, and non-digit text, both give null.
        val resolver = PhoneNumberCountryResolver(util, Locale("de", "CH"))
        assertEquals("CH", resolver.findCountry("+41")!!.iso)
        assertEquals("+49", resolver.findCountry("+49 151 23456789")!!.phoneCode.value)
        assertNull(resolver.findCountry("+80212345678"))
        assertNull(resolver.findCountry("abc"))

        val valid = PhoneNumberValidator(util)
        assertTrue(valid("+41791234567"))
        assertFalse(valid("+4179123"))
        // Formatting uses the region passed in and groups the national digits with spaces after
        // the calling code.
        assertEquals("+41 79 123 45 67", PhoneNumberFormatter(util).format("+41791234567", "CH"))
    }
}
