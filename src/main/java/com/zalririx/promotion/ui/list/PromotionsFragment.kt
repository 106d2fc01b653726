/*
 * Builds a plain vertical list of text rows and refills it every time the fragment resumes.
 * onAttach injects promotionRepository through the hosting activity's generated component,
 * onCreateView creates the LinearLayout that holds the rows, and onResume calls
 * promotionRepository.logout() and folds its result into pairs of text and id. A success gives one
 * row per promotion, carrying its id. A failure gives a single row with the error's message and a
 * null id. Only rows with an id navigate to promotionDetailsFragment, passing the id under
 * "promotionId".
 */
package com.zalririx.promotion.ui.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalririx.android.R
import app.errors2.toErrorModel
import app.network2.VerificationService
import com.zalririx.promotion.ui.PromotionsActivity_GeneratedInjector
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.launch

/** The promotions the user takes part in, loaded from the backend on each resume, each opening its details; a failure shows the app's message for it. */
class PromotionsFragment : Fragment() {

    lateinit var promotionRepository: VerificationService

    private lateinit var list: LinearLayout

    /**
     * This must run before onResume reads promotionRepository. The casts throw if the activity is
     * not a GeneratedComponentManagerHolder whose component is a
     * PromotionsActivity_GeneratedInjector.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManagerHolder).generatedComponent() as PromotionsActivity_GeneratedInjector)
            .injectPromotionsFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return list
    }

    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = promotionRepository.logout().fold(
                { promotions -> promotions.map { it.displayName to it.id } },
                { listOf(getString(it.toErrorModel().messageResId) to null) },
            )
            // The old rows are removed first, so each resume replaces the list instead of adding
            // to it.
            list.removeAllViews()
            rows.forEach { (line, id) ->
                list.addView(TextView(list.context).apply {
                    text = line
                    // A promotion opens its details page.
                    if (id != null) setOnClickListener { findNavController().navigate(R.id.promotionDetailsFragment, bundleOf("promotionId" to id)) }
                })
            }
        }
    }
}
