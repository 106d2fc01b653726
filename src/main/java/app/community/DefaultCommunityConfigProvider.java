/*
 * Supplies one fixed CommunityConfig, built once in the constructor and returned as the same
 * instance by every getConfig call.
 */
package app.community;

import kotlin.collections.CollectionsKt;

import com.zalririx.common.domain.model.ClassLevelRequirement;
import com.zalririx.common.domain.model.CommunityConfig;
import com.zalririx.common.domain.model.CompanionsConfiguration;
import com.zalririx.common.domain.model.ConfigRequirement;
import com.zalririx.common.domain.model.DailyReceiptRequirement;
import com.zalririx.common.domain.model.FareTypeRequirement;
import com.zalririx.common.domain.model.OneTimeCompanionValidationRule;

public final class DefaultCommunityConfigProvider implements CommunityConfigProvider {

    private final CommunityConfig config;

    public DefaultCommunityConfigProvider() {
        // One local value fills the first four requirement slots, so all four are NOT_AVAILABLE.
        ConfigRequirement configRequirement = ConfigRequirement.NOT_AVAILABLE;
        // The remaining slots are fixed as well: FIXED_DISABLED, FIXED_FULL, FIXED_FIRST, then
        // false and null, then companions built from false, a count of 0, two empty lists and the
        // DEFAULT validation rule.
        this.config = new CommunityConfig(
                configRequirement,
                configRequirement,
                configRequirement,
                configRequirement,
                DailyReceiptRequirement.FIXED_DISABLED,
                FareTypeRequirement.FIXED_FULL,
                ClassLevelRequirement.FIXED_FIRST,
                false,
                null,
                new CompanionsConfiguration(
                        false,
                        0,
                        CollectionsKt.emptyList(),
                        CollectionsKt.emptyList(),
                        OneTimeCompanionValidationRule.DEFAULT
                )
        );
    }

    @Override
    public CommunityConfig getConfig() {
        // No copy is made, so every caller shares the one instance.
        return config;
    }
}
