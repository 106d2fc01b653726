/*
 * Interface giving a time both as a LocalDateTime and as milliseconds.
 */
package app.time;

import java.time.LocalDateTime;

public interface TimeSource {
    public abstract LocalDateTime getDateTime();

    public abstract long getMillis();
}
