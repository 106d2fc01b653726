/*
 * Shows a searchable list of countries and reports the chosen one to the hosting activity. Each
 * edit of the input text goes to the view model, and the view model's countriesFlow results fill
 * the list adapter and refresh the input's accessibility description with the item count. A
 * separate observer of the view model's countries LiveData forwards each emitted country to the
 * activity as LoginActions. onCreateView also casts the activity to LoginActivity for its toolbar,
 * so the host must be both types.
 */
package com.zalririx.androidkit.login.ui.countrylist

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.countrylist.di.CountryListViewModel
import app.countrylist.di.InjectableFragmentBase
import app.databinding2.CountryCodeSelectionBinding
import app.navigation.NavigationItems
import app.navigation.SettingsNavigation
import app.ui.list.ListItemAdapter
import app.ui.menu.MenuController
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.common.domain.model.Country
import com.zalririx.common.resources.R
import kotlinx.coroutines.launch
import navigation.LoginNavigationListener as LoginActions

/**
 * Fragment for allowing user to search and select a country code.
 */
class CountryCodeSelectionFragment : InjectableFragmentBase() {
    private val viewModel: CountryListViewModel by viewModels()
    private val menuController: MenuController = MenuController()
    private val adapter = ListItemAdapter()

    /**
     * Describes the input's text together with the number of listed items for accessibility services.
     */
    private fun EditText.setAccessibilityDescription(text: CharSequence?, itemCount: Int) {
        // For text "+4" and 3 items, the result is "+4", a newline, then the plural string chosen
        // for 3; a null text is written as "null" by the string template.
        contentDescription =
            "$text\n${resources.getQuantityString(R.plurals.ListItemsCountAccessibility, itemCount, itemCount)}"
    }

    fun setupToolbarMenu(resources: Resources, toolbar: Toolbar, menuItems: NavigationItems?) {
        menuController.setupMenu(resources, toolbar, menuItems)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        val binding = CountryCodeSelectionBinding.inflate(inflater, container, false).apply {
            viewModel = this@CountryCodeSelectionFragment.viewModel
            countryList.adapter = adapter
        }
        binding.countryCodeInput.addTextChangedListener(object : TextWatcher {
            // Only this callback acts: every edit, including clearing the field, sends the whole
            // current text to setCountryCode.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setCountryCode(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, and it
            // ends with the view's lifecycle.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.countriesFlow.collect { countries ->
                    val editText = binding.countryCodeInput
                    // The description is updated before the event is sent, so services announcing
                    // the selection read the new item count.
                    editText.setAccessibilityDescription(editText.text, countries.size)
                    editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                    adapter.submitList(countries)
                }
            }
        }
        viewModel.countries.observe(
            viewLifecycleOwner,
            notifyCountrySelected(this)
        )
        // Fails with a ClassCastException if the host activity is not a LoginActivity.
        setupToolbarMenu(resources, (requireActivity() as LoginActivity).toolbar, SettingsNavigation.empty())
        return binding.root
    }

    private companion object {
        /**
         * Notifies the hosting [LoginActions] that a country has been selected.
         */
        private fun notifyCountrySelected(fragment: CountryCodeSelectionFragment): (Country?) -> Unit =
            {
                (fragment.activity as LoginActions).onCountrySelected(it!!)
            }
    }

}
