package com.zalririx.sdk.api.domains.pass

/**
 * A pass the user holds, such as a travelcard; [id] is null until the backend has stored it.
 */
abstract class Pass {
    abstract fun id(): String?
}
