package ch.sbb.auth

/**
 * Dataclass to give information about a custom tab browser
 *
 * @param browserStatus see [InstallState]
 * @param packageName of the Custom Tab browser to launch
 */
data class BrowserInfo(val browserStatus : InstallState, val packageName : String)
