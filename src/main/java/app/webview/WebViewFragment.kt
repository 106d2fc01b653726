/*
 * Shows a URL taken from the fragment arguments through WebViewViewModel, bound to the layout with
 * data binding. The fragment registers itself as the view model's WebViewActions, so a close
 * request from the view model clears the login flag and finishes the host activity. Without a url
 * argument the activity is finished right away.
 */
package app.webview

import android.os.Bundle
import app.ui.BaseFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding2.FragmentWebViewBinding
import app.ui.applyPaddingInsets

class WebViewFragment : BaseFragment(), WebViewActions {

    private val viewModel: WebViewViewModel by viewModels()

    override fun closeWebView() {
        viewModel.checkFromLogin()
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWebViewBinding.inflate(inflater, container, false).apply {
            viewModel = this@WebViewFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Must be set before anything calls the view model's closeWebView, because webViewActions
        // is lateinit and reading it unset throws.
        viewModel.webViewActions = this

        // The next button stays hidden when the argument is missing.
        val showNextButton = arguments?.getBoolean("key_show_button", false) ?: false
        val url = arguments?.getString("url")
        if (url != null) {
            viewModel.showUrl(url, showNextButton)
        } else {
            activity?.finish()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyPaddingInsets()
    }

}
