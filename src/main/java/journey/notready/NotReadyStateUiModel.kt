package journey.notready

import android.content.res.Resources
import app.checkin2.CheckInRequirementsStatus
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason

/** What the not-ready panel shows, and what its buttons do. */
class NotReadyStateUiModel(val message: CharSequence?, val buttonText: CharSequence?) {
    var onButtonClick: () -> Unit = {}
        private set
    var onChangeRegionClick: () -> Unit = {}
        private set

    fun setOnButtonClick(block: () -> Unit) { onButtonClick = block }
    fun setOnChangeRegionClick(block: () -> Unit) { onChangeRegionClick = block }
}

/** Which account data is missing, from the check-in requirements' status. */
class MissingUserDataResourceMapper(val status: CheckInRequirementsStatus) {
    val message: String get() = status.name
}

/** Builds the not-ready panel from the SDK's reason and the missing account data. */
class NotReadyStateUiModelMapper(private val resources: Resources) {
    /** The model last mapped from a reason, with its buttons' handlers. */
    private var last: NotReadyStateUiModel? = null

    fun map(
        reason: JourneyTrackingNotReadyReason?,
        missingUserData: MissingUserDataResourceMapper?,
        status: CheckInRequirementsStatus?,
    ): NotReadyStateUiModel =
        NotReadyStateUiModel(missingUserData?.message ?: reason?.name, resources.getString(android.R.string.ok)).also { last = it }

    /** The panel after the communities were refreshed: it keeps the reason last mapped, which a refresh does not change. */
    fun createRegionUiModel(): NotReadyStateUiModel = last ?: NotReadyStateUiModel(null, null)

    fun empty(): NotReadyStateUiModel = NotReadyStateUiModel(null, null)
}
