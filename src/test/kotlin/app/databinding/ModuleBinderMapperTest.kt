/*
 * Inflates one layout from each of several feature modules through DataBindingUtil and checks the
 * returned binding. It must be the module's generated class, and one of its fields must be the
 * same object as the view with that id in the inflated tree. All tests share one inflater under
 * the app theme, and inflate leaves the binding type to the caller. A wrong mapper or layout
 * therefore shows up as a ClassCastException or a failed assertSame. The file-level Suppress lets
 * the test reference members that Kotlin's visibility rules would otherwise hide from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import app.databinding2.FragmentPassBinding
import bindings.CountdownFragmentBinding
import communitybinding.FragmentCommunitySelectionBinding
import databinding.ActivityLegalDocumentUpdateBinding
import databinding.CompanionDetailsFragmentBinding
import databinding.FragmentEasterEggBinding
import invitefriendsbinding.FragmentInviteFriendsBindingImpl
import journeysummarybinding.FragmentJourneyBindingImpl
import promotion.ComponentPromoCodeInputBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each module's layout inflates through DataBindingUtil, by its module's mapper, to the binding of its views. */
@RunWith(RobolectricTestRunner::class)
class ModuleBinderMapperTest {
    /**
     * One inflater under the app theme serves every test, so all layouts resolve their theme
     * attributes the same way.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.zalririx.android.R.style.Theme_App),
    )

    /**
     * The type argument is checked only where the result is assigned to the caller's binding
     * class, so a layout bound to another class fails at that assignment.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T = DataBindingUtil.inflate(inflater, layout, null, false)

    /**
     * requireViewById throws when the id is absent, so a missing view fails at the lookup instead
     * of passing null into assertSame.
     */
    private fun View.view(id: Int): View = requireViewById(id)

    @Test
    fun `the pass mapper binds the pass editor`() {
        val binding = inflate<FragmentPassBinding>(com.zalririx.pass.R.layout.fragment_pass)

        assertSame(binding.root.view(com.zalririx.android.R.id.passSave), binding.passSave)
    }

    @Test
    fun `the companions mapper binds a companion's details`() {
        val binding = inflate<CompanionDetailsFragmentBinding>(com.zalririx.companions.R.layout.fragment_companion_details)

        assertSame(binding.getRoot().view(com.zalririx.companions.R.id.deleteCompanionButton), binding.deleteCompanionButton)
    }

    @Test
    fun `the smart stop mapper binds the countdown`() {
        // This module gives its layout and view ids through MitaVioResources instead of an R
        // class, and the test reads both from there.
        val binding = inflate<CountdownFragmentBinding>(com.zalririx.mitavio.MitaVioResources.layout.fragment_smart_stop_countdown)

        assertSame(
            binding.root.view(com.zalririx.mitavio.MitaVioResources.ViewIds.mitaVioCountdownTimer),
            binding.mitaVioCountdownTimer,
        )
    }

    @Test
    fun `the community selection mapper, collected by the companions mapper, binds the selection`() {
        // The layout belongs to the community selection module, yet its binding must still come
        // out of the mapper chain.
        val binding = inflate<FragmentCommunitySelectionBinding>(
            com.zalririx.communityselection.R.layout.fragment_community_selection,
        )

        assertSame(binding.root.view(com.zalririx.communityselection.R.id.buttonContinue), binding.buttonContinue)
    }

    @Test
    fun `the about, legal document, invite friends, journey and promotion mappers bind their screens`() {
        val easterEgg = inflate<FragmentEasterEggBinding>(com.zalririx.about.R.layout.fragment_easter_egg)
        assertSame(easterEgg.root.view(com.zalririx.about.R.id.easterEggWebView), easterEgg.easterEggWebView)

        // The legal document module likewise exposes its layout and ids through ResourceIds, with
        // ids under Id.
        val legal = inflate<ActivityLegalDocumentUpdateBinding>(
            com.zalririx.legaldocument.ResourceIds.layout.activity_legal_document_update,
        )
        assertSame(legal.root.view(com.zalririx.legaldocument.ResourceIds.Id.tacSwitch), legal.tacSwitch)

        val invite = inflate<FragmentInviteFriendsBindingImpl>(com.zalririx.invitefriends.R.layout.fragment_invite_friends)
        assertSame(invite.root.view(com.zalririx.invitefriends.R.id.buttonSharePromoCode), invite.buttonSharePromoCode)

        // Data binding names the field in camel case, so the postjourney_close id appears as
        // postjourneyClose.
        val journey = inflate<FragmentJourneyBindingImpl>(com.zalririx.galnetor.R.layout.fragment_journey)
        assertSame(journey.root.view(com.zalririx.galnetor.R.id.postjourney_close), journey.postjourneyClose)

        val promoCode = inflate<ComponentPromoCodeInputBinding>(com.zalririx.android.R.layout.component_promo_code_input)
        // This binding is checked by parentage instead of by id: applyButton must sit directly
        // under the root.
        assertSame(promoCode.root, promoCode.applyButton.parent)
    }
}
