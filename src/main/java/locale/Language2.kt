/*
 * Maps a two-letter language code to one of five languages, each carrying a string key, and falls
 * back to OTHER.
 */
package locale

enum class Language2(val key: String) {
    ENGLISH("ual_english"),
    GERMAN("ual_german"),
    FRENCH("ual_french"),
    DANISH("ual_danish"),
    DUTCH("ual_dutch"),
    OTHER("ual_other");

    companion object Companion2 {
        fun fromLanguageCode(language: String): Language2 {
            // Matching is exact and case-sensitive, so "EN" or "en-GB" gives OTHER.
            return when (language) {
                "en" -> ENGLISH
                "de" -> GERMAN
                "fr" -> FRENCH
                "da" -> DANISH
                "nl" -> DUTCH
                else -> OTHER
            }
        }
    }
}
