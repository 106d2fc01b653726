package mitavio.notification

import com.zalririx.androidkit.sdk.domain.mitavio.MitaVioTransition
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload

/** Smart stop's notices: a pushed BeOut status is handed on, and each transition is shown. */
interface MitaVioNotifier {
    fun handleBeOutPayload(payload: BeOutNotificationPayload)

    fun showTransitionNotification(mitaVioTransition: MitaVioTransition)
}
