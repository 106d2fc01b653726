package com.zalririx.promotion.ui.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.promotion.ui.details.model.PromotionDetailsUiState
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlinx.coroutines.launch
import promotion.details.PromotionDetailsViewModel

/**
 * A promotion's description page: a joined promotion (argument "promotionId") with its leave
 * button, or an entered promo code (argument "promoCodeEntry") whose terms are confirmed here.
 */
class PromotionDetailsFragment : Fragment() {

    private val viewModel: PromotionDetailsViewModel by viewModels {
        DefaultViewModelFactories.getActivityFactory(requireActivity(), defaultViewModelProviderFactory)
    }

    private lateinit var page: WebView
    private lateinit var terms: CheckBox
    private lateinit var confirm: Button
    private lateinit var leave: Button
    private lateinit var error: TextView
    private var shownTermsChecked: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        page = WebView(context)
        terms = CheckBox(context).apply { visibility = View.GONE }
        shownTermsChecked = null
        confirm = Button(context).apply {
            visibility = View.GONE
            setOnClickListener { if (terms.visibility != View.VISIBLE || terms.isChecked) viewModel.submitStoredPromoCode() }
        }
        leave = Button(context).apply {
            visibility = View.GONE
            setOnClickListener { viewModel.leaveCurrentPromotion() }
        }
        error = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(error, page, terms, confirm, leave).forEach(::addView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val promoCodeEntry = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("promoCodeEntry", PromoCodeEntry::class.java)
        } else {
            @Suppress("DEPRECATION") args.getParcelable("promoCodeEntry")
        }
        if (savedInstanceState == null) {
            when {
                promoCodeEntry != null -> viewModel.setPromoCodeEntry(promoCodeEntry)
                else -> args.getString("promotionId")?.let(viewModel::loadPromotion)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect(::show)
            }
        }
    }

    private fun show(state: PromotionDetailsUiState) {
        error.text = state.errorToDisplay?.let(::getString).orEmpty()
        state.promotionLink?.let { link -> if (page.url != link) page.loadUrl(link, state.headers) }
        state.promotionTerms.let { model ->
            terms.visibility = if (model?.isTermsCheckBoxEnabled == true) View.VISIBLE else View.GONE
            confirm.visibility = if (model != null) View.VISIBLE else View.GONE
            if (model != null) {
                confirm.setText(model.termsButtonLabel)
                if (model.isTermsCheckBoxChecked != shownTermsChecked) {
                    terms.isChecked = model.isTermsCheckBoxChecked
                    shownTermsChecked = model.isTermsCheckBoxChecked
                }
            }
        }
        leave.visibility = if (state.leavePromotionButtonModel?.isVisible == true) View.VISIBLE else View.GONE
        state.leavePromotionButtonModel?.let { leave.setText(it.label) }
        if (state.isLeavePromotionButtonClicked) {
            viewModel.clearLoadingState()
            if (!findNavController().navigateUp()) requireActivity().finish()
        }
        if (state.isCodeVerified) {
            val next = state.postJoinStepUrl
            viewModel.clearDialogState()
            next?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.toString()))) }
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
