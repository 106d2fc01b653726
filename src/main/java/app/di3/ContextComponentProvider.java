/*
 * Supplies a ResourceProvider that ServiceModule.instance builds from an Android Context, and
 * throws a NullPointerException rather than return null.
 */
package app.di3;

import android.content.Context;

import display.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextComponentProvider implements Factory {
  public static ResourceProvider createContextComponent(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideResourceProvider(context));
  }
}
