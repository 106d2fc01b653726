package app.torbenor

import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.androidkit.sdk.domain.mitavio.MitaVioState
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload

/** Smart stop's state in the SDK: a pushed BeOut status goes to the SDK's BeOut service; its current state as the app models it. */
class MitaVioRepository(private val sdkHolder: ZalririxSdkHolder) {
    fun processBeOutPayload(payload: BeOutNotificationPayload) {
        sdkHolder.sdkFlow.value.beOutService().handleNotification(payload)
    }

    /** Whether the SDK has a smart stop planned now. */
    fun getCurrentState(): MitaVioState = MitaVioState.fromSdk(sdkHolder.sdkFlow.value.beOutService().beOutState)
}
