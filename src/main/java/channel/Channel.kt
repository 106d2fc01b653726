package channel

/** Where an analytics event comes from. */
enum class Channel {
    MOBILE,
}
