/*
 * Fills the five fixed rows of the how-it-works layout. Each row's binding gets a title, a
 * subtitle and a drawable through one private extension. The first three titles come from the
 * how-it-works model and the last two from string resources.
 */
package com.zalririx.androidkit.howitwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.zalririx.howitworks.R
import com.zalririx.howitworks.ui.model.HowItWorkUiModel
import howitworksbinding.FragmentWhereItWorksBindingImpl
import howitworksbinding.HowItWorksItemBindingImpl
import com.zalririx.common.resources.R as AppResourceIds

/** The steps of how it works (fragment_where_it_works), each with its title, explanation and picture. */
class HowItWorkFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, as a fragment's view must be; the fragment
        // manager attaches it later.
        val binding = DataBindingUtil.inflate<FragmentWhereItWorksBindingImpl>(inflater, R.layout.fragment_where_it_works, container, false)
        binding.startJourneyItem.show(HowItWorkUiModel.StartJourney.title, AppResourceIds.string.StartingAJourneySubtitle, R.drawable.ic_slider_start_dark, atStart = true)
        binding.stopJourneyItem.show(HowItWorkUiModel.StopJourney.title, AppResourceIds.string.StoppingAJourneySubtitle, R.drawable.ic_slider_stop_dark, atStart = false)
        binding.ticketInspectionItem.show(HowItWorkUiModel.TicketInspection.title, AppResourceIds.string.TicketInspectionSubtitle, R.drawable.ic_illu_details_show_ticket_dark, atStart = true)
        binding.pricingItem.show(AppResourceIds.string.PricingTitle, AppResourceIds.string.PricingSubtitle, R.drawable.ic_illu_pig_dark, atStart = false)
        binding.ticketSettingsItem.show(AppResourceIds.string.TicketSetupTitle, AppResourceIds.string.TicketSetupSubtitle, R.drawable.ic_illu_details_ticket_dark, atStart = true)
        return binding.root
    }

    /** Shows the step's texts and its picture at the row's start or end, the steps alternating. */
    private fun HowItWorksItemBindingImpl.show(@StringRes title: Int, @StringRes subtitle: Int, @DrawableRes image: Int, atStart: Boolean) {
        // this.title refers to the binding's view, because the parameter named title shadows it.
        this.title.setText(title)
        this.subtitle.setText(subtitle)
        (if (atStart) startImage else endImage).setImageResource(image)
    }
}
