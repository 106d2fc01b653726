/*
 * Holds the country search input and the country list of fragment_country_code_selection, plus a
 * view model slot that the screen sets.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countrylist.di.CountryListViewModel
import com.zalririx.android.R
import databinding.ViewsBinding

/** Binding of fragment_country_code_selection: the search input over the list of countries. */
class CountryCodeSelectionBinding(private val root: View) : ViewsBinding(null, root) {
    val countryCodeInput: EditText = root.findViewById(R.id.countryCodeInput)!!
    /**
     * The list gets a LinearLayoutManager, vertical by default, as soon as the binding is built,
     * so an adapter set later can lay out rows without further setup.
     */
    val countryList: RecyclerView = root.findViewById<RecyclerView>(R.id.countryList)!!.apply {
        layoutManager = LinearLayoutManager(root.context)
    }

    var viewModel: CountryListViewModel? = null

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CountryCodeSelectionBinding =
            CountryCodeSelectionBinding(inflater.inflate(R.layout.fragment_country_code_selection, parent, attachToParent))
    }
}
