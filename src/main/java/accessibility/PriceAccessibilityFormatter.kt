package accessibility

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Says a price as a screen reader should read it: the amount in the currency's own format, e.g. "CHF 2.50". */
class PriceAccessibilityFormatter(private val locale: Locale = Locale.getDefault()) {

    fun format(amount: Number, currency: String?): String {
        val format = NumberFormat.getCurrencyInstance(locale)
        val known = currency?.let { runCatching { Currency.getInstance(it) }.getOrNull() }
        if (known == null) return listOfNotNull(NumberFormat.getNumberInstance(locale).format(amount), currency).joinToString(" ")
        format.currency = known
        return format.format(amount)
    }
}
