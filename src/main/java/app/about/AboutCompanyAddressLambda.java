/*
 * Adapts a two-argument call to compose(): the first argument is cast to m_2, the second is
 * unboxed to an int, and Unit.INSTANCE is returned. ComposableSingletons wraps the shared INSTANCE
 * under key -1318416497, the same key compose passes to P.p_2.Q.
 */
package app.about;

import kotlin.Unit;

import H0.O_2;

import K.T0_2;
import K.d0_2;

import P.m_2;

import kotlin.jvm.functions.Function2;

import com.zalririx.about.R_2;

final class AboutCompanyAddressLambda implements Function2 {

	public static final AboutCompanyAddressLambda INSTANCE = new AboutCompanyAddressLambda();

	@Override
	public Object invoke(Object composer, Object integer) {
		compose((m_2) composer, ((Number) integer).intValue());
		return Unit.INSTANCE;
	}

	public final void compose(m_2 composer, int i) {
		// When the low two bits of i equal 2 and composer.s() is true, only composer.y() runs and
		// nothing below is reached.
		if ((i & 3) == 2 && composer.s()) {
			composer.y();
		} else {
			if (P.p_2.H()) {
				P.p_2.Q(-1318416497, i, -1, "com.zalririx.about.ui.company.ComposableSingletons$AboutCompanyScreenKt.lambda-1.<anonymous> (AboutCompanyScreen.kt:99)");
			}
			O_2 style = d0_2.a.c(composer, d0_2.b).b();
			T0_2.b(D0.g_2.b(R_2.string.CompanyAddress, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534);
			if (P.p_2.H()) {
				P.p_2.P();
			}
		}
	}
}
