package util

/** The digits of the string alone: "+41 79" gives "4179". */
fun String.digitsOnly(): String = filter { it.isDigit() }
