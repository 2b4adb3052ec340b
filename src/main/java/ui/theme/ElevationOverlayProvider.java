package ui.theme;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.obvotec.status.saver.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {

  /**
   * 255 * 0.02 = 5.1, which rounds to 5.
   */
  public static final int ALPHA_OFFSET = (int) Math.round(255 * 0.02);
  @ColorInt public final int overlayColor;
  @ColorInt public final int accentColor;
  @ColorInt public final int surfaceColor;
  public final float displayDensity;
  public final boolean enabled;

  /**
   * Constructs a new {@link ElevationOverlayProvider} using color values from the given theme.
   */
  public ElevationOverlayProvider(@NonNull Context context) {
    // Missing theme attributes leave the overlay disabled and the colors at 0.
    this(
        MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
        MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
        MaterialColors.getColor(context, R.attr.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  private ElevationOverlayProvider(
      boolean enabled,
      @ColorInt int overlayColor,
      @ColorInt int accentColor,
      @ColorInt int surfaceColor,
      float displayDensity) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  /**
   * Returns the color with an overlay applied to represent the given elevation.
   *
   * @param elevation Elevation value, in pixels.
   */
  @ColorInt
  public final int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
    // Only backgrounds matching the surface color get the overlay. Anything else comes back
    // unchanged.
    if (!shouldApplyOverlay(backgroundColor)) {
      return backgroundColor;
    }

    float overlayAlphaFraction = calculateOverlayAlphaFraction(elevation);
    // The alpha is saved so the result keeps the caller's opacity.
    int backgroundAlpha = Color.alpha(backgroundColor);

    // Layer the overlay color over the fully opaque background color.
    backgroundColor = MaterialColors.layer(
            ColorUtils.setAlphaComponent(backgroundColor, 255), overlayColor, overlayAlphaFraction);

    // Apply the elevation overlay accent color
    if (overlayAlphaFraction > 0 && accentColor != Color.TRANSPARENT) {
      // The accent is added at alpha 5, and only when some overlay was applied.
      backgroundColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accentColor, ALPHA_OFFSET), backgroundColor);
    }

    // Restore the original background opacity.
    return ColorUtils.setAlphaComponent(backgroundColor, backgroundAlpha);
  }

  /**
   * Returns whether the overlay is enabled and the background color is the surface color.
   */
  private boolean shouldApplyOverlay(@ColorInt int backgroundColor) {
    return enabled && isThemeSurfaceOrColored(backgroundColor);
  }

  private boolean isThemeSurfaceOrColored(@ColorInt int background) {
    // Alpha is ignored, so a translucent surface color still matches.
    return ColorUtils.setAlphaComponent(background, 255) == surfaceColor;
  }

  private float calculateOverlayAlphaFraction(float elevation) {
    // Zero or negative density or elevation means no overlay. This also avoids dividing by zero.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0;
    }

    float dp = elevation / displayDensity;
    // For example, 8 px at density 2 is 4 dp: (4.5 * ln 5 + 2) / 100 ≈ 0.092. Very small positive
    // elevations approach 0.02.
    float alphaFraction = (4.5f * (float) Math.log1p(dp) + 2) / 100f;
    // Capped at 1, reached only near 2.6e9 dp.
    return Math.min(alphaFraction, 1f);
  }
}
