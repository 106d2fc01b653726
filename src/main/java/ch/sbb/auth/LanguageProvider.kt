package ch.sbb.auth

import java.util.Locale

/** The language the login pages are asked for (`lang`): the device's language. */
internal object LanguageProvider {
    fun currentLanguage(): String = Locale.getDefault().language
}
