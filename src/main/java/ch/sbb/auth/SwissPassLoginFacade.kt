package ch.sbb.auth

import android.content.Context
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Facade class for all supported actions on the handling of the login and register process
 */
class SwissPassLoginFacade(context: Context) : LoginClientFactory {

    /**
     * The context is held weakly. createClient throws NullPointerException once it has been
     * collected.
     */
    private val contextRef = WeakReference(context)

    /**
     * create a Client instance with its own flow
     */
    override fun createClient(settings: Settings) : SwissPassLoginClient {
        return SwissPassLoginClient.create2(contextRef.get()!!, settings)
    }

    /**
     * Facade method to let this service class register on the MainActivity with its Activity result
     * launcher contracts
     */
    fun register(context: ActivityResultRegistryOwner) {
        // The owner must also be a LifecycleOwner, or this throws ClassCastException.
        CustomTabLauncher.register(context.activityResultRegistry, (context as LifecycleOwner).lifecycle)
    }
}
