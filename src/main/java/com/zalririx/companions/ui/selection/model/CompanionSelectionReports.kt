/*
 * Refusals of the selection sheet, shown as dismissible warnings. Each subclass only fixes the
 * string resource that the shared base hands to WarningDisplayBase, so adding a refusal takes one
 * line with its message id. Nothing else differs between them.
 */
package com.zalririx.companions.ui.selection.model

import actions.Action2
import app.errors.WarningDisplayBase
import com.zalririx.common.resources.R

/** Why the selection sheet refused a companion: a limit of the community is reached, or it takes no companion of this type. */
abstract class CompanionSelectionReport(private val messageResId: Int) : WarningDisplayBase() {
    override fun isDismissible(): Boolean = true

    /**
     * The id comes from the subclass constructor and is kept private, so a subclass can't change
     * it after construction.
     */
    override fun getMessageResId(): Int = messageResId

    /**
     * Null means the warning has no action; dismissing it is all the user can do.
     */
    override fun getAction(): Action2? = null
}

class MaxCompanionSelectionReport : CompanionSelectionReport(R.string.CompanionsSelectionSheetErrorMaxCompanionsReached)

class MaxBikesCompanionSelectionReport : CompanionSelectionReport(R.string.CompanionsSelectionSheetErrorMaxBicyclesReached)

class MaxDogsCompanionSelectionReport : CompanionSelectionReport(R.string.CompanionsSelectionSheetErrorMaxDogsReached)

class MaxHumanCompanionSelectionReport : CompanionSelectionReport(R.string.CompanionsSelectionSheetErrorMaxPeopleReached)

class UnavailableBikesCompanionSelectionReport : CompanionSelectionReport(R.string.CompanionsSelectionSheetErrorBikesUnavailableInRegion)

class UnavailableDogsCompanionSelectionReport : CompanionSelectionReport(R.string.CompanionsSelectionSheetErrorDogsUnavailableInRegion)

class UnavailableHumanCompanionSelectionReport : CompanionSelectionReport(R.string.CompanionsSelectionSheetErrorPeopleUnavailableInRegion)
