/*
 * Single-method callback that receives an Exception.
 */
package app.messaging;

public interface ErrorHandler {
    void onError(Exception ex);
}
