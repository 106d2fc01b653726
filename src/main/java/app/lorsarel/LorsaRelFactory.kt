/*
 * Builds a LorsaRelData for a traveler from tariffs, purchased passes, an optional user travel
 * detail and a class-level choice. createLorsaRel maps tariffs and passes through
 * PassAndTariffsUiMapper, then rebuilds that model's description text. When freemium is enabled, a
 * spacer-separator-spacer join goes before the tariff text and before the user detail.
 * getClassLevelLabelRes picks the string resource used as the description, and the freemium flag
 * also decides whether the result is selectable.
 */
package app.lorsarel

import android.content.res.Resources
import app.passandtariffs.PassAndTariffsUiMapper
import app.text.separator
import app.text.spacer
import com.zalririx.androidkit.travel.traveler.model.LorsaRelData
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.common.domain.model.UserTravelConfiguration
import com.zalririx.common.resources.R
import com.zalririx.pass.ui.model.PassAndTariffsUiModel

/**
 * A factory class to create a [LorsaRelData] from tariffs and passes
 */
internal class LorsaRelFactory(
    private val resources: Resources, private val passAndTariffsUiMapper: PassAndTariffsUiMapper
) {

    /**
     * The inner when resolves the effective class: fixed requirements ignore classLevel, and
     * AVAILABLE with a null classLevel falls back to SECOND, so AVAILABLE plus null gives
     * TicketSettingsSecondClass.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun getClassLevelLabelRes(
        classLevelRequirement: ClassLevelRequirement, classLevel: UserClassLevel?
    ) = when (when (classLevelRequirement) {
        ClassLevelRequirement.FIXED_FIRST -> UserClassLevel.FIRST
        ClassLevelRequirement.FIXED_SECOND -> UserClassLevel.SECOND
        ClassLevelRequirement.AVAILABLE -> classLevel ?: UserClassLevel.SECOND
    }) {
        UserClassLevel.FIRST -> R.string.TicketSettingsFirstClass
        UserClassLevel.SECOND -> R.string.TicketSettingsSecondClass
    }

    @Suppress("LongParameterList")
    fun createLorsaRel(
        activePaymentProfile: String,
        classLevelRequirement: ClassLevelRequirement,
        classLevel: UserClassLevel?,
        isFreemiumEnabled: Boolean,
        tariffs: List<EligibilitySnapshotTariff>,
        purchasedPasses: List<Pass>,
        classLevelDescription: String?,
        userTravelConfiguration: UserTravelConfiguration? = null,
    ): LorsaRelData {

        // A null mapper result is replaced by a model built from an empty string, so the steps
        // below still have a model to copy.
        val passAndTariffsUiModel = passAndTariffsUiMapper.map(
            resources = resources, tariffs = tariffs, purchasedPasses = purchasedPasses
        ) ?: PassAndTariffsUiModel("")

        // tariffDescription comes from passAndTariffsUiModel.description

        val tariffsDescriptionBuilder = StringBuilder()
        val tariffDescription = passAndTariffsUiModel.description

        // With freemium enabled, a separator is put in front of each text that is not blank/empty
        if (isFreemiumEnabled && !tariffDescription.isBlank()) {
            with(tariffsDescriptionBuilder) {
                append(String.spacer())
                append(String.separator())
                append(String.spacer())
            }
        }

        // The join is placed before the tariff text, so with freemium on, tariff "X" and detail
        // "Y" the text is spacer, separator, spacer, X, spacer, separator, spacer, Y.
        tariffsDescriptionBuilder.append(tariffDescription)
        // This check uses isNullOrEmpty, not isBlank, so a whitespace-only detail still gets a
        // separator; with freemium off, tariff text and detail are joined with nothing between
        // them.
        if (isFreemiumEnabled && !userTravelConfiguration?.detail.isNullOrEmpty()) {
            with(tariffsDescriptionBuilder) {
                append(String.spacer())
                append(String.separator())
                append(String.spacer())
            }
        }

        val userDetail = userTravelConfiguration?.detail
        if (userDetail != null) {
            tariffsDescriptionBuilder.append(userDetail)
        }

        // copy keeps every other field of the mapped model and only swaps in the assembled
        // description.
        val tariffDetailsText = passAndTariffsUiModel.copy(description = tariffsDescriptionBuilder.toString())
        // In the worst case the text could be empty, "" ...

        val classLevelLabelRes = getClassLevelLabelRes(
            classLevelRequirement = classLevelRequirement, classLevel = classLevel
        )

        // The whole UI model becomes the title, the class label resource becomes the description,
        // and a null classLevelDescription becomes an empty userDetail.
        return LorsaRelData(
            activePaymentProfile = activePaymentProfile,
            title = tariffDetailsText,
            description = classLevelLabelRes,
            isSelectable = isFreemiumEnabled,
            userDetail = classLevelDescription.orEmpty(),
        )
    }
}
