/*
 * Supplies UserRepository instances to the dependency injection graph from two providers, one for
 * the local and one for the remote user data source. Each get call asks both providers for a
 * source, local first and then remote to match the constructor's parameter order, and builds a new
 * repository. create is a static shorthand for the constructor.
 */
package com.ju12.app.model.repository.impl;

import com.ju12.app.model.repository.local.UserLocalDataSource;
import com.ju12.app.model.repository.remote.UserRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  public UserRepository_Factory(
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at the first get.
    assert userLocalDataSourceProvider != null;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    assert userRemoteDataSourceProvider != null;
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
  }

  @Override
  public UserRepository get() {  
    // Both providers are queried on every call, so each repository gets whatever instances those
    // providers hand out at that moment.
    return new UserRepository(
        userLocalDataSourceProvider.get(), userRemoteDataSourceProvider.get());
  }

  public static Factory<UserRepository> create(
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {  
    return new UserRepository_Factory(userLocalDataSourceProvider, userRemoteDataSourceProvider);
  }
}
