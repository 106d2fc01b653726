package com.zalririx.pass.ui.halfFare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.pass.ui.PassFragmentArgs

/** A Half-Fare travelcard of the pass holder (the pass form's current pass), on its tariff. */
class HalfFarePassFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = PassFragmentArgs.fromBundle(requireArguments()).passForm.tariff.label
            setPadding(48, 36, 48, 36)
        }
}
