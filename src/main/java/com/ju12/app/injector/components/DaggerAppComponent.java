/*
 * Implements AppComponent from a required AppModule. initialize wraps the module's App factory in
 * a ScopedProvider, and app() reads through it, so the App instance is created at most once per
 * component.
 */
package com.ju12.app.injector.components;

import com.ju12.app.App;
import com.ju12.app.injector.modules.AppModule;
import com.ju12.app.injector.modules.AppModule_ProvideAppFactory;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<App> provideAppProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The scoping here is what makes the @Singleton on AppComponent hold; an unwrapped factory
    // would call the module again on every app() call.
    this.provideAppProvider =
        ScopedProvider.create(AppModule_ProvideAppFactory.create(builder.appModule));
  }

  @Override
  public App app() {
    return provideAppProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
