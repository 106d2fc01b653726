package messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.zalririx.common.push.FirebaseMessagingServiceImpl
import dagger.hilt.internal.GeneratedComponentManager

/** Hilt-style base of the push service: injects it from the app's graph when it is created. */
abstract class BaseMessagingService : FirebaseMessagingService() {

    override fun onCreate() {
        // Injection runs before super.onCreate, so the callbacks find their fields set.
        ((application as GeneratedComponentManager<*>).generatedComponent() as FirebaseMessagingServiceImpl_GeneratedInjector)
            .injectFirebaseMessagingServiceImpl(this as FirebaseMessagingServiceImpl)
        super.onCreate()
    }
}

/** Injects the push service. */
interface FirebaseMessagingServiceImpl_GeneratedInjector {
    fun injectFirebaseMessagingServiceImpl(service: FirebaseMessagingServiceImpl)
}
