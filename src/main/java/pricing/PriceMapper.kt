package pricing

import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.toDecimalAmount
import java.util.Currency

/** Prices of the journey history: a journey's currency must be a known ISO 4217 code; a price reads in major units. */
class PriceMapper {
    fun validate(currency: CurrencyId?) {
        currency?.let { Currency.getInstance(it.value) }
    }

    fun map(price: Money?): String? = price?.toDecimalAmount()?.toPlainString()
}
