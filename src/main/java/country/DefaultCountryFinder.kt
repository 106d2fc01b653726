/*
 * Picks the listed country matching the locale's country code, or else the first listed one, which
 * throws if the list is empty.
 */
package country

import com.zalririx.common.domain.model.Country
import java.util.Locale

class DefaultCountryFinder(
    private val countriesProvider: CountryListProvider,
    private val locale: Locale
) {

    fun findDefaultCountry(): Country {
        val availableCountries = countriesProvider.listCountries()
        return availableCountries.firstOrNull { it.iso == locale.country } ?: availableCountries[0]
    }
}
