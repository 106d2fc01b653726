/*
 * Screen for entering a promo code and joining a promotion. Typed text is forced to upper case and
 * then sent to the view model on every edit. The join button asks the view model to join and then
 * leaves the screen. Any events the view model emits are handed to the shared navigate helper.
 */
package com.zalririx.androidkit.promotion.join

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zalririx.androidkit.common.navigation.goBack
import com.zalririx.androidkit.common.navigation.navigate
import com.zalririx.androidkit.databinding.FragmentJoinPromotionBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

internal class JoinPromotionFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<JoinPromotionViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentJoinPromotionBinding.inflate(inflater, container, false)
        view.viewModel = viewModel
        view.lifecycleOwner = viewLifecycleOwner

        // The += builds a new filter array with the existing filters plus AllCaps. Lower-case
        // input such as "abc" is stored as "ABC" before the watcher below sees it.
        view.promoCodeInput.promoCodeInput.inputField.filters += InputFilter.AllCaps()

        view.promoCodeInput.promoCodeInput.inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires after each change, including single keystrokes and pasted text, so the
                // view model always holds the field's current upper-cased content.
                viewModel.onPromoCodeChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        view.promoCodeInput.join.setOnClickListener {
            onJoinClicked(it)
        }

        // Events are observed against the view lifecycle, so none are delivered while the view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            navigate(event)
        }

        return view.root
    }

    /**
     * goBack runs right after joinPromotion returns, without waiting for any event from the view
     * model. Any outcome of the join is not observed by this screen.
     */
    private fun onJoinClicked(view: View) {
        viewModel.joinPromotion()
        goBack()
    }
}
