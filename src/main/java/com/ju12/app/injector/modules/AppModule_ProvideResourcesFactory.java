/*
 * Adapts AppModule's provideResources method to Dagger's Factory interface. Each get() calls the
 * module again and keeps no instance of its own. A null result is turned into a
 * NullPointerException.
 */
package com.ju12.app.injector.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  public AppModule_ProvideResourcesFactory(AppModule module) {
    // This check runs only when the JVM has assertions enabled. Otherwise a null module shows up
    // later, as a NullPointerException inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Resources get() {
    return Preconditions.checkNotNull(
        module.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module) {
    return new AppModule_ProvideResourcesFactory(module);
  }
}
