package app.community2

import com.zalririx.common.domain.model.toMoney
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** An amount in ten-thousandths of the currency's unit as the device's locale writes money, in the given currency when it has one. */
fun Int.getMoneyFormattedString(currencyCode: String?): String {
    val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
    currencyCode?.let { runCatching { Currency.getInstance(it.uppercase(Locale.ROOT)) }.getOrNull() }?.let { format.currency = it }
    return format.format(toMoney())
}
