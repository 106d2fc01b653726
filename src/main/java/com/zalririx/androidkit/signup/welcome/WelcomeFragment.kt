/*
 * Shows the welcome screen: it binds a view model that gets this fragment as its callback target,
 * and it sets up spoken labels, headings and focus backgrounds for the how-it-works cards. The
 * host context is checked on attach and kept as Navigation. onBack uses the injected root checker
 * to route to either the rooted-device screen or the next step, and onContinue scrolls to a target
 * view. Both callbacks and setupAccessibility read the binding, so onCreateView must run before
 * them.
 */
package com.zalririx.androidkit.signup.welcome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zalririx.common.resources.R
import com.zalririx.howitworks.ui.model.HowItWorkUiModel
import app.databinding2.WelcomeBinding
import app.ui.focus.FocusBackgroundListener
import javax.inject.Inject
import navigation.Navigation
import security.RootChecker
import app.ui.applyPaddingInsets
import androidx.core.view.ViewCompat as ViewUtils
import welcome.JourneyFeedbackMapper
import app.signup.di.WelcomeCallbacks

class WelcomeFragment : WelcomeFragmentBase(), WelcomeCallbacks {
    /**
     * Assigned in onCreateView; reading it earlier throws an uninitialized-property exception.
     */
    lateinit var binding: WelcomeBinding

    @Inject
    lateinit var rootChecker: RootChecker

    private val viewModel: JourneyFeedbackMapper by viewModels()
    /**
     * Kept from onAttach; it is nullable, so the navigation calls in onBack do nothing while it is
     * unset.
     */
    private var navigation: Navigation? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws IllegalArgumentException for a host that is not a Navigation, instead of failing
        // later in onBack.
        require(context is Navigation) { "$context must implement Navigation" }
        navigation = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WelcomeBinding.inflate(inflater, container, false)

        // Passes this fragment to the view model as its WelcomeCallbacks.
        viewModel.setCallbacks(this)
        binding.viewModel = viewModel

        binding.welcomeLandingPage.applyPaddingInsets()
        binding.welcomeLandingPageContent.applyPaddingInsets()

        // Three newlines separate the title text from the how-it-works hint, and one more newline
        // ends the string.
        binding.titleView.contentDescription = buildString {
            append(binding.titleView.text)
            appendLine()
            appendLine()
            appendLine()
            append(resources.getString(R.string.AccessibilityWelcomeHowItWorksDetailsHint))
            appendLine()
        }

        setupAccessibility()

        return binding.root
    }

    override fun onContinue() {
        // Uses the target view's y offset within its parent, truncated to whole pixels.
        binding.scrollView.smoothScrollTo(0, binding.scrollTarget.y.toInt())
    }

    override fun onBack() {
        // Rooted devices go to the rooted-device screen instead of the next step.
        if (rootChecker.isRooted) {
            navigation?.navigateToRootedDevice()
        } else {
            navigation?.navigateToNext()
        }
    }

    private fun setupAccessibility() {
        // Cards with a description get their title and subtitle joined by a newline, and a focus
        // listener built from the card's current background.
        binding.content.ticketInspection.root.apply {
            contentDescription =
                "${resources.getString(HowItWorkUiModel.TicketInspection.title)}" +
                        "\n${resources.getString(R.string.TicketInspectionAccessibleSubtitle)}"

            onFocusChangeListener =
                FocusBackgroundListener(
                    resources,
                    binding.content.ticketInspection.root.background
                )
        }

        // The info card gets only the focus listener, with no new description.
        binding.content.ticketInspectionInfo.root.apply {
            onFocusChangeListener =
                FocusBackgroundListener(
                    resources,
                    binding.content.ticketInspectionInfo.root.background
                )
        }

        binding.content.startJourney.root.apply {
            contentDescription =
                "${resources.getString(HowItWorkUiModel.StartJourney.title)}" +
                        "\n${resources.getString(R.string.StartingAJourneyAccessibilitySubtitle)}"

            onFocusChangeListener =
                FocusBackgroundListener(
                    resources,
                    binding.content.startJourney.root.background
                )
        }

        binding.content.stopJourney.root.apply {
            contentDescription =
                "${resources.getString(HowItWorkUiModel.StopJourney.title)}" +
                        "\n${resources.getString(R.string.StoppingAJourneyAccessibleSubtitle)}"

            onFocusChangeListener =
                FocusBackgroundListener(
                    resources,
                    binding.content.stopJourney.root.background
                )
        }

        // The footer, like the info card, gets only the focus listener.
        binding.content.welcomeFooter.root.apply {
            onFocusChangeListener =
                FocusBackgroundListener(
                    resources,
                    binding.content.welcomeFooter.root.background
                )
        }

        // Marks every card header as a heading for screen-reader navigation.
        ViewUtils.setAccessibilityHeading(binding.content.ticketInspection.headerText, true)
        ViewUtils.setAccessibilityHeading(binding.content.ticketInspectionInfo.headerText, true)
        ViewUtils.setAccessibilityHeading(binding.content.startJourney.headerText, true)
        ViewUtils.setAccessibilityHeading(binding.content.stopJourney.headerText, true)
        ViewUtils.setAccessibilityHeading(binding.content.welcomeFooter.headerText, true)
    }
}
