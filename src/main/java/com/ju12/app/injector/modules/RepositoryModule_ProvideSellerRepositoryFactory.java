/*
 * Builds a SellerRepository through RepositoryModule.provideSellerRepository, taking its one
 * dependency from a provider keyed on the concrete SellerRemoteDataSource class. Each get() asks
 * that provider for a data source, then passes it straight to the module.
 */
package com.ju12.app.injector.modules;

import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.remote.SellerRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSellerRepositoryFactory
    implements Factory<SellerRepository> {
  private final RepositoryModule module;

  private final Provider<SellerRemoteDataSource> sellerRemoteDataSourceProvider;

  public RepositoryModule_ProvideSellerRepositoryFactory(
      RepositoryModule module, Provider<SellerRemoteDataSource> sellerRemoteDataSourceProvider) {
    assert module != null;
    this.module = module;
    assert sellerRemoteDataSourceProvider != null;
    this.sellerRemoteDataSourceProvider = sellerRemoteDataSourceProvider;
  }

  @Override
  public SellerRepository get() {
    // The provider's get() runs first, so a failure there stops the call before the repository is
    // constructed.
    return Preconditions.checkNotNull(
        module.provideSellerRepository(sellerRemoteDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SellerRepository> create(
      RepositoryModule module, Provider<SellerRemoteDataSource> sellerRemoteDataSourceProvider) {
    return new RepositoryModule_ProvideSellerRepositoryFactory(
        module, sellerRemoteDataSourceProvider);
  }
}
