package app.torbenor

import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload

/** Smart stop's state in the SDK: a pushed BeOut status goes to the SDK's BeOut service. */
class MitaVioRepository(private val sdkHolder: ZalririxSdkHolder) {
    fun processBeOutPayload(payload: BeOutNotificationPayload) {
        sdkHolder.sdkFlow.value.beOutService().handleNotification(payload)
    }
}
