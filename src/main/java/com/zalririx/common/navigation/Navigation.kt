package com.zalririx.common.navigation

/** A navigation event that a view model hands to its screen: where it leads. */
abstract class Navigation {
    open val payload: Route.Payload? = null
}
