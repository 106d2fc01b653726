/*
 * Builds an EventHandler from a queue name, payload class, Encoding and Transformer.
 */
package app.messaging;

public interface EventSubscriberFactory {
    EventHandler createHandler(String queue, Class<?> payloadType, Encoding encoding, Transformer transformer);
}
