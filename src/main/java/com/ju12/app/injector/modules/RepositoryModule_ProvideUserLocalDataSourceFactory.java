/*
 * Wraps RepositoryModule.provideUserLocalDataSource as a Factory for the @LocalData UserDataSource
 * key. Each get() pulls a Context from its provider and passes it to the module, which returns a
 * new UserLocalDataSource.
 */
package com.ju12.app.injector.modules;

import android.content.Context;

import com.ju12.app.model.repository.source.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserLocalDataSourceFactory
    implements Factory<UserDataSource> {
  private final RepositoryModule module;

  /**
   * This supplies the same Context binding that the LoginModel factory reads, so both see whatever
   * object the graph binds for Context.
   */
  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideUserLocalDataSourceFactory(
      RepositoryModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDataSource get() {
    // Context is resolved on every call, and any caching has to come from outside this class.
    return Preconditions.checkNotNull(
        module.provideUserLocalDataSource(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource> create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideUserLocalDataSourceFactory(module, contextProvider);
  }
}
