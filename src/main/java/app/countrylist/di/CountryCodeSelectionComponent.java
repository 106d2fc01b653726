/*
 * Declares the single method that injects dependencies into a CountryCodeSelectionFragment.
 */
package app.countrylist.di;

import com.zalririx.androidkit.login.ui.countrylist.CountryCodeSelectionFragment;

public interface CountryCodeSelectionComponent {
    void injectCountryCodeSelection(CountryCodeSelectionFragment countryCodeSelectionFragment);
}
