package language

import android.content.res.Configuration
import config.ConfigurationModel

/** Reads the accepted languages from the locales of the given configuration. */
class ConfigurationRepositoryImpl(private val configuration: Configuration) : ConfigurationModel {
    override fun acceptedLanguages(): String = configuration.locales.toLanguageTags()
}
