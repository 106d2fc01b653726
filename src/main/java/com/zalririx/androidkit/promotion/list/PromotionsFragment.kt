/*
 * Lists promotions and offers two ways to start joining one: a footer button and an options-menu
 * item. Both call the view model's requestJoin and differ only in the fromMenu flag. An optional
 * promotion id from the host activity's launch intent is given to the view model when the view is
 * built. The list is refreshed on every resume. Of the emitted events, History opens a separate
 * activity and all others go to the shared navigate helper.
 */
package com.zalririx.androidkit.promotion.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.zalririx.androidkit.R
import com.zalririx.androidkit.common.navigation.navigate
import com.zalririx.androidkit.databinding.FragmentPromotionsBinding
import com.zalririx.androidkit.history.HistoryActivity
import com.zalririx.androidkit.history.HistorySource
import dagger.android.support.DaggerFragment
import javax.inject.Inject

internal class PromotionsFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<PromotionsViewModel> { viewModelFactory }

    /**
     * Recomputed on every read. It is null when there is no attached activity, the intent has no
     * extras, or the key is absent.
     */
    private val promotionIdFromIntent: String?
        get() = activity?.intent?.extras?.getString("appliq_instance_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentPromotionsBinding.inflate(inflater, container, false)
        view.viewModel = viewModel
        view.lifecycleOwner = viewLifecycleOwner

        // Adds a line between rows of the vertical list.
        view.promotionsList.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )

        view.promotionsFooter.addPromotion.setOnClickListener {
            onAddClicked(it)
        }

        // Called on each view creation, even when the id is null, so the view model always
        // receives whatever the launch intent currently carries.
        viewModel.setPromotionId(promotionIdFromIntent)
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }

        // Without this call, onCreateOptionsMenu is not invoked and the join menu item never
        // appears.
        setHasOptionsMenu(true)
        return view.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.promotion_join_menu, menu)
    }

    /**
     * Reloading on every resume means returning from the join screen or the history activity shows
     * current data.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * Only menu_join is handled here, and true marks it as consumed. All other item ids fall
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_join -> {
            viewModel.requestJoin(fromMenu = true)
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onAddClicked(view: View) {
        viewModel.requestJoin(fromMenu = false)
    }

    private fun handleEvent(event: PromotionsEvent) {
        when (event) {
            // History starts HistoryActivity with the Promotions source instead of navigating. All
            // other event types go to navigate.
            PromotionsEvent.History -> {
                startActivity(HistoryActivity.createIntent(requireContext(), HistorySource.Promotions))
            }

            else -> {
                navigate(event)
            }
        }
    }
}
