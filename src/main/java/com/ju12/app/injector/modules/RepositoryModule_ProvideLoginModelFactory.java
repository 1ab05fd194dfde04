/*
 * Adapts RepositoryModule.provideLoginModel to Dagger's Factory interface. Each get() first pulls
 * a Context from the supplied provider, then builds a LoginModel from it. The factory itself keeps
 * no instance, so any singleton reuse has to come from whatever holds this factory.
 */
package com.ju12.app.injector.modules;

import android.content.Context;

import com.ju12.app.model.repository.impl.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLoginModelFactory implements Factory<LoginModel> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideLoginModelFactory(
      RepositoryModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginModel get() {
    // The Context is fetched on every call, before the module method runs. A provider that throws
    // stops the build before any LoginModel is constructed.
    return Preconditions.checkNotNull(
        module.provideLoginModel(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginModel> create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideLoginModelFactory(module, contextProvider);
  }
}
