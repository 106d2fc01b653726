/*
 * Reads the display density scale factor from the resources' display metrics on every access.
 */
package display

import android.content.res.Resources

class ResourcesDensityProvider(private val resources: Resources) : DensityProvider {
    override val density: Float
        get() {
            return resources.displayMetrics.density
        }
}
