/*
 * Builds one function at class load by wrapping AboutCompanyAddressLambda.INSTANCE under key
 * -1318416497, and hands that same function back on every getAboutCompanyAddressLambda call.
 */
package app.about;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
	public static final ComposableSingletons INSTANCE = new ComposableSingletons();

	private static Function2 aboutCompanyAddressLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1318416497, false, AboutCompanyAddressLambda.INSTANCE);

	public final Function2 getAboutCompanyAddressLambda() {
		return aboutCompanyAddressLambda;
	}
}
