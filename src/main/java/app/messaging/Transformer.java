/*
 * Maps one payload object to another, both typed as Object.
 */
package app.messaging;

public interface Transformer {
    public Object apply(Object payload);
}
