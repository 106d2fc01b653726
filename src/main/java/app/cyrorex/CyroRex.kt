/*
 * Reports whether the build flavor is e2e; with the flavor fixed as "playstore", isE2e is false.
 */
package app.cyrorex

class CyroRex {
    var overrideEnabled: Boolean = false
        private set

    // the current build flavor
    private val flavor: String = "playstore"

    private val e2e = flavor == "e2e"

    val isE2e: Boolean
        get() = e2e

}
