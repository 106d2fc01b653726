/*
 * Registry of nine feature flag definitions. Each is a FeatureFlagConfig built once at class load
 * from a unique key string, an audience and null as its third argument. Callers reach them through
 * the shared instance's getters, and because the configs are static, every caller receives the
 * same objects. Three flags use AnonymousPhasedRelease, four use SupervisedPhasedRelease and two
 * use Development. Adding a flag takes a new static config plus a matching getter.
 */
package app.cyrorex;

import com.zalririx.common.featureflags.domain.model.FeatureFlagAudience;
import com.zalririx.common.featureflags.domain.model.FeatureFlagConfig;
import com.zalririx.common.featureflags.domain.model.FeatureFlagUniqueKey;

public final class FeatureFlags {
    /**
     * Eager singleton: the getters are instance methods, so callers go through this field even
     * though the configs behind them are static.
     */
    public static final FeatureFlags instance = new FeatureFlags();
    private static final FeatureFlagConfig remoteLoggerConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("remoteLoggerEnabled"), FeatureFlagAudience.AnonymousPhasedRelease, null);
    private static final FeatureFlagConfig customerCareSelfServiceConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("customerCareSelfService"), FeatureFlagAudience.SupervisedPhasedRelease, null);
    private static final FeatureFlagConfig motionDataConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("motionData"), FeatureFlagAudience.SupervisedPhasedRelease, null);
    private static final FeatureFlagConfig rootDetectionConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("rootDetectionEnabled"), FeatureFlagAudience.AnonymousPhasedRelease, null);
    private static final FeatureFlagConfig zalririxRedAnalyticsConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("zalririxRedAnalytics"), FeatureFlagAudience.SupervisedPhasedRelease, null);
    private static final FeatureFlagConfig payPalAdyenMigrationConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("payPalAdyenMigration"), FeatureFlagAudience.SupervisedPhasedRelease, null);
    /**
     * Development audience; socialLoginsConfig is the only other flag that uses it, and the other
     * seven use phased-release audiences.
     */
    private static final FeatureFlagConfig accessibilityStatementConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("accessibilityStatementEnabled"), FeatureFlagAudience.Development, null);
    private static final FeatureFlagConfig oneTimeCompanionsConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("oneTimeCompanions"), FeatureFlagAudience.AnonymousPhasedRelease, null);
    private static final FeatureFlagConfig socialLoginsConfig = new FeatureFlagConfig(FeatureFlagUniqueKey.of("socialLogins"), FeatureFlagAudience.Development, null);

    /**
     * Private constructor, so the static instance is the only object this class creates.
     */
    private FeatureFlags() {
    }

    /**
     * Each getter returns the same static config object on every call, never a copy.
     */
    public final FeatureFlagConfig getAccessibilityStatementConfig() {
        return accessibilityStatementConfig;
    }

    public final FeatureFlagConfig getZalririxRedAnalyticsConfig() {
        return zalririxRedAnalyticsConfig;
    }

    public final FeatureFlagConfig getMotionDataConfig() {
        return motionDataConfig;
    }

    public final FeatureFlagConfig getCustomerCareSelfServiceConfig() {
        return customerCareSelfServiceConfig;
    }

    public final FeatureFlagConfig getOneTimeCompanionsConfig() {
        return oneTimeCompanionsConfig;
    }

    public final FeatureFlagConfig getPayPalAdyenMigrationConfig() {
        return payPalAdyenMigrationConfig;
    }

    public final FeatureFlagConfig getRemoteLoggerConfig() {
        return remoteLoggerConfig;
    }

    public final FeatureFlagConfig getRootDetectionConfig() {
        return rootDetectionConfig;
    }

    public final FeatureFlagConfig getSocialLoginsConfig() {
        return socialLoginsConfig;
    }
}
