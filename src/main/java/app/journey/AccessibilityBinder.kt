/*
 * Attaches focus-change listeners to the promotional cards, the three sections and the three promo
 * buttons of a journey screen, and gives those buttons a Button role for accessibility services.
 * Every listener is a FocusBackgroundListener built from the view's background as it stands when
 * bind runs, so bind must run after the backgrounds are set. The first two sections pass a
 * FocusTargets value, while the others use the listener's default. bind calls applyButtonRoles,
 * which changes only the promo buttons' accessibility delegates.
 */
package app.journey

import android.content.res.Resources
import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.databinding.JourneyBinding
import app.databinding.JourneyBindingPromo
import app.ui.focus.FocusBackgroundListener
import app.ui.focus.FocusTargets

/**
 * Holds only the Resources passed in and keeps no state between bind calls, so calling bind again
 * replaces each view's single focus listener and delegate.
 */
class AccessibilityBinder(
    private val resources: Resources
) {

    fun bind(binding: JourneyBinding) {

        /**
         * Focus handlers for the promotional cards
         */
        val cardPromotionBinding = binding.rootBinding

        // A View keeps one OnFocusChangeListener, so this replaces any listener set earlier on the
        // top card; the card's own resources are used here rather than the class's.
        cardPromotionBinding.topCard.root.setOnFocusChangeListener(
            FocusBackgroundListener(
                resources = cardPromotionBinding.topCard.root.resources,
                backgroundCard = cardPromotionBinding.topCard.root.background

            )
        )

        cardPromotionBinding.bottomCard.root.setOnFocusChangeListener(
            FocusBackgroundListener(
                resources = cardPromotionBinding.bottomCard.root.resources,
                backgroundCard = cardPromotionBinding.bottomCard.root.background

            )
        )


        /**
         * Focus handlers for the sections
         */
        binding.firstSection.run {
            // Inside run the section binding is the receiver; the listener goes on its container
            // and gets the Row target, unlike the third section, which uses the default.
            container.setOnFocusChangeListener(
                FocusBackgroundListener(
                    resources = resources,
                    backgroundCard = container.background,
                    targets = FocusTargets.Row
                )
            )
        }

        binding.secondSection.run {
            // The second section's listener goes on its root view rather than a container, with
            // the Card target.
            root.setOnFocusChangeListener(
                FocusBackgroundListener(
                    resources = resources,
                    backgroundCard = root.background,
                    targets = FocusTargets.Card
                )
            )
        }

        binding.thirdSection.run {
            container.setOnFocusChangeListener(
                FocusBackgroundListener(
                    resources = resources,
                    backgroundCard = container.background
                )
            )
        }

         /**
         * Button roles and focus handlers for the promo buttons
         */
        binding.promoBinding.run {

            // Roles are set before the focus listeners, but the two steps use separate hooks (the
            // accessibility delegate and the focus listener), so neither overwrites the other.
            applyButtonRoles(binding.promoBinding)

            primaryButton.setOnFocusChangeListener(
                FocusBackgroundListener(
                    resources = resources,
                    backgroundCard = primaryButton.background
                )
            )

            secondaryButton.setOnFocusChangeListener(
                FocusBackgroundListener(
                    resources = resources,
                    backgroundCard = secondaryButton.background
                )
            )

            tertiaryButton.setOnFocusChangeListener(
                FocusBackgroundListener(
                    resources = resources,
                    backgroundCard = tertiaryButton.background
                )
            )
        }
    }

    private fun applyButtonRoles(binding: JourneyBindingPromo) {
        ViewCompat.setAccessibilityDelegate(
            binding.primaryButton,
            object : AccessibilityDelegateCompat() {
                // Calling super first keeps the node data the framework fills in, such as text,
                // state and actions; only the class name is then replaced, so accessibility
                // services announce the view as a button.
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            }
        )

        ViewCompat.setAccessibilityDelegate(
            binding.secondaryButton,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            }
        )

        ViewCompat.setAccessibilityDelegate(
            binding.tertiaryButton,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            }
        )
    }
}
