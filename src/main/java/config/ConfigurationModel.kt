package config

/** The device configuration as the backend requests need it. */
interface ConfigurationModel {
    /** The user's languages, most preferred first, as an Accept-Language header value. */
    fun acceptedLanguages(): String
}
