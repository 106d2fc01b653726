/*
 * Chooses which installed browser should host Custom Tabs by sorting browser packages into install
 * states and then filtering a package list with them. getBrowserCandidates asks the PackageManager
 * for every activity that handles an http VIEW intent and checks each one for a Custom Tabs
 * service and its version name. It tags Chrome, Samsung, Edge and Tor packages as INSTALLED, OLD
 * or DISABLED and leaves every other browser out. getPreferredBrowser and filterInstalledPackages
 * both read that list, and each call rebuilds it from the PackageManager. getCustomTabsPackage
 * hands the filtered VIEW handlers to CustomTabsClient, and openInCustomTabs connects to the
 * package it returns.
 */
package ch.sbb.auth

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import java.util.regex.Pattern
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object CustomTabsBrowserFinder {

    private val LOG: Logger = LoggerFactory.getLogger(CustomTabsBrowserFinder::class.java)

    /**
     * Lowest major version, taken from versionName, that lets a Samsung package with a Custom Tabs
     * service count as INSTALLED.
     */
    private const val minVersionCode = 5
    /**
     * Lowest Chrome major version accepted as INSTALLED; for example versionName 47.0.1 gives
     * major 47, so that Chrome package is tagged OLD.
     */
    private const val minChromeVersion = 48
    /**
     * A Samsung package whose integer versionCode equals this value is not marked INSTALLED, even
     * when its major version passes.
     */
    private const val ignoredVersionCode = 1120147500
    private val ignoredVersionCodes = ArrayList<Int>()

    /**
     * The package names below are matched with contains, so any name that includes one of them
     * counts as that family.
     */
    private const val chromePackage = "com.google.android.apps.chrome"
    private const val chromeBetaPackage = "com.chrome.beta"
    private const val chromeDevPackage = "com.chrome.dev"
    private const val edgePackage = "com.microsoft.emmx"
    private const val samsungBrowserPackage = "com.sec.android.app.sbrowser"
    private const val samsungBetaPackage = "com.sec.android.app.sbrowser.beta"
    private const val torPackage = "org.torproject.torbrowser"
    private const val torAlphaPackage = "org.torproject.torbrowser_alpha"

    private fun isSupportedVersion(version: Int): Boolean {
        return (version >= minChromeVersion && !ignoredVersionCodes.contains(version))
    }

    /**
     * Besides the constants, it also matches the literal com.android.chrome, the name
     * getPreferredBrowser falls back to.
     */
    private fun isChromePackage(packageName: String): Boolean {
        return packageName.contains("com.android.chrome") || packageName.contains(chromeBetaPackage)
                || packageName.contains(chromeDevPackage)
                || packageName.contains(chromePackage)
    }

    private fun isEdgePackage(packageName: String): Boolean {
        return packageName.contains(edgePackage)
    }

    private fun isSamsungPackage(packageName: String): Boolean {
        return packageName.contains(samsungBrowserPackage) || packageName.contains(
            samsungBetaPackage
        )
    }

    private fun isTorPackage(packageName: String): Boolean {
        return packageName.contains(torPackage) || packageName.contains(torAlphaPackage)
    }

    private fun isNotIgnoredVersionCode(versionCode: Int): Boolean {
        return versionCode != ignoredVersionCode
    }

    private fun isMinimumVersion(version: Int): Boolean {
        return version >= minVersionCode
    }

    /**
     * Returns the package names of VIEW handlers for an http URL: first the single activity the
     * system resolves as default, if there is one, then every matching activity, so a package can
     * appear more than once.
     */
    private fun getViewIntentPackages(context: Context): List<String> {
        val packages = ArrayList<String>()

        /*
         * Intent that resolves to every app handling VIEW, no resolution filtering enabled,
         * should include every app that handles the VIEW action.
         */
        val viewIntent: Intent
        val viewIntentUnsorted: MutableList<ResolveInfo> = ArrayList()
        val viewIntentAll: MutableList<ResolveInfo> = ArrayList()

        // A null PackageManager leaves both lists empty, and the method then returns an empty
        // list.
        val pm: PackageManager? = context.packageManager
        viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))

        if (pm != null) {
            val resInfo = pm.resolveActivity(viewIntent, 0)
            if (resInfo != null) {
                viewIntentUnsorted.add(resInfo)
            }
            // MATCH_ALL asks the platform not to filter the results, so all VIEW handlers are
            // listed.
            val resInfoList = pm.queryIntentActivities(viewIntent, PackageManager.MATCH_ALL)
            for (info in resInfoList) {
                viewIntentAll.add(info)
            }
        }

        // The Int in each Pair is never read; the pairs only fix the order, default handler first.
        val viewIntentLists: MutableList<Pair<Int, List<ResolveInfo>>> = ArrayList()
        viewIntentLists.add(Pair(0, viewIntentUnsorted))
        viewIntentLists.add(Pair(1, viewIntentAll))
        for (viewIntentList in viewIntentLists) {
            val combos: List<ResolveInfo> = viewIntentList.second
            for (info in combos) {
                packages.add(info.activityInfo.packageName)
            }
        }
        return packages
    }

    /**
     * Builds the candidate list in query order; a package is added once for each of its matching
     * activities.
     */
    private fun getBrowserCandidates(context: Context): List<BrowserInfo> {
        val browsers: MutableList<BrowserInfo> = ArrayList()

        val resolvedActivityList: MutableList<ResolveInfo>
        var resolveList: List<ResolveInfo> = ArrayList()
        var resolveListDisabled: List<ResolveInfo> = ArrayList()

        val pm = context.packageManager

        val uri = Uri.parse("http://www.example.com")
        val activityIntent = Intent(Intent.ACTION_VIEW, uri)

        if (pm != null) {
            resolvedActivityList = pm.queryIntentActivities(activityIntent,
                (PackageManager.MATCH_ALL)
            )

            // The disabled-components query runs only when the first query returned a list.
            resolvedActivityList.let {
                if (it != null) {
                    resolveList = it
                    // MATCH_DISABLED_COMPONENTS also returns disabled activities; the second loop
                    // keeps only those whose package is absent from resolveList.
                    resolveListDisabled = pm.queryIntentActivities(activityIntent, PackageManager.MATCH_DISABLED_COMPONENTS)
                }
            }
        }


        // Whenever this loop body runs, pm is non-null, because resolveList stays empty when pm is
        // null; that keeps the pm!! below from throwing.
        for (info in resolveList) {

            val serviceIntent = Intent()
            serviceIntent.setAction(customTabsServiceAction)
            serviceIntent.setPackage(info.activityInfo.packageName)

            // A package counts as Custom Tabs capable when it exports a service for
            // customTabsServiceAction; without one, it goes to the else branch and can at most be
            // OLD.
            val serviceInfo = pm!!.resolveService(serviceIntent, 0)
            if (serviceInfo != null) {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(serviceInfo.serviceInfo.packageName, 0)
                    packageInfo.versionName?.apply {
                        if (isNotEmpty()) {
                            val str1 = this
                            val regexp = "."
                            // The version name is split on a literal dot, so 120.0.6099 gives
                            // major 120; a non-numeric first part such as beta throws
                            // NumberFormatException, which is caught below, and the package is
                            // skipped.
                            val numbers = str1.split(Pattern.quote(regexp).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (numbers.isNotEmpty()) {
                                val majorVersion = numbers[0].toInt()
                                // Order matters: a Chrome package that passes the version check is
                                // INSTALLED, and one that fails it becomes OLD before any Samsung
                                // test; Samsung is INSTALLED for major 23 with an accepted
                                // versionCode and OLD otherwise; Edge and Tor are always OLD.
                                if (isSupportedVersion(majorVersion) && isChromePackage(
                                        packageInfo.packageName
                                    )
                                ) {
                                    browsers.add(
                                        BrowserInfo(
                                            InstallState.INSTALLED,
                                            packageInfo.packageName
                                        )
                                    )
                                } else if (isChromePackage(info.activityInfo.packageName)) {
                                    browsers.add(
                                        BrowserInfo(
                                            InstallState.OLD,
                                            packageInfo.packageName
                                        )
                                    )
                                } else if (
                                    isMinimumVersion(majorVersion) &&
                                    isNotIgnoredVersionCode(packageInfo.versionCode) &&
                                    isSamsungPackage(packageInfo.packageName)
                                ) {
                                    browsers.add(
                                        BrowserInfo(
                                            InstallState.INSTALLED,
                                            packageInfo.packageName
                                        )
                                    )
                                } else if (isSamsungPackage(info.activityInfo.packageName)) {
                                    browsers.add(
                                        BrowserInfo(
                                            InstallState.OLD,
                                            packageInfo.packageName
                                        )
                                    )
                                } else if (isEdgePackage(info.activityInfo.packageName)) {
                                    browsers.add(
                                        BrowserInfo(
                                            InstallState.OLD,
                                            packageInfo.packageName
                                        )
                                    )
                                } else if (isTorPackage(info.activityInfo.packageName)) {
                                    browsers.add(
                                        BrowserInfo(
                                            InstallState.OLD,
                                            packageInfo.packageName
                                        )
                                    )
                                }
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    LOG.error("PackageInfo name not found: message: " + e.message + ", cause: " + e.cause, e)
                } catch (ne: NumberFormatException) {
                    LOG.error("PackageInfo version not valid: message: " + ne.message + ", cause: " + ne.cause, ne)
                }
            } else {
                // Without a Custom Tabs service, only Chrome and Samsung packages are kept, as
                // OLD, under the activity's package name.
                try {
                    val packageInfo = context.packageManager.getPackageInfo(info.activityInfo.packageName, 0)
                    if (isChromePackage(packageInfo.packageName)) {
                        browsers.add(
                            BrowserInfo(
                                InstallState.OLD,
                                info.activityInfo.packageName
                            )
                        )
                    } else if (isSamsungPackage(packageInfo.packageName)) {
                        browsers.add(
                            BrowserInfo(
                                InstallState.OLD,
                                info.activityInfo.packageName
                            )
                        )
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    LOG.error("PackageInfo name not found: message: " + e.message + ", cause: " + e.cause, e)
                }
            }
        }
        // get disabled packages separately
        for (infoDisabled in resolveListDisabled) {
            var found = false
            for (info in resolveList) {
                if (info.activityInfo.packageName == infoDisabled.activityInfo.packageName) {
                    found = true
                }
            }
            if (!found) {
                // Only Chrome and Samsung packages are reported as DISABLED; other disabled
                // browsers are not added.
                if (isChromePackage(infoDisabled.activityInfo.packageName)) {
                    browsers.add(
                        BrowserInfo(
                            InstallState.DISABLED,
                            infoDisabled.activityInfo.packageName
                        )
                    )
                }
            }
            if (!found) {
                if (isSamsungPackage(infoDisabled.activityInfo.packageName)) {
                    browsers.add(
                        BrowserInfo(
                            InstallState.DISABLED,
                            infoDisabled.activityInfo.packageName
                        )
                    )
                }
            }
        }

        return browsers
    }

    /**
     * Returns the first INSTALLED candidate in query order, otherwise any com.android.chrome entry
     * whatever its state, otherwise a NOT_INSTALLED entry naming com.android.chrome, so the result
     * is never null.
     */
    @JvmStatic
    fun getPreferredBrowser(context: Context): BrowserInfo {
        val browsers = getBrowserCandidates(context)
        for (browser in browsers) {
            if (browser.browserStatus == InstallState.INSTALLED) {
                return browser
            }
        }
        for (browser in browsers) {
            if (browser.packageName == "com.android.chrome") {
                return browser
            }
        }
        return BrowserInfo(InstallState.NOT_INSTALLED, "com.android.chrome")
    }

    /**
     * Passing true gives the system default handler no priority, so the first listed package that
     * offers a Custom Tabs service wins; the result is null when none qualifies.
     */
    @JvmStatic
    fun getCustomTabsPackage(context: Context): String? {
        val packages: List<String> =
            filterInstalledPackages(context, getViewIntentPackages(context))
        return CustomTabsClient.getPackageName(context, packages, true)
    }

    /**
     * Only binds to the chosen package's Custom Tabs service and asks it to warm up, without
     * loading any URL; it does nothing when no package is found or the name is empty.
     */
    @JvmStatic
    fun openInCustomTabs(context: Context) {

        val packageName = getCustomTabsPackage(context)

        packageName?.let {
            if (it.isNotEmpty()) {
                CustomTabsClient.connectAndInitialize(context, packageName)
            }
        }
    }

    /**
     * The intent action a browser's Custom Tabs service answers to; resolveService with it decides
     * which branch getBrowserCandidates takes.
     */
    private const val customTabsServiceAction =  "android" + ".support.customtabs.action.CustomTabsService"

    /**
     * Packages outside the four browser families pass through unchanged and in order. A family
     * package survives once for each INSTALLED candidate with the same name. Edge and Tor are
     * never INSTALLED in getBrowserCandidates, so this step always removes them.
     */
    fun filterInstalledPackages(context: Context, packages: List<String>): List<String> {
        val filteredPackages: MutableList<String> = ArrayList()
        val browsers = getBrowserCandidates(context)
        for (packageName in packages) {
            if (!isChromePackage(packageName) && !isSamsungPackage(packageName) && !isEdgePackage(
                    packageName
                ) && !isTorPackage(packageName)
            ) {
                filteredPackages.add(packageName)
            } else {
                for (browser in browsers) {
                    if (browser.packageName == packageName && browser.browserStatus == InstallState.INSTALLED) {
                        filteredPackages.add(packageName)
                    }
                }
            }
        }
        return filteredPackages
    }
}
