/*
 * Gathers device and app checks: an emulator heuristic scored from Build properties, the app's
 * debuggable flag and version code, and a stored yes/no on using the default browser. The emulator
 * score is computed on the first isEmulator call and kept in the object for the rest of the
 * process, so later calls only compare it. The browser flag is read and written through the same
 * private shared-preferences file and key, so the getter and setter must keep those names in step.
 */
package ch.sbb.auth

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object DeviceSecurityChecker {

    private val LOG: Logger = LoggerFactory.getLogger(DeviceSecurityChecker::class.java)

    /**
     * Renaming the file or key makes any stored answer unreadable, and it then reads back as
     * false.
     */
    private const val PREFS_DEFAULT_BROWSER = "default_browser_prefs"
    private const val KEY_DEFAULT_BROWSER_ACCEPTED =
        "default_browser_usage_accepted"

    /**
     * -1 marks "not yet computed"; a computed score lies between 0 and 7, so once set it is never
     * recomputed.
     */
    private var cachedEmulatorScore: Int = -1
    private val rootBinaryPaths = arrayOf(
        "/sbin/", "/system/bin/", "/system/xbin/",
        "/data/local/xbin/", "/data/local/bin/",
        "/system/sd/xbin/", "/system/bin/failsafe/",
        "/data/local/"
    )

    /**
     * Each group of build properties adds at most one point; five or more points mark an emulator.
     */
    @JvmStatic
    fun isEmulator(): Boolean {
        // Build values do not change while the process runs, so the first sum is reused.
        if(cachedEmulatorScore < 0) {
            val p = Build.PRODUCT
            val affectedProducts = listOf(
                "sdk",
                "Andy",
                "ttVM_Hdragon",
                "google_sdk",
                "Droid4X",
                "nox",
                "sdk_x86",
                "sdk_google",
                "vbox86p"
            )
            // Each group sets its score to 1 instead of adding, so several matches within one
            // group still give a single point.
            var affectedProductsScore =0
            for (affectedProduct in affectedProducts) {
                if (p.contains(affectedProduct)) affectedProductsScore = 1
            }

            val m = Build.MANUFACTURER
            var manufacturerScore = 0
            if (m == "unknown") manufacturerScore = 1
            if (m == "Genymotion") manufacturerScore = 1
            if (m.contains("Andy")) manufacturerScore = 1
            if (m.contains("MIT")) manufacturerScore = 1
            if (m.contains("nox")) manufacturerScore = 1
            if (m.contains("Google")) manufacturerScore = 1
            if (m.contains("TiantianVM")) manufacturerScore = 1

            val b = Build.BRAND
            var brandScore = 0
            // brandScore uses ++, but its equality tests exclude one another and none of those
            // values contains Andy, so it still reaches at most 1.
            if (b == "generic") brandScore++
            if (b == "generic_x86") brandScore++
            if (b == "TTVM") brandScore++
            if (b == "google") brandScore++
            if (b.contains("Andy")) brandScore++


            val d = Build.DEVICE
            var deviceScore = 0
            if (d.contains("generic")) deviceScore = 1 // Typical for SDK Emulator Image
            if (d.contains("generic_x86")) deviceScore = 1 // Google SDK built for x86
            if (d.contains("Andy")) deviceScore = 1
            if (d.contains("ttVM_Hdragon")) deviceScore = 1
            if (d.contains("Droid4X")) deviceScore = 1
            if (d.contains("nox")) deviceScore = 1
            if (d.contains("generic_x86_64")) deviceScore = 1
            if (d.contains("vbox86p")) deviceScore = 1

            val model = Build.MODEL
            var modelScore = 0
            if (model == "sdk") modelScore = 1
            if (model == "google_sdk") modelScore = 1
            if (model.contains("Droid4X")) modelScore = 1
            if (model.contains("TiantianVM")) modelScore = 1
            if (model.contains("Andy")) modelScore = 1
            if (model == "Android SDK built for x86_64") modelScore = 1
            if (model == "Android SDK built for x86") modelScore = 1

            val hardware = Build.HARDWARE
            var hwScore = 0
            if (hardware == "goldfish") hwScore = 1
            if (hardware == "vbox86") hwScore = 1
            if (hardware.contains("nox")) hwScore = 1
            if (hardware.contains("ranchu")) hwScore = 1
            if (hardware.contains("ttVM_x86")) hwScore = 1

            val f = Build.FINGERPRINT
            var fScore = 0
            if (f.contains("generic/sdk/generic")) fScore = 1
            if (f.contains("generic_x86/sdk_x86/generic_x86")) fScore = 1
            if (f.contains("Andy")) fScore = 1
            if (f.contains("ttVM_Hdragon")) fScore = 1
            if (f.contains("generic_x86_64")) fScore = 1
            if (f.contains("generic/google_sdk/generic")) fScore = 1
            if (f.contains("vbox86p")) fScore = 1
            if (f.contains("generic/vbox86p/vbox86p")) fScore = 1
            // For example, a build whose product contains sdk, with manufacturer Google, brand
            // google, hardware ranchu and model sdk scores 5 and is flagged; a phone that matches
            // only manufacturer Google and brand google scores 2 and is not.
            cachedEmulatorScore =
                affectedProductsScore + manufacturerScore + brandScore + deviceScore + modelScore + hwScore + fScore
        }
        return cachedEmulatorScore >= 5
    }

    @JvmStatic
    fun isDebuggable(context: Context): Boolean {
        // True when the installed application info carries the debuggable bit.
        return (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    interface ResultCallback {
        fun onResult(result: String?, isRooted: Boolean)
    }

    @JvmStatic
    fun getAppVersionCode(context: Context): Int {
        var applicationVersionCode = 0
        try {
            // Reads the int versionCode; if the app's own package can't be found, the error is
            // logged and 0 is returned.
            applicationVersionCode = context.packageManager.getPackageInfo(context.packageName, 0)
                .versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            LOG.error("getApplicationVersionCode failed message: " + e.message + ", cause: " + e.cause, e)
        }
        return applicationVersionCode
    }

    /**
     * Returns false until setDefaultBrowserUsageAccepted has stored a value.
     */
    @JvmStatic
    fun isDefaultBrowserUsageAccepted(context: Context): Boolean =
        context.getSharedPreferences(PREFS_DEFAULT_BROWSER, Context.MODE_PRIVATE)
            .getBoolean(KEY_DEFAULT_BROWSER_ACCEPTED, false)

    @JvmStatic
    fun setDefaultBrowserUsageAccepted(context: Context, accepted: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate read sees the new value.
        context.getSharedPreferences(PREFS_DEFAULT_BROWSER, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_DEFAULT_BROWSER_ACCEPTED, accepted).apply()
    }

}
