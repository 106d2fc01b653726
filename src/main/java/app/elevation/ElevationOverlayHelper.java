/*
 * Tints surface-colored backgrounds by elevation, using theme values for the overlay flag, overlay
 * color, accent color, surface color and screen density; the second constructor takes these values
 * directly. calculateOverlayAlpha maps an elevation to an alpha, and compositeOverlay layers the
 * overlay color, plus the accent color when one is set, over a color at that alpha.
 * compositeOverlayIfEnabled applies this only when the flag is on and the color matches the
 * surface color with alpha ignored; any other color is returned unchanged.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayHelper {
  /**
   * Evaluates to 5, the fixed alpha out of 255 that the accent color gets when it is layered.
   */
  private static final int overlayAlphaScale = (int) Math.round(5.1000000000000005D);
  private final boolean enabled;
  private final float displayDensity;
  private final int overlayAccentColor;
  private final int overlayColor;
  private final int surfaceColor;

  public ElevationOverlayHelper(Context context) {
    this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false), MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0), MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0), MaterialColors.getColor(context, R.attr.colorSurface, 0), context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlayHelper(boolean enabled, int overlayColor, int overlayAccentColor, int surfaceColor, float displayDensity) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.overlayAccentColor = overlayAccentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  private boolean isSurfaceColor(int color) {
    return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
  }

  public float calculateOverlayAlpha(float elevation) {
    float density = this.displayDensity;
    // Elevation is divided by density before log1p: elevation 8 at density 2 gives log1p(4)≈1.609,
    // so (2+4.5×1.609)/100≈0.092. A zero or negative density or elevation yields 0, which also
    // avoids dividing by zero.
    return ((density <= 0.0F) || (elevation <= 0.0F)) ? 0.0F : Math.min(((2.0F + (4.5F * (float)Math.log1p((double)(elevation / density)))) / 100.0F), 1.0F);
  }

  public int compositeOverlay(int baseColor, float elevation) {
    float overlayAlpha = calculateOverlayAlpha(elevation);
    // Saves the original alpha, because layering works on an opaque copy and the result gets this
    // alpha back at the end, so translucent inputs stay translucent.
    int alpha = Color.alpha(baseColor);
    baseColor = MaterialColors.layer(ColorUtils.setAlphaComponent(baseColor, 255), this.overlayColor, overlayAlpha);
    if ((overlayAlpha > 0.0F) && (this.overlayAccentColor != 0))
      baseColor = MaterialColors.layer(baseColor, ColorUtils.setAlphaComponent(this.overlayAccentColor, overlayAlphaScale));
    return ColorUtils.setAlphaComponent(baseColor, alpha);
  }

  public int compositeOverlayIfEnabled(int baseColor, float elevation) {
    return this.enabled && isSurfaceColor(baseColor) ? compositeOverlay(baseColor, elevation) : baseColor;
  }

  public int compositeSurfaceColor(float elevation) {
    return compositeOverlayIfEnabled(this.surfaceColor, elevation);
  }

  public float getElevation(View view) {
    return ViewUtils.getParentAbsoluteElevation(view);
  }

  public boolean isEnabled() {
    return this.enabled;
  }
}
