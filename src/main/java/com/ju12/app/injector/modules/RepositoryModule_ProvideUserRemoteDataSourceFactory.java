/*
 * Adapts RepositoryModule.provideUserRemoteDataSource to Dagger's Factory interface for the
 * @RemoteData UserDataSource key. Each get() obtains a LoginModel from its provider and hands it
 * to the module, which wraps it in a new UserRemoteDataSource.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.model.repository.source.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRemoteDataSourceFactory
    implements Factory<UserDataSource> {
  private final RepositoryModule module;

  /**
   * When this provider is backed by the LoginModel factory, every call here ends up asking that
   * factory for a LoginModel built from a Context.
   */
  private final Provider<LoginModel> loginModelProvider;

  public RepositoryModule_ProvideUserRemoteDataSourceFactory(
      RepositoryModule module, Provider<LoginModel> loginModelProvider) {
    assert module != null;
    this.module = module;
    assert loginModelProvider != null;
    this.loginModelProvider = loginModelProvider;
  }

  @Override
  public UserDataSource get() {
    // The LoginModel is obtained before the module method runs, so a failure in building it stops
    // the call before any data source exists.
    return Preconditions.checkNotNull(
        module.provideUserRemoteDataSource(loginModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource> create(
      RepositoryModule module, Provider<LoginModel> loginModelProvider) {
    return new RepositoryModule_ProvideUserRemoteDataSourceFactory(module, loginModelProvider);
  }
}
