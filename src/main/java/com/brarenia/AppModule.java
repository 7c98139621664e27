/*
 * Dagger module that returns the single App instance passed to its constructor, which AppConfig's
 * injected constructor receives.
 */
package com.brarenia;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = {App.class},library = true)
public final class AppModule {
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides @Singleton App provideApp() {
        return app;
    }
}
