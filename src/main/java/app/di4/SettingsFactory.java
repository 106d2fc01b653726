/*
 * Turns a SettingsRequest into a WebViewChecker through the module's provideWebViewUseCase; a null
 * result throws NullPointerException.
 */
package app.di4;

import repository.SettingsRequest;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import web.utm.WebViewChecker;

public abstract class SettingsFactory implements Provider {
    public static WebViewChecker provideSettings(app.di4.AppModule instance, SettingsRequest request) {
        WebViewChecker provided = instance.provideWebViewUseCase(request);
        return Preconditions.checkNotNull(provided);
    }
}
