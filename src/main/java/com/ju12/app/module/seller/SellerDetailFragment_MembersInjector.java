/*
 * Sets SellerDetailFragment's mSellerRepository, the field initData uses, from a Provider. create
 * wraps the provider, and injectMembers calls get once per fragment, throwing a
 * NullPointerException for a null fragment. The static injectMSellerRepository does the same
 * assignment without that check. The constructor's assert rejects a null provider only when
 * assertions are enabled.
 */
package com.ju12.app.module.seller;

import com.ju12.app.model.repository.impl.SellerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellerDetailFragment_MembersInjector
    implements MembersInjector<SellerDetailFragment> {
  private final Provider<SellerRepository> mSellerRepositoryProvider;

  public SellerDetailFragment_MembersInjector(Provider<SellerRepository> mSellerRepositoryProvider) {
    assert mSellerRepositoryProvider != null;
    this.mSellerRepositoryProvider = mSellerRepositoryProvider;
  }

  public static MembersInjector<SellerDetailFragment> create(
      Provider<SellerRepository> mSellerRepositoryProvider) {
    return new SellerDetailFragment_MembersInjector(mSellerRepositoryProvider);
  }

  @Override
  public void injectMembers(SellerDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }

  public static void injectMSellerRepository(
      SellerDetailFragment instance, Provider<SellerRepository> mSellerRepositoryProvider) {
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }
}
