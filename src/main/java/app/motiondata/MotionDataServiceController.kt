/*
 * Starts a foreground motion data collection service and binds to it, or unbinds and stops it, on
 * request. Each request is launched in the application scope and checks the feature flag's current
 * value. It then runs on the IO dispatcher while holding a lock on the service class, so start and
 * stop bodies cannot interleave. The bound field records whether an unbind is needed before
 * stopping.
 */
package app.motiondata

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.cyrorex.FeatureFlags
import app.coroutine.DispatcherProvider
import logging.Logger
import app.motiondata.notification.LocalBinder
import lab.experiment.ExperimentRepository
import com.zalririx.motiondata.service.MotionDataCollectionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class MotionDataServiceController(
    private val context: Context,
    private val isFeatureFlagEnabled: ExperimentRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val applicationScope: CoroutineScope,
) {

    /**
     * Read and written only inside the class lock. It prevents unbindService on a connection that
     * was never bound, which Android rejects with an IllegalArgumentException.
     */
    private var bound = false
    private val serviceConnection = ServiceConnectionImpl()

    private fun runWhenEnabled(action: () -> Unit) {
        applicationScope.launch {
            // first() reads the flag once. When the flag is off, the request is dropped with a log
            // line and is not retried later.
            if (isFeatureFlagEnabled.isEnabled(FeatureFlags.instance.motionDataConfig).first()) {
                withContext(dispatcherProvider.ioDispatcher) {
                    // Serializes service start/stop operations
                    synchronized(MotionDataCollectionService::class) {
                        action()
                    }
                }
            } else {
                Logger.debug("MotionData: skipped operation - feature flag disabled")
            }
        }
    }

    private fun startAndBind() {
        val serviceIntent = Intent(context, MotionDataCollectionService::class.java)
        // Android requires a service started this way to call startForeground shortly afterwards.
        context.startForegroundService(serviceIntent)
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        bound = true
    }

    /**
     * Unbinding first matters because a binding made with BIND_AUTO_CREATE would keep the service
     * alive after stopService.
     */
    private fun unbindAndStop() {
        if (bound) {
            context.unbindService(serviceConnection)
            bound = false
        }
        // Runs even when not bound, so a service that is started but unbound still gets stopped.
        context.stopService(Intent(context, MotionDataCollectionService::class.java))
    }

    fun start() {
        runWhenEnabled { startAndBind() }
    }

    fun stop() {
        runWhenEnabled { unbindAndStop() }
    }

    private class ServiceConnectionImpl : ServiceConnection {

        private var boundService: LocalBinder? = null

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            Logger.debug("MotionData: service connected")
            // The safe cast leaves the field null if the binder is of some other type.
            // onServiceDisconnected clears it again.
            boundService = binder as? LocalBinder
        }

        override fun onServiceDisconnected(name: ComponentName) {
            boundService = null
            Logger.debug("MotionData: service disconnected")
        }
    }
}
