/*
 * Single-method callback that receives an Event.
 */
package app.messaging;

public interface EventHandler {
    void handle(Event event);
}
