/*
 * Declares a tag-based logging contract for error, debug and info messages. Alongside it sit
 * static shortcuts that forward straight to the matching methods of the Logger object, with no
 * Logger2 instance needed. The nested defaults class lets callers omit the throwable of logError
 * and passes null in its place.
 */
package logging;

public interface Logger2 {

    void logError(String tag, String message, Throwable throwable);

    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    // Static forms that callers use as a shorthand for the Logger object.
    static void log(String message) { Logger.log(message); }

    static void debug(String message) { Logger.debug(message); }

    static void info(String message) { Logger.info(message); }

    static void i(String message) { Logger.i(message); }

    static void warn(String message) { Logger.warn(message); }

    static void warn(Throwable throwable, String message) { Logger.warn(throwable, message); }

    static void warning(String message) { Logger.warning(message); }

    static void warning(Throwable throwable, String message) { Logger.warning(throwable, message); }

    static void error(String message, Object... args) { Logger.error(message, args); }

    static void error(Throwable throwable, String message) { Logger.error(throwable, message); }

    static void e(Throwable throwable, String message) { Logger.e(throwable, message); }

    /**
     * Unlike the instance logError, this static form takes no tag and forwards to Logger.error
     * rather than Logger.logError.
     */
    static void logError(String message) { Logger.error(message); }

    static void logError(Throwable throwable, String message) { Logger.logError(throwable, message); }

    /**
     * String.valueOf turns a null exception message into the text "null", so Logger always
     * receives a non-null message string.
     */
    static void logException(Throwable throwable) { Logger.logError(throwable, String.valueOf(throwable.getMessage())); }

    abstract class LoggerDefaults {
        // Default-argument bridge: bit 4 of the mask means the throwable was omitted.
        public static void logError$default(Logger2 logger, String tag, String message, Throwable throwable, int mask, Object marker) {
            // Super calls are rejected before the mask is inspected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logError");
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            // For example, mask 4 logs tag and message with a null throwable, while mask 0 keeps
            // whatever throwable the caller passed.
            logger.logError(tag, message, throwable);
        }
    }
}
