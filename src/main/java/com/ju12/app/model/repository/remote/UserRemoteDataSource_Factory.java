/*
 * Dagger Factory for UserRemoteDataSource: each get() asks the provider for a LoginModel and
 * constructs a new data source around it. Whether LoginModel instances are shared therefore
 * depends on that provider, since this factory caches nothing.
 */
package com.ju12.app.model.repository.remote;

import com.ju12.app.model.repository.impl.LoginModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<LoginModel> mLoginModelProvider;

  public UserRemoteDataSource_Factory(Provider<LoginModel> mLoginModelProvider) {
    assert mLoginModelProvider != null;
    this.mLoginModelProvider = mLoginModelProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    return new UserRemoteDataSource(mLoginModelProvider.get());
  }

  public static Factory<UserRemoteDataSource> create(Provider<LoginModel> mLoginModelProvider) {
    return new UserRemoteDataSource_Factory(mLoginModelProvider);
  }
}
