package security

import android.content.Context
import com.scottyab.rootbeer.RootBeer

/**
 * The device root check behind the welcome screen, done by the RootBeer library. Only its checks
 * that read the device through Android (root managers and root-only apps installed, a test-keys
 * build) are used: its binary checks also search the host's PATH, where a JVM host keeps `su`.
 */
class RootChecker(context: Context) {
    private val rootBeer = RootBeer(context)

    val isRooted: Boolean
        get() = rootBeer.detectRootManagementApps() ||
            rootBeer.detectPotentiallyDangerousApps() ||
            rootBeer.detectTestKeys()
}
