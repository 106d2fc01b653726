package country

import com.zalririx.common.domain.model.Country
import com.zalririx.common.domain.model.PhoneCode
import com.google.i18n.phonenumbers.PhoneNumberUtil as PhoneNumberHelper
import java.util.Locale

class CountryListProvider(private val phoneNumberUtil: PhoneNumberHelper) {

    /**
     * Returns every supported region: the device's default region first, then the popular regions,
     * then all others, each group in display-name order.
     */
    fun listCountries(): List<Country> {

        val countries = ArrayList<Country>()

        var currentCountry: Country? = null

        for (region in phoneNumberUtil.supportedRegions) {
            val countryCode = phoneNumberUtil.getCountryCodeForRegion(region)

            // An empty language gives the region name in the default locale; a country code of 41
            // becomes "+41".
            val country = Country(region, Locale("", region).displayCountry, PhoneCode("+" + countryCode))

            // If the country code is the country the user is currently in ... put it on at the front of the list.
            if (region == Locale.getDefault().country) {
                currentCountry = country
            } else {
                countries.add(country)
            }
        }

        if (countries.size > 1) {
            countries.sortWith(CountryNameComparator())
        }

        val popularRegions = hashSetOf("CH", "LI", "DE", "AT", "GB", "FR", "NL")
        // Remove current region ... it's going to be added to the front of the list
        if (currentCountry != null) {
            popularRegions.remove(currentCountry.iso)
        }

        // Filtering the already sorted list keeps the popular countries in display-name order.
        val popularCountries = countries.filterTo(ArrayList()) { popularRegions.contains(it.iso) }
        countries.removeAll(popularCountries)
        countries.addAll(0, popularCountries)
        if (currentCountry != null) {
            // Inserted last so it lands ahead of the popular block.
            countries.add(0, currentCountry)
        }

        return countries
    }

    private class CountryNameComparator : Comparator<Country> {

        override fun compare(o1: Country, o2: Country): Int {
            return compareValues(o1.name, o2.name)
        }
    }
}
