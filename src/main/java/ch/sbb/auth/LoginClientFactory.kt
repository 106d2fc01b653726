package ch.sbb.auth

/** Makes a login client for the given settings ([SwissPassLoginFacade.createClient]). */
fun interface LoginClientFactory {
    fun createClient(settings: Settings): LoginApi
}
