/*
 * Sets the seller repository field of a goods list activity from a provider. injectMembers throws
 * a NullPointerException for a null activity, while the static helper writes the field without
 * that check. Each call asks the provider again, so the field gets whatever instance the provider
 * returns at that moment.
 */
package com.ju12.app.activity;

import com.ju12.app.model.repository.impl.SellerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsListActivity_MembersInjector implements MembersInjector<GoodsListActivity> {
  private final Provider<SellerRepository> mSellerRepositoryProvider;

  public GoodsListActivity_MembersInjector(Provider<SellerRepository> mSellerRepositoryProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider fails
    // later, on the first get.
    assert mSellerRepositoryProvider != null;
    this.mSellerRepositoryProvider = mSellerRepositoryProvider;
  }

  public static MembersInjector<GoodsListActivity> create(Provider<SellerRepository> mSellerRepositoryProvider) {
    return new GoodsListActivity_MembersInjector(mSellerRepositoryProvider);
  }

  @Override
  public void injectMembers(GoodsListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }

  public static void injectMSellerRepository(GoodsListActivity instance, Provider<SellerRepository> mSellerRepositoryProvider) {
    instance.mSellerRepository = mSellerRepositoryProvider.get();
  }
}
