/*
 * Supplies SellerRepository instances to the dependency injection graph. The constructor stores
 * the provider of the remote data source, and each get call asks that provider for a source and
 * wraps it in a new repository. create is a static shorthand for calling the constructor.
 */
package com.ju12.app.model.repository.impl;

import com.ju12.app.model.repository.remote.SellerRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellerRepository_Factory implements Factory<SellerRepository> {
  private final Provider<SellerRemoteDataSource> mSellerRemoteDataSourceProvider;

  public SellerRepository_Factory(
      Provider<SellerRemoteDataSource> mSellerRemoteDataSourceProvider) {  
    // Java assert runs only when assertions are enabled; with them off, a null provider is stored
    // and fails with a NullPointerException on the first get.
    assert mSellerRemoteDataSourceProvider != null;
    this.mSellerRemoteDataSourceProvider = mSellerRemoteDataSourceProvider;
  }

  @Override
  public SellerRepository get() {  
    return new SellerRepository(
        mSellerRemoteDataSourceProvider.get());
  }

  public static Factory<SellerRepository> create(
      Provider<SellerRemoteDataSource> mSellerRemoteDataSourceProvider) {  
    return new SellerRepository_Factory(mSellerRemoteDataSourceProvider);
  }
}
