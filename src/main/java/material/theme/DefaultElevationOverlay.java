/*
 * Singleton that returns the long j, changed only when f is above h_2.m(0) and o() on the
 * d0_2.a.a(composer, 6) result is false. In that case j is replaced by t0_2.e applied to N_2.a's
 * result and j.
 */
package material.theme;

import K.M_2;
import K.N_2;
import K.d0_2;
import P.p_2;
import T0.h_2;
import i0.t0_2;

final class DefaultElevationOverlay implements M_2 {

    public static final DefaultElevationOverlay INSTANCE = new DefaultElevationOverlay();

    private DefaultElevationOverlay() {
    }

    // Adjusts the color for the given elevation.
    @Override
    public long a(long j, float f, P.m_2 composer, int i) {
        composer.R(-1687113661);
        if (p_2.H()) {
            p_2.Q(-1687113661, i, -1, "androidx.compose.material.DefaultElevationOverlay.apply (ElevationOverlay.kt:68)");
        }
        K.m_2 colors = d0_2.a.a(composer, 6);
        if (h_2.j(f, h_2.m(0)) > 0 && !colors.o()) {
            composer.R(1169013963);
            // i & 126 keeps only bits 1 through 6 of i (126 is binary 1111110) for the nested
            // call.
            j = t0_2.e(N_2.a(j, f, composer, i & 126), j);
            composer.H();
        } else {
            // The other branch opens and closes an empty group under its own key, so either path
            // records exactly one group.
            composer.R(1169152471);
            composer.H();
        }
        if (p_2.H()) {
            p_2.P();
        }
        composer.H();
        return j;
    }
}
