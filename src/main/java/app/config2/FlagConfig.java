/*
 * Implements FlagSettings with three final flags all set to true in the constructor, so
 * isSecondary and isTertiary always return true.
 */
package app.config2;

import settings.FlagSettings;

public final class FlagConfig implements FlagSettings {
    private final boolean primary;
    private final boolean secondary;
    private final boolean tertiary;

    public FlagConfig() {
        primary = true;
        secondary = true;
        tertiary = true;
    }

    @Override
    public boolean isSecondary() {
        return secondary;
    }
    @Override
    public boolean isTertiary() {
        return tertiary;
    }
}
