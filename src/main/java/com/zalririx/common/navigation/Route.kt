package com.zalririx.common.navigation

import app.navigation.BundleHolder

/** Where a [Navigation] leads. */
sealed class Route {
    /** A destination of the screen's graph: the action's id and its arguments. */
    class Payload(val directions: BundleHolder) : Route()
}
