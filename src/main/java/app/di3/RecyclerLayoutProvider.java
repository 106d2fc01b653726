/*
 * Creates a LinearLayoutManager for the given Context through ServiceModule.instance, and checks
 * the returned manager against null before handing it out.
 */
package app.di3;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RecyclerLayoutProvider implements Factory {
  public static LinearLayoutManager createRecyclerLayout(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideLinearLayoutManager(context));
  }
}
