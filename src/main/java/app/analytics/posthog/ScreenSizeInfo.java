/*
 * Immutable value holder for a screen's width, height and density, compared and hashed by all
 * three fields.
 */
package app.analytics.posthog;

public final class ScreenSizeInfo {
    private final float density;
    private final int height;
    private final int width;

    public ScreenSizeInfo(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenSizeInfo)) {
            return false;
        }
        ScreenSizeInfo screenSizeInfo = (ScreenSizeInfo) obj;
        // Float.compare makes NaN densities equal to each other and tells 0.0f from -0.0f, which
        // matches Float.hashCode.
        return this.width == screenSizeInfo.width && this.height == screenSizeInfo.height && Float.compare(this.density, screenSizeInfo.density) == 0;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public int hashCode() {
        // Standard 31-multiplier combination; for width 1080 and height 1920, the first two fields
        // give (1080*31+1920)*31 = 1097400 before the density hash is added.
        return (((Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height)) * 31) + Float.hashCode(this.density);
    }

    public String toString() {
        return "PostHogScreenSizeInfo(width=" + this.width + ", height=" + this.height + ", density=" + this.density + ")";
    }
}
