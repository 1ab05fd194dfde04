/*
 * Produces a UserRepository by combining two data sources, each from its own provider. Each get()
 * first asks the local provider, then the remote provider, and passes both results to
 * RepositoryModule.provideUserRepository. The factory holds only the module and the two providers,
 * so each call goes back to them.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.model.repository.local.UserLocalDataSource;
import com.ju12.app.model.repository.remote.UserRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepositoryFactory
    implements Factory<UserRepository> {
  private final RepositoryModule module;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(
      RepositoryModule module,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    // All three constructor checks are asserts, which run only with assertions enabled. Otherwise
    // a null argument surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert userLocalDataSourceProvider != null;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    assert userRemoteDataSourceProvider != null;
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
  }

  @Override
  public UserRepository get() {
    // Java evaluates the arguments left to right, so the local source is fetched before the remote
    // one. If either provider throws, provideUserRepository is never called.
    return Preconditions.checkNotNull(
        module.provideUserRepository(
            userLocalDataSourceProvider.get(), userRemoteDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(
      RepositoryModule module,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    return new RepositoryModule_ProvideUserRepositoryFactory(
        module, userLocalDataSourceProvider, userRemoteDataSourceProvider);
  }
}
