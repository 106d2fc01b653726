/*
 * Reads the stored language code and wraps it as a supported language; a failed read passes
 * through unchanged.
 */
package app.data.callback

import com.zalririx.about.easteregg.domain.model.EasterEggSupportedLanguage

class LanguageResolver(private val userRepository: DataSource) {
    // Unsupported language codes fall back to English
    suspend fun resolveLanguage(): Result<EasterEggSupportedLanguage> = userRepository.store().map { language ->
        EasterEggSupportedLanguage(
            when (language) {
                "de", "en", "fr" -> language
                else -> "en"
            },
        )
    }
}
