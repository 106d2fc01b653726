/*
 * Maps a JourneyRequest to a UtmUrlBuilder through the module's provideRepositoryUseCase,
 * rejecting a null result with NullPointerException.
 */
package app.di4;

import repository.JourneyRequest;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import web.utm.UtmUrlBuilder;

public abstract class JourneyPlanFactory implements Provider {
    public static UtmUrlBuilder provideJourneyPlan(app.di4.AppModule instance, JourneyRequest request) {
        UtmUrlBuilder provided = instance.provideRepositoryUseCase(request);
        return Preconditions.checkNotNull(provided);
    }
}
