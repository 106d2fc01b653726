package repository

/** The source and medium that the app's links to its own site carry as UTM values. */
class JourneyRequest {
    fun utmSource(): String = "app"

    fun utmMedium(): String = "android"
}
