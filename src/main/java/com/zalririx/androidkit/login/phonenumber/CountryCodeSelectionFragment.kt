/*
 * Shows the list of countries to choose a calling code from, and hands the chosen one to the host
 * activity. The view model is built through the injected factory, so the factory must be set
 * before onCreateView first reads viewModel. Each emission of the countries stream rebuilds the
 * list adapter and connects the search field to it. Each emission of selectedCountry is passed on
 * to the activity.
 */
package com.zalririx.androidkit.login.phonenumber

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zalririx.androidkit.databinding.CountryCodeSelectionBinding
import app.ui.BaseFragment
import com.zalririx.androidkit.login.LoginActivityActions
import com.zalririx.androidkit.ui.adapter.ZonesAdapter
import javax.inject.Inject

/**
 * The country code selection screen.
 */
class CountryCodeSelectionFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily, so the factory is read only when onCreateView first touches viewModel.
     */
    private val viewModel: CountryCodeSelectionViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: CountryCodeSelectionBinding = CountryCodeSelectionBinding.inflate(
            inflater, container, false
        )
        binding.viewModel = viewModel
        viewModel.countries.observe(viewLifecycleOwner) { bindCountryList(binding, it) }
        viewModel.selectedCountry.observe(viewLifecycleOwner) { onCountrySelected(it) }
        return binding.root
    }

    /**
     * Runs on every countries emission. Each run replaces the list's adapter and adds a watcher
     * that filters that new adapter as the user types.
     */
    private fun bindCountryList(binding: CountryCodeSelectionBinding, countries: List<Country>) {
        val adapter = ZonesAdapter(countries)
        binding.countryList.adapter = adapter

        binding.countryCodeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                adapter.filter(charSequence)
            }
        })
    }

    /**
     * The host activity must implement LoginActivityActions, or this cast throws
     * ClassCastException.
     */
    private fun onCountrySelected(country: Country) {
        (activity as LoginActivityActions).selectCountry(country)
    }

}
