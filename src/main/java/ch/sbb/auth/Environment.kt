package ch.sbb.auth

/** The login service's environment; [Settings] takes its hosts from it. */
enum class Environment { DEVELOPMENT, INTEGRATION, PRODUCTION }
