package app.features

/** Where the personal details section leads. */
sealed class DateNavigation {
    /** The date picker, opened on [birthDay] (an ISO 8601 date, empty for none) and allowing no date after [maxDate] (epoch ms). */
    data class ShowDatePicker(val birthDay: String, val maxDate: Long) : DateNavigation()
}
