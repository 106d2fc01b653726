/*
 * Immutable travel authorization config serialized through TravelAuthorizationConfigSerializer: a
 * fare type requirement, a class level requirement and a showClassLevel flag. Its only constructor
 * takes a bitmask of which fields were seen and throws when any of the three is absent.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ClassLevelConfigRequirementRest;
import com.zalririx.sdk.internal.domains.FareTypeConfigRequirementRest;

@kotlinx.serialization.Serializable(with = TravelAuthorizationConfigSerializer.class)
public final class TravelAuthorizationConfigRest {
    public static final TravelAuthorizationConfigRestCompanion Companion = new TravelAuthorizationConfigRestCompanion();
    public final FareTypeConfigRequirementRest fareTypeConfig;
    public final ClassLevelConfigRequirementRest classLevelConfig;
    public final boolean showClassLevel;

    /**
     * One entry per field in declaration order; the boolean's slot is null.
     */
    public static final kotlinx.serialization.KSerializer[] childSerializers = {
            FareTypeConfigRequirementRest.Companion.serializer(),
            ClassLevelConfigRequirementRest.Companion.serializer(),
            null
    };

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TravelAuthorizationConfigRest)) return false;

        TravelAuthorizationConfigRest that = (TravelAuthorizationConfigRest) other;

        if (fareTypeConfig != that.fareTypeConfig) return false;
        if (classLevelConfig != that.classLevelConfig) return false;
        if (showClassLevel != that.showClassLevel) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both config objects, so a null one throws NullPointerException here.
        int result = fareTypeConfig.hashCode();
        result = 31 * result + classLevelConfig.hashCode();
        result = 31 * result + Boolean.hashCode(showClassLevel);
        return result;
    }

    @Override
    public String toString() {
        return "TravelAuthorizationConfigRest(" +
                "fareType=" + fareTypeConfig + ", " +
                "classLevel=" + classLevelConfig + ", " +
                "showClassLevel=" + showClassLevel + ")" ;
    }

    /**
     * seen1 holds one bit per field, so 7 (binary 111) means all three arrived; seen1 = 5 gives 5
     * & 7 = 5, with bit 1, the second field, missing, and throws before any field is set.
     */
    public TravelAuthorizationConfigRest(int seen1, FareTypeConfigRequirementRest fareType, ClassLevelConfigRequirementRest classLevel, boolean showClassLevel) {
        // All three fields are required
        if (7 != (seen1 & 7)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen1, 7, TravelAuthorizationConfigSerializer.INSTANCE.getDescriptor());
        }
        this.fareTypeConfig = fareType;
        this.classLevelConfig = classLevel;
        this.showClassLevel = showClassLevel;
    }
}
