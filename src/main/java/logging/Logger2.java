package logging;

public interface Logger2 {

    void logError(String tag, String message, Throwable throwable);

    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    abstract class LoggerDefaults {
        // Default-argument bridge: bit 4 of the mask means the throwable was omitted.
        public static void logError$default(Logger2 logger, String tag, String message, Throwable throwable, int mask, Object marker) {
            // A non-null marker means a super call, which this bridge cannot dispatch, so it fails
            // fast.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logError");
            }
            if ((mask & 4) != 0) {
                // Implementations must accept a null throwable, since omitting it passes null.
                throwable = null;
            }
            logger.logError(tag, message, throwable);
        }
    }
}
