/*
 * Hands the single App it was built with to the graph as App, Context and Resources. App and
 * Context are singleton-scoped, while Resources is unscoped, so getResources() is called again for
 * each request.
 */
package com.ju12.app.injector.modules;

import android.content.Context;
import android.content.res.Resources;

import com.ju12.app.App;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * 提供全局的 Application、Context 与 Resources
 */
@Module
public class AppModule {
    private final App mApp;

    public AppModule(App app) {
        this.mApp = app;
    }

    @Singleton
    @Provides
    App provideApp() {
        return mApp;
    }

    @Singleton
    @Provides
    Context provideAppContext() {
        return mApp.getApplicationContext();
    }

    @Provides
    Resources provideResources() {
        return mApp.getResources();
    }
}
