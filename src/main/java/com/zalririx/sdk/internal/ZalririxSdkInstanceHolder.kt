/*
 * Keeps one process-wide service locator, built lazily under a lock on the first getInstance call.
 * Parameters passed in are saved to shared preferences and then used. Without them, the parameters
 * last saved are loaded. Once an instance exists, any later parameters are ignored and not saved
 * until reset clears the instance.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.SharedPreferencesZalririxSdkParametersStorage

internal object ZalririxSdkInstanceHolder {

    /**
     * Read and written only inside synchronized(this), by getInstance, createInstance and reset.
     */
    private var instance: SdkServiceLocator? = null

    fun getInstance(context: Context, parameters: ZalririxSdkParameters? = null): SdkServiceLocator {
        synchronized(this) {

            // The return inside run leaves getInstance directly. createInstance stores the new
            // locator before returning it, so later calls get the same one.
            return instance ?: run {
                // The application context is used so that the long-lived locator holds no
                // reference to an activity or another short-lived context.
                val applicationContext = context.applicationContext
                val prefs = PreferencesStore(applicationContext)
                val storage =
                    SharedPreferencesZalririxSdkParametersStorage(prefs.preferences)

                return when {
                    parameters != null -> {
                        storage.save(parameters)
                        createInstance(parameters, applicationContext, prefs)
                    }
                    else -> {
                        // get cached parameters from last time
                        val cachedParameters = storage.load()
                        createInstance(cachedParameters, applicationContext, prefs)
                    }
                }
            }
        }
    }

    /** Forgets the instance, so that the next getInstance builds a new one. */
    fun reset() {
        synchronized(this) { instance = null }
    }

    private fun createInstance(
        parameters: ZalririxSdkParameters,
        context: Context,
        sharedPreferencesStore: PreferencesStore,
    ): SdkServiceLocator {
        // Each module is created fresh for each instance. checkNotNull cannot fail here, because a
        // constructor never returns null.
        val sdkComponents = dagger.internal.Preconditions.checkNotNull(
            SdkComponents(
                context = context,
                sdkParameters = parameters,
                sharedPreferencesProvider = sharedPreferencesStore,
            ),
        )
        val databaseModule = dagger.internal.Preconditions.checkNotNull(DatabaseModule())
        val retrofitModule = dagger.internal.Preconditions.checkNotNull(RetrofitModule())
        val featureModule = dagger.internal.Preconditions.checkNotNull(FeatureModule())
        val contextModule = dagger.internal.Preconditions.checkNotNull(ContextModule())
        val locationModule = dagger.internal.Preconditions.checkNotNull(LocationModule())
        dagger.internal.Preconditions.checkBuilderRequirement(sdkComponents, SdkComponents::class.java)
        val instance = SdkServiceLocator(
            sdkComponents,
            databaseModule,
            retrofitModule,
            featureModule,
            contextModule,
            locationModule,
        )
        this.instance = instance

        return instance
    }
}
