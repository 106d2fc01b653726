package app.config4;

/**
 * Per-environment settings; ProductionEnvironmentConfig returns a fixed value for each.
 */
public interface EnvironmentConfig {
    String getAppName();
    String getBaseUrl();
    boolean isDebugMode();
}
