package validation

/** Whether the text holds more than whitespace. */
fun String?.hasText(): Boolean = !isNullOrBlank()
