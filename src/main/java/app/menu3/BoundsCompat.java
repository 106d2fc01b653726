/*
 * Static helper that builds a WindowInsetsAnimation.Bounds from lower and upper Insets; these
 * platform types exist only from API 30.
 */
package app.menu3;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public abstract class BoundsCompat {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
}
