package app.config4;

/**
 * Per-environment settings; ProductionEnvironmentConfig returns a fixed value for each, but the base URL,
 * which the system property zalririx.apiBaseUrl overrides.
 */
public interface EnvironmentConfig {
    String getAppName();
    String getBaseUrl();
    boolean isDebugMode();
}
