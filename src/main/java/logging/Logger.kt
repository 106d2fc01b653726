/*
 * Routes log calls to Timber, both as static methods callable from Java and as the tagged Logger2
 * calls. Several names share a level: log, d and debug log at debug, i and info at info, and warn,
 * warning and w at warn.
 */
package logging

import timber.log.Timber

/**
 * The app's logger, called statically; forwards to Timber. It is also the [Logger2] instance
 * that takes an explicit tag.
 */
object Logger : Logger2 {
    @JvmStatic fun log(message: String) = Timber.d(message)

    @JvmStatic fun d(message: String) = Timber.d(message)

    @JvmStatic fun debug(message: String) = Timber.d(message)

    @JvmStatic fun i(message: String) = Timber.i(message)

    @JvmStatic fun info(message: String) = Timber.i(message)

    @JvmStatic fun verbose(message: String) = Timber.v(message)

    @JvmStatic fun verbose(throwable: Throwable?, message: String) = Timber.v(throwable, message)

    @JvmStatic fun warn(message: String) = Timber.w(message)

    @JvmStatic fun warn(throwable: Throwable?, message: String) = Timber.w(throwable, message)

    @JvmStatic fun warning(message: String) = Timber.w(message)

    @JvmStatic fun warning(throwable: Throwable?, message: String) = Timber.w(throwable, message)

    @JvmStatic fun w(message: String) = Timber.w(message)

    @JvmStatic fun e(throwable: Throwable?, message: String) = Timber.e(throwable, message)

    /**
     * The extra arguments go to Timber as format arguments, so a message with % placeholders is
     * formatted before it is logged.
     */
    @JvmStatic fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic fun error(throwable: Throwable?, message: String) = Timber.e(throwable, message)

    @JvmStatic fun logError(throwable: Throwable?, message: String) = Timber.e(throwable, message)

    /**
     * Timber.tag sets the tag for the next log call only, so each of these calls names its tag
     * again.
     */
    override fun logError(tag: String, message: String, throwable: Throwable?) = Timber.tag(tag).e(throwable, message)

    override fun logDebug(tag: String, message: String) = Timber.tag(tag).d(message)

    override fun logInfo(tag: String, message: String) = Timber.tag(tag).i(message)
}
