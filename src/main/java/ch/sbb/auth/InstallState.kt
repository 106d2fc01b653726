package ch.sbb.auth

/** State of a Custom Tabs browser on the device ([CustomTabsBrowserFinder]). */
enum class InstallState { INSTALLED, OLD, DISABLED, NOT_INSTALLED }
