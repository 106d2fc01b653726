package app.ui

/**
 * The space on each side of a separator between parts of a line of text.
 */
fun String.Companion.separatorPadding(): String = " "

/**
 * The mark between parts of a line of text, such as a name and a fare.
 */
fun String.Companion.separatorSymbol(): String = "·"
