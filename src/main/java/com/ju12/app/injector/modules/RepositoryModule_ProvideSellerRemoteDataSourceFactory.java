/*
 * Exposes RepositoryModule.provideSellerRemoteDataSource as a Factory of the SellerDataSource
 * interface. With no dependencies, each get() simply calls the module method, which constructs a
 * new SellerRemoteDataSource.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.model.repository.source.SellerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSellerRemoteDataSourceFactory
    implements Factory<SellerDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideSellerRemoteDataSourceFactory(RepositoryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SellerDataSource get() {
    // The null check turns any null from the module method into a NullPointerException instead of
    // an injected null.
    return Preconditions.checkNotNull(
        module.provideSellerRemoteDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SellerDataSource> create(RepositoryModule module) {
    return new RepositoryModule_ProvideSellerRemoteDataSourceFactory(module);
  }
}
