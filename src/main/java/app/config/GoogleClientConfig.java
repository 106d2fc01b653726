/*
 * getClientId returns the same string literal on every call.
 */
package app.config;

public final class GoogleClientConfig {
    public final String getClientId() {
        return "YOUR_CLIENT_ID.apps.googleusercontent.com";
    }
}
