/*
 * Stateless singleton that supplies r_2 with a long from b and a g_2 from a. Both methods pass the
 * same two inputs to q0_2.a: u() of the r0_2 that composer.B(u_2.a()) returns, and o() of
 * d0_2.a.a(composer, 6). Each method wraps this work in a composer.R/composer.H group and emits
 * trace calls only while p_2.H() is true.
 */
package material.theme;

import K.d0_2;
import K.q0_2;
import K.u_2;
import O.g_2;
import O.r_2;
import P.m_2;
import P.p_2;
import i0.r0_2;

public final class CompatRippleTheme implements r_2 {

    public static final CompatRippleTheme INSTANCE = new CompatRippleTheme();

    private CompatRippleTheme() {
    }

    // Default ripple color.
    @Override
    public long b(m_2 composer, int i) {
        composer.R(-1599906584);
        if (p_2.H()) {
            p_2.Q(-1599906584, i, -1, "androidx.compose.material.CompatRippleTheme.defaultColor (Ripple.kt:279)");
        }
        long color = q0_2.a.b(((r0_2) composer.B(u_2.a())).u(), d0_2.a.a(composer, 6).o());
        if (p_2.H()) {
            p_2.P();
        }
        // Closes the group opened at the start, so every R call here is paired with an H call.
        composer.H();
        return color;
    }

    // Ripple alpha values.
    @Override
    public g_2 a(m_2 composer, int i) {
        composer.R(112776173);
        if (p_2.H()) {
            p_2.Q(112776173, i, -1, "androidx.compose.material.CompatRippleTheme.rippleAlpha (Ripple.kt:286)");
        }
        g_2 rippleAlpha = q0_2.a.a(((r0_2) composer.B(u_2.a())).u(), d0_2.a.a(composer, 6).o());
        if (p_2.H()) {
            p_2.P();
        }
        composer.H();
        return rippleAlpha;
    }
}
