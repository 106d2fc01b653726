/*
 * Inflates a layout holding a web view and, whenever the activity-wide view model publishes a
 * successful result, writes a one-line HTML page with the kilometres into it; a failed result
 * leaves the web view as it was.
 */
package com.zalririx.about.easteregg.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalririx.about.R
import java.util.Locale

/** Shows the kilometres the user travelled this year in the easter egg's web view. */
class EasterEggFragment : Fragment() {
    private val viewModel: EasterEggViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_easter_egg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<WebView>(R.id.easterEggWebView)!!
        // The observer is tied to the view's lifecycle, so a recreated view gets the last result
        // again without a new load.
        viewModel.stats.observe(viewLifecycleOwner) { result ->
            result.onSuccess { stats ->
                val kms = String.format(Locale(stats.language), "%.1f", stats.travelledKmsThisYear)
                webView.loadData("<html lang=\"${stats.language}\"><body><h1>$kms km</h1></body></html>", "text/html", "UTF-8")
            }
        }
    }
}
