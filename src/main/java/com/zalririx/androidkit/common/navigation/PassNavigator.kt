package com.zalririx.androidkit.common.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.zalririx.pass.R
import com.zalririx.pass.ui.PassNavigationArgs
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.SwissPassUiModel

/** Opens the pass screen that a pass form asks for. */
object PassNavigator {
    fun navigate(navController: NavController, args: PassNavigationArgs.Args) {
        navController.navigate(destinationOf(args.passForm), bundleOf("passForm" to args.passForm))
    }

    /** Opens it from [fragment], a screen of the pass flow. */
    fun navigate(fragment: Fragment, args: PassNavigationArgs.Args) = navigate(fragment.findNavController(), args)

    /**
     * A SwissPass (or its kind) opens the SwissPass screen, a Half-Fare card and a VVV card their own screens; a tariff offering
     * several kinds of pass, none chosen yet, opens their choice; any other pass the pass editor.
     */
    fun destinationOf(form: PassForm): Int = when {
        form.passMeta is PassMetaUiModel.SwissPass || form.currentPass is SwissPassUiModel -> R.id.swissPassFragment
        form.passMeta is PassMetaUiModel.HalfFare -> R.id.halfFarePassFragment
        form.passMeta is PassMetaUiModel.VvvCard -> R.id.VVVAnnualPassFragment
        form.passMeta == null && form.currentPass == null && form.tariff.passMetas.size > 1 -> R.id.passMetaSelectionFragment
        else -> R.id.passFragment
    }
}
