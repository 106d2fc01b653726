package app.about;

import Ti.p_2;

public final class ComposableSingletons {
	public static final ComposableSingletons INSTANCE = new ComposableSingletons();

	/**
	 * Built once at class load; key -1318416497 matches the trace key in
	 * AboutCompanyAddressLambda.
	 */
	private static p_2 aboutCompanyAddressLambda = X.c_2.b(-1318416497, false, AboutCompanyAddressLambda.INSTANCE);

	public final p_2 getAboutCompanyAddressLambda() {
		return aboutCompanyAddressLambda;
	}
}
