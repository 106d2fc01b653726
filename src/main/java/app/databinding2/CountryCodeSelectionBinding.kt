package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.countrylist.di.CountryListViewModel
import com.zalririx.android.R

/** Binding of country_code_selection: the search input over the list of countries. */
class CountryCodeSelectionBinding private constructor(private val root: View) : ViewBinding {
    val countryCodeInput: EditText = root.findViewById(R.id.countryCodeInput)!!
    val countryList: RecyclerView = root.findViewById<RecyclerView>(R.id.countryList)!!.apply {
        layoutManager = LinearLayoutManager(root.context)
    }

    var viewModel: CountryListViewModel? = null

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CountryCodeSelectionBinding =
            CountryCodeSelectionBinding(inflater.inflate(R.layout.country_code_selection, parent, attachToParent))
    }
}
