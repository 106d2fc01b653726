/*
 * Shows one promotion's details, chosen by the navigation arguments, and reacts to events from its
 * view model. The view model gets the id and name from the arguments before its events are
 * observed. Each event either finishes the host activity or is passed to the shared navigate
 * helper. Separately, any event that carries a URL also opens it in an external viewer.
 */
package com.zalririx.androidkit.promotion.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.zalririx.androidkit.common.navigation.navigate
import com.zalririx.androidkit.databinding.FragmentPromotionDetailsBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

internal class PromotionDetailsFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The injected factory is read lazily on first access, so viewModel must not be touched before
     * injection has filled viewModelFactory.
     */
    private val viewModel by viewModels<PromotionDetailsViewModel> { viewModelFactory }
    private val navArgs: PromotionDetailsArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentPromotionDetailsBinding.inflate(inflater, container, false)
        view.viewModel = viewModel
        view.lifecycleOwner = viewLifecycleOwner

        // Runs on every view creation, so a recreated view pushes the same id and name from the
        // arguments into the view model again.
        viewModel.setPromotionId(navArgs.promotionId)
        viewModel.setPromotionName(navArgs.promotionName)
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }

        return view.root
    }

    /**
     * Finish is the only event that does not go through navigate. It marks the activity result as
     * OK and finishes the activity.
     */
    private fun handleEvent(event: PromotionDetailsEvent) {
        if (event is PromotionDetailsEvent.Finish) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else {
            navigate(event)
        }

        // This check runs after either branch, so a Finish event with a URL still starts the
        // viewer. Events whose url is null open nothing.
        event.url?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.toString())))
        }
    }
}
