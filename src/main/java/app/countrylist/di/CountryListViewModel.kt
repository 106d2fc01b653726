package app.countrylist.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.list.ListItemModel
import com.zalririx.common.R
import com.zalririx.common.domain.model.Country
import com.zalririx.common.model.LabelSubtitleActionItemUiModel
import country.CountryListProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The countries to pick a phone code from, filtered by what the user types (a dial code or a part of the name);
 * choosing one puts it on [countries], the selection the login screen takes.
 */
class CountryListViewModel(countryListProvider: CountryListProvider) : ViewModel() {

    private val allCountries = countryListProvider.listCountries()
    private val filter = MutableStateFlow("")
    private val selectedCountry = MutableLiveData<Country?>()

    val countries: LiveData<Country?> = selectedCountry

    val countriesFlow: Flow<List<ListItemModel>> = filter.map { text ->
        allCountries.filter { it.matches(text) }.map { country ->
            ListItemModel(
                LabelSubtitleActionItemUiModel(0, country.name ?: country.iso, country.phoneCode.value, null),
                R.layout.item_label_subtitle_action,
            ) { selectedCountry.value = country }
        }
    }

    fun setCountryCode(text: String) {
        filter.value = text.trim()
    }

    private fun Country.matches(text: String): Boolean {
        if (text.isEmpty()) return true
        val digits = text.filter { it.isDigit() }
        return (digits.isNotEmpty() && phoneCode.value.filter { it.isDigit() }.startsWith(digits)) ||
            name?.contains(text, ignoreCase = true) == true ||
            iso.equals(text, ignoreCase = true)
    }
}
