/*
 * Production settings: a fixed app name, debug mode off, and a base URL taken from a system
 * property with a fixed fallback.
 */
package app.config4;

public final class ProductionEnvironmentConfig implements EnvironmentConfig {
    @Override
    public String getAppName() {
        return "Sample_Lab";
    }

    @Override
    public String getBaseUrl() {
        // The property is read on every call, so a value set at runtime applies to later calls.
        return System.getProperty("zalririx.apiBaseUrl", "https://backend.example/");
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
