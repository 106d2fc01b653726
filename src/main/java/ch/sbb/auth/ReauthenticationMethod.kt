package ch.sbb.auth

/** How a signed-in user proves again that it is them: the device's screen lock, or a fingerprint only. */
enum class ReauthenticationMethod { DEVICE_SCREENLOCK, FINGERPRINT_ONLY }
