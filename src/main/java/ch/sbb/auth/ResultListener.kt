package ch.sbb.auth

/** Receives the answer of a [SwissPassLoginClient] call made with a listener. */
fun interface ResultListener {
    fun onResult(response: ApiResponse)
}
